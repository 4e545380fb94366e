package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ActionClickListener;
import unnamed.CloseClickListener;
import unnamed.MessageAction;

/**
 * Stand-in for the push SDK's message screen (the push service can't be had here): it shows the
 * message found in its intent, with a button to act on it and one to close.
 */
public class PushActivity extends Activity {
	private MessageAction action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				if (extras.get(key) instanceof MessageAction) {
					action = (MessageAction) extras.get(key);
				}
			}
		}
		if (action == null) {
			finish();
			return;
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(action.title);
		layout.addView(title);
		TextView text = new TextView(this);
		text.setText(action.text);
		layout.addView(text);
		Button open = new Button(this);
		open.setText(android.R.string.ok);
		open.setOnClickListener(new ActionClickListener(this));
		layout.addView(open);
		Button close = new Button(this);
		close.setText(android.R.string.cancel);
		close.setOnClickListener(new CloseClickListener(this));
		layout.addView(close);
		setContentView(layout);
	}

	/** Id of the message shown. */
	public static String a(PushActivity activity) {
		return activity.action.messageId;
	}

	/** The message shown. */
	public static MessageAction b(PushActivity activity) {
		return activity.action;
	}
}
