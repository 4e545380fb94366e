package unnamed;

import java.util.ArrayList;

final class MetricGroup {
    public int sampleCount;
    public ArrayList<MetricValue> samples;
    final ReportManager owner;

    private MetricGroup(ReportManager owner) {
        this.owner = owner;
    }

    // Package-level entry point to the private constructor; the byte is not used.
    MetricGroup(ReportManager owner, byte unused) {
        this(owner);
    }
}
