/*
 * Handler on the context's main looper that shows the same long toast for every message it
 * receives. Background code can therefore show the toast by sending any message to it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.jpush.android.service.DownloadService;

public final class ToastHandler extends Handler {
	
	/**
	 * Built once in the static initializer, so every message shows identical text.
	 */
	private static final String toastText;
	
	final DownloadService service;
	private Context context;

	static {
		// Decodes the obfuscated toast text.
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 63;
				break;
			case 1:
				mask = 109;
				break;
			case 2:
				mask = 18;
				break;
			case 3:
				mask = 57;
				break;
			default:
				mask = 76;
				break;
			}
			chars[i] = (char) (mask ^ chars[i]);
		}
		toastText = new String(chars).intern();
	}

	public ToastHandler(DownloadService service, Context context) {
		// Using the context's main looper makes Toast.show run on the UI thread whichever thread
		// sends the message.
		super(context.getMainLooper());
		this.context = context;
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
	}
}
