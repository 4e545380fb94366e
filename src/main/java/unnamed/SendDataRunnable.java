/*
 * Hands the stored context and JSON array to EventCache.flushQueued when run, on whichever thread
 * executes the runnable.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;

final class SendDataRunnable implements Runnable {
  Context context;
  JSONArray data;

  public SendDataRunnable(Context ctx, JSONArray jsonarray) {
    context = ctx;
    data = jsonarray;
  }

  @Override
  public final void run() {
    EventCache.flushQueued(context, data);
  }
}
