package unnamed;

final class MetricValue {
    public long timestamp;
    public double value;
    final ReportManager owner;

    private MetricValue(ReportManager owner) {
        this.owner = owner;
    }

    // Package-level entry point to the private constructor; the byte is not used.
    MetricValue(ReportManager owner, byte unused) {
        this(owner);
    }
}
