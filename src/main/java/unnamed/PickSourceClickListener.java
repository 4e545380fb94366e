package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.view.abs.s;

public class PickSourceClickListener implements DialogInterface.OnClickListener {
	final s fragment;

	public PickSourceClickListener(s fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {
		switch (index) {
		case 0:
			Intent intent1 = new Intent("android.intent.action.GET_CONTENT");
			intent1.setType("image/*");
			this.fragment.startActivityForResult(intent1,
					267390721);
			break;
		case 1:
			Intent intent2 = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			this.fragment.startActivityForResult(intent2,
					267390722);
		}
	}
}
