/*
 * Page controller for the MIUI guide shown inside MIUIActivity: show widens the window to the
 * display width and wires the confirm and close buttons, while buildPages fills the given list
 * with six page effects in display order.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MIUIActivity;

import java.util.List;

public class MiuiDialog extends PageController {
	/**
	 * Kept apart from the parent activity passed to the superclass; both button listeners read
	 * this field to finish the activity.
	 */
	final MIUIActivity activity2;
	
	public MiuiDialog(MIUIActivity activity, Activity parent) {
		super(parent);
		this.activity2 = activity;
	}
	
	@Override
	public void show() {
		// The superclass show runs before the window is resized and the buttons are looked up in
		// activity2.
		super.show();
		
		// 设置弹窗宽度
		WindowManager.LayoutParams params = activity2.getWindow().getAttributes();
		params.width = activity2.getWindowManager().getDefaultDisplay().getWidth();
		activity2.getWindow().setAttributes(params);
		
		// 确认按钮
		Button confirm = (Button) activity2.findViewById(R.id.miui_confirm);
		confirm.setOnClickListener(new MiuiConfirmListener(this));
		
		// 关闭按钮
		ImageButton close = (ImageButton) activity2.findViewById(R.id.miui_close);
		close.setOnClickListener(new MiuiCloseListener(this));
	}

	@Override
	protected int getPageCount() {
		return 5;
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.miui;
	}

	@Override
	protected int getContainerId() {
		return R.id.miui_content;
	}
	
	@Override
	protected void buildPages(List<FrameAnimation> effects, FrameLayout container) {
		// The effects receive the inherited activity field, not activity2, and are added in the
		// order they are shown.
		effects.add(new MiuiContent1Effect(this, activity, container));
		effects.add(new MiuiStartEffect(this, activity, container));
		effects.add(new MiuiContent2Effect(this, activity, container));
		effects.add(new MiuiContent3Effect(this, activity, container));
		effects.add(new MiuiContent4Effect(this, activity, container));
		effects.add(new MiuiContent5Effect(this, activity, container));
	}

	@Override
	public void onLastPage() {
	}
}
