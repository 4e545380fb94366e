/*
 * Holds a Context and a MessageAction until run() is invoked, then passes both to
 * PushNotifier.handleMessage on whichever thread runs it.
 */
package unnamed;

import android.content.Context;

/**
 * 绑定Context到Runnable
 * 
 */
final class ContextRunnable implements java.lang.Runnable {

	final Context context;

	final MessageAction request;

	ContextRunnable(Context context, MessageAction request) {
		this.context = context;
		this.request = request;
	}// end ContextRunnable()

	@Override
	public final void run() {
		PushNotifier.handleMessage(context, request);
	}// end run

}// end ContextRunnable
