/*
 * Runnable that holds a ReportManager and an iteration number and, when run, passes both to
 * ReportManager.access$700.
 */
package unnamed;

final class OwnerFlushRunnable implements Runnable {
    final ReportManager owner;
    final int iteration;

    OwnerFlushRunnable(ReportManager owner, int iteration) {
        this.owner = owner;
        this.iteration = iteration;
    }

    @Override
    public final void run() {
        ReportManager.access$700(this.owner, this.iteration);
    }
}
