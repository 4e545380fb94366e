/*
 * Holds one Wi-Fi scan entry (BSSID, signal level and SSID) and writes it to JSON under keys
 * decoded when the class loads. Entries sort by descending level. Two entries are equal when both
 * level and BSSID match.
 */
package unnamed;

import android.net.wifi.ScanResult;

import org.json.JSONObject;

public final class WifiAccessPoint implements Comparable {
    private static final String[] keys;

    static {
        // The keys are stored XOR-encoded and decoded once when the class loads
        String[] encoded = {"", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] cached = encoded[n].toCharArray();
            for (int i = 0; i < cached.length; i++) {
                int c = cached[i];
                // Each character is XORed with one of five fixed values, chosen by its position
                // modulo 5, so the pattern repeats every five characters.
                switch (i % 5) {
                    case 0: c ^= 2; break;
                    case 1: c ^= 89; break;
                    case 2: c ^= 86; break;
                    case 3: c ^= 67; break;
                    default: c ^= 10; break;
                }
                cached[i] = (char) c;
            }
            decoded[n] = new String(cached).intern();
        }
        keys = decoded;
    }

    public final String bssid;
    public final int    level;
    public final String ssid;
    final WifiScanner owner;

    public WifiAccessPoint(WifiScanner collector, ScanResult result) {
        owner = collector;
        bssid = result.BSSID;
        level = result.level;
        ssid = result.SSID;
    }

    public WifiAccessPoint(WifiScanner collector, String bssid, int level, String ssid) {
        owner = collector;
        this.bssid = bssid;
        this.level = level;
        this.ssid = ssid;
    }

    public final JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            String bssidValue = bssid;
            o.put(keys[0], bssidValue);
            int levelValue = level;
            // The level goes under the third key and a constant 0 under the second key. The SSID
            // is not written.
            o.put(keys[2], levelValue);
            o.put(keys[1], 0);
        } catch(Exception e) {
            PushLogger.onIdle();
        }
        return o;
    }


    @Override
    public final int compareTo(Object another) {
        final WifiAccessPoint other = (WifiAccessPoint) another;
        // Subtracting this level from the other's sorts stronger signals first: levels -40 and -70
        // give -30 for the -40 entry, which places it before the other.
        return other.level - level;
    }

    @Override
    public final boolean equals(Object o) {
        return (o == this) || ((o instanceof WifiAccessPoint) && ((WifiAccessPoint) o).level == level && ((WifiAccessPoint) o).bssid.equals(bssid));
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields that equals compares, so equal entries get the same hash.
        return bssid.hashCode() ^ level;
    }
}
