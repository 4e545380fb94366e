/*
 * Stand-in for the WeChat SDK's QueueWorkerThread (the SDK is not shipped with this build): only
 * what the bundled ThreadResultHandler uses.
 */
package com.tencent.mm.sdk.platformtools;

public class QueueWorkerThread {

	/** A job whose result is delivered on the handler's thread. */
	public interface ThreadObject {
		void onPostExecute();
	}
}
