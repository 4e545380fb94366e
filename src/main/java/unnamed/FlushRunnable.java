/*
 * Runnable that calls ReportManager.access$800 with false, then access$900 with
 * ReportManager.context.
 */
package unnamed;

final class FlushRunnable implements Runnable {
    @Override
    public final void run() {
        ReportManager.access$800(false);
        PushLogger.onStart();
        ReportManager.access$900(ReportManager.context);
    }
}
