/*
 * Collects nearby Wi-Fi access points as a JSON array. The constructor gets a WifiManager from a
 * system service whose name is built once in the static initialiser. getWifiList puts the
 * currently connected network first and then the scan results. getWifiInfoJson turns each entry
 * into a JSONObject through toJson. When Wi-Fi is off the result is empty, and exceptions in
 * isWifiEnabled and getWifiInfoJson are caught and reported only through PushLogger.onIdle.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WifiScanner {
    /**
     * Written only by the static block and read by each constructor call.
     */
    private static final String serviceName;
    private WifiManager wifiManager;

    static {
        // 按位置循环异或解码服务名
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;

        if (length <= 1 || length > index) {
            do {
                int offset = index;
                char[] charsCopy = chars;
                while (true) {
                    char currentChar = charsCopy[index];
                    char newChar;
                    int modValue = offset % 5;

                    if (modValue == 0) {
                        newChar = 'C';
                    }

                    else if (modValue == 1) {
                        newChar = ':';
                    }

                    else if (modValue == 2) {
                        newChar = '(';
                    }

                    else if (modValue == 3) {
                        newChar = '^';
                    }

                    else {
                        newChar = 'B';
                    }

                    charsCopy[index] = (char) (currentChar ^ newChar);
                    index = offset + 1;
                    if (length != 0) {
                        break;
                    }
                    charsCopy = chars;
                    offset = index;
                    index = length;
                }
            }
            while (length > index);
        }

        String str = new String(chars).intern();
        serviceName = str;
    }

    public WifiScanner(Context context) {
        String service = serviceName;
        // If getSystemService returns null, isWifiEnabled catches the resulting exception and
        // returns false, so getWifiList yields an empty list.
        wifiManager = ((WifiManager) context.getSystemService(service));
    }

    private List<WifiAccessPoint> getWifiList() {
        List<WifiAccessPoint> result;

        // With Wi-Fi off, a new empty list is returned without touching connection info or scan
        // results.
        if (!isWifiEnabled()) {
            result = new ArrayList<WifiAccessPoint>();
            return result;
        }

        WifiAccessPoint connectedAp = null;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // Whenever getConnectionInfo returns non-null, that entry is added first and is always
        // element 0.
        if (wifiInfo != null) {
            String bssid = wifiInfo.getBSSID();
            int signalLevel = wifiInfo.getRssi();
            String ssid = wifiInfo.getSSID();
            connectedAp = new WifiAccessPoint(this, bssid, signalLevel, ssid);
        }

        List<WifiAccessPoint> apList = new ArrayList<WifiAccessPoint>();
        if (connectedAp != null) {
            apList.add(connectedAp);
        }

        List<ScanResult> scanResults = wifiManager.getScanResults();

        // A null or empty scan list leaves at most the connected entry.
        if (scanResults != null && scanResults.size() > 0) {
            for (ScanResult scanResult : scanResults) {
                WifiAccessPoint ap = new WifiAccessPoint(this, scanResult);
                // 跳过已连接的热点
                if (connectedAp == null || !ap.ssid.equals(connectedAp.ssid)) {
                    apList.add(ap);
                }
            }
        }

        result = apList;
        return result;
    }

    public final boolean isWifiEnabled() {
        boolean result = false;
        try {
            // Any exception here, including one from a null manager, leaves the result false.
            result = wifiManager.isWifiEnabled();
        }
        catch (Exception e) {
            PushLogger.onIdle();
        }

        return result;
    }

    /**
     * Returns the same manager instance the scanner itself uses.
     */
    public final WifiManager getWifiManager() {
        return wifiManager;
    }

    public final JSONArray getWifiInfoJson() {
        JSONArray jsonArray = new JSONArray();

        try {
            // If getWifiList throws, the array stays empty. If toJson throws partway through, the
            // entries already put stay in the returned array.
            List<WifiAccessPoint> wifiList1 = getWifiList();
            Iterator<WifiAccessPoint> iterator = wifiList1.iterator();
            while (iterator.hasNext()) {
                WifiAccessPoint ap = iterator.next();
                JSONObject jsonObject = ap.toJson();
                jsonArray.put(jsonObject);
            }
        }
        catch (Exception e) {
            // The exception is neither rethrown nor logged with its details; only
            // PushLogger.onIdle is called.
            PushLogger.onIdle();
        }

        return jsonArray;
    }
}
