/*
 * Holds an app's package name, version name, channel and version code, all starting empty or zero;
 * toString joins them with commas in that order, e.g. "p,1.0,c,3".
 */
package unnamed;

final class AppInfo {
    String packageName;
    String versionName;
    String channel;
    int versionCode;

    AppInfo() {
        this.packageName = "";
        this.versionName = "";
        this.channel = "";
        this.versionCode = 0;
    }

    @Override
    public final String toString() {
        return new StringBuilder()
                .append(this.packageName)
                .append(",")
                .append(this.versionName)
                .append(",")
                .append(this.channel)
                .append(",")
                .append(this.versionCode)
                .toString();
    }
}
