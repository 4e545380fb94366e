/*
 * Handler that calls onPostExecute on the QueueWorkerThread.ThreadObject carried in a message's
 * obj, on this handler's looper thread; messages without an obj are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class ThreadResultHandler extends Handler
{

    final com.tencent.mm.sdk.platformtools.QueueWorkerThread worker;

    public ThreadResultHandler(com.tencent.mm.sdk.platformtools.QueueWorkerThread queueworkerthread)
    {
        worker = queueworkerthread;
    }

    @Override
    public void handleMessage(Message message)
    {
        if (message != null && message.obj != null)
            ((com.tencent.mm.sdk.platformtools.QueueWorkerThread.ThreadObject)message.obj).onPostExecute();
    }
}
