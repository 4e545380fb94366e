/*
 * Abstract locator that gathers nearby radio and position data and reports to a subclass through
 * onLocated. startLocating runs once until stopLocating clears the shared PushService.z flag.
 * Depending on permissions checked through PushSdkHelper, it fills wifiCells and cellCells or, in
 * wifiOnlyMode, registers scanReceiver and switches Wi-Fi on, then starts cellSettings for a
 * location text. requestScan moves state from 1 to 2, posts messages to handler and either starts
 * a Wi-Fi scan or turns Wi-Fi on. stopLocating turns Wi-Fi back off when it was off at start,
 * unregisters the receiver and resets state to 0.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.telephony.CellLocation;
import android.widget.Toast;

import cn.jpush.android.service.PushService;

import java.util.Date;

import org.json.JSONArray;

public abstract class WifiCellLocator {

    /**
     * Application context from the constructor, used for permission checks, receiver registration
     * and toasts.
     */
    Context appContext;
    /**
     * Holds a CellInfo; startLocating and getWifiCells read JSON arrays from it.
     */
    CellInfo wifiManagerHelper;
    /**
     * Holds a WifiScanner; it supplies the WifiManager and Wi-Fi state used for cellCells and for
     * switching Wi-Fi on or off.
     */
    WifiScanner cellHelper;

    /**
     * LocationTracker supplying the location text and its update time; started in startLocating
     * and stopped in stopLocating.
     */
    private LocationTracker cellSettings;
    /**
     * When false, requestScan does not try to turn Wi-Fi on and posts message 5 after 8 seconds
     * instead.
     */
    public static boolean enabled = true;
    /**
     * Wi-Fi state captured in startLocating before any change; stopLocating turns Wi-Fi off only
     * when this is false.
     */
    private boolean wifiWasEnabled;
    /**
     * Set only through the public constructor; decides whether a disabled Wi-Fi is switched on for
     * scanning.
     */
    private boolean wifiOnlyMode = false;
    /**
     * Set once startLocating registers scanReceiver; while true, startLocating skips its onLocated
     * call.
     */
    private boolean receiverRegistered = false;
    private final Date createdAt = new Date();
    /**
     * When true, startLocating neither registers the receiver nor calls onLocated.
     */
    boolean cacheOnly = false;
    /**
     * Registered in startLocating for two intent actions and unregistered in stopLocating.
     */
    final BroadcastReceiver scanReceiver = new ScanReceiver(this, (byte) 0);

    /**
     * Set by the constructors; a null or empty argument is replaced by entry 6 of strings.
     */
    public String city;
    /**
     * Location text copied from cellSettings when fresh, or reset to empty when the permission or
     * provider is missing.
     */
    private String lastCity;
    /**
     * Filled from wifiManagerHelper in startLocating, or null without permission strings[2].
     */
    private JSONArray wifiCells;
    JSONArray cellCells;

    /**
     * Seven strings built by the static initializer. Entries 0 and 1 serve as intent actions, 2 to
     * 5 as permission names, and 6 as the default city.
     */
    private static final String[] strings;
    private int failCount;

    static {
        // Each entry is XORed character by character with a five-value key cycle, interned and
        // stored in strings.
        String[] encoded = {"", "", "", "", "", "", ""};
        String[] decoded = new String[7];
        for (int slot = 0; slot < encoded.length; slot++) {
            char[] chars = encoded[slot].toCharArray();
            int index = 0;
            // 逐字符与循环密钥异或，至少处理第一个字符
            do {
                int key;
                // The key repeats every five characters: positions 0, 5 and 10 use 70, and
                // position 7 uses 75 because 7 % 5 is 2.
                switch (index % 5) {
                    case 0:
                        key = 70;
                        break;

                    case 1:
                        key = 30;
                        break;

                    case 2:
                        key = 75;
                        break;

                    case 3:
                        key = 127;
                        break;

                    default:
                        key = 89;
                        break;
                }
                chars[index] = (char) (key ^ chars[index]);
                index++;
            } while (index < chars.length);
            decoded[slot] = new String(chars).intern();
        }
        strings = decoded;
        // Static defaults: a 15000 ms scan interval, enabled true and debugMode false.
        scanIntervalMs = 15000;
        enabled = true;
        debugMode = false;
    }

    /**
     * Keeps the application context rather than the given one, and builds the three helpers from
     * the given context.
     */
    private WifiCellLocator(Context context) {
        super();
        this.appContext = context.getApplicationContext();

        this.wifiManagerHelper = new CellInfo(context);
        this.cellHelper = new WifiScanner(context);
        this.cellSettings = new LocationTracker(context);
    }

    private WifiCellLocator(Context context, String city) {
        this(context);

        if (city == null || "".equals(city)) {
            this.city = strings[6];
        } else {
            this.city = city;
        }
    }

    private WifiCellLocator(Context context, String city, boolean cacheOnly) {
        this(context, city);

        this.cacheOnly = cacheOnly;
    }

    /**
     * The only public constructor; it chains through the private ones, so helpers, city, cacheOnly
     * and wifiOnlyMode are set in that order.
     */
    public WifiCellLocator(Context context, String city, boolean cacheOnly, boolean wifiOnlyMode) {
        this(context, city, cacheOnly);

        this.wifiOnlyMode = wifiOnlyMode;
    }

    /**
     * Static setter for state that ignores its int argument, always storing and returning 3.
     */
    static int markScanDone(WifiCellLocator locator, int state) {
        locator.state = 3;
        return 3;
    }

    /**
     * Shows a short toast only when debugMode is set; a null message raises NullPointerException
     * at the bare toString call.
     */
    static void showDebugToast(WifiCellLocator locator, Object message) {
        if (debugMode) {
            message.toString();
            PushLogger.onPause();
            String text = String.valueOf(message);
            Toast.makeText(locator.appContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when all four permissions, entries 2 to 5, are granted; the && chain stops at the
     * first missing one.
     */
    public static boolean hasLocationPermissions(Context context) {
        return PushSdkHelper.hasPermission(context, strings[2])
                &&
                PushSdkHelper.hasPermission(context, strings[5])
                &&
                PushSdkHelper.hasPermission(context, strings[4])
                &&
                PushSdkHelper.hasPermission(context, strings[3]);
    }

    /**
     * Like markScanDone, ignores its argument; it clears locating and returns false.
     */
    static boolean clearLocating(WifiCellLocator locator, boolean value) {
        locator.locating = false;
        return false;
    }

    /**
     * Called by startLocating when no receiver was registered and cacheOnly is false.
     */
    public abstract void onLocated();

    /**
     * Reads cellSettings' current location text rather than the city field, mapping null to an
     * empty string.
     */
    public final String getCity() {
        String city = this.cellSettings.getLocationText();
        if (city == null) {
            city = "";
        }

        return city;
    }

    public final void setWifiCells(JSONArray wifiCells) {
        this.wifiCells = wifiCells;
    }

    /**
     * Returns null without permission strings[2]. Otherwise it prefers wifiManagerHelper's
     * getCdmaJsonArray when that helper reports valid, and falls back to the stored wifiCells.
     */
    public final JSONArray getWifiCells() {
        if (!PushSdkHelper.hasPermission(this.appContext, strings[2])) {
            return null;
        }

        if (this.wifiManagerHelper.isValid()) {
            return this.wifiManagerHelper.getCdmaJsonArray();
        }

        return this.wifiCells;
    }

    public final void setCellCells(JSONArray cellCells) {
        this.cellCells = cellCells;
    }

    public final JSONArray getCellCells() {
        if(this.cellCells != null) {
            return this.cellCells;
        }

        return null;
    }

    /**
     * 0 after stopLocating; requestScan acts only at 1 and moves it to 2, and markScanDone sets 3.
     */
    int state;
    /**
     * Receives message 1 when a scan starts and message 5 either at once or after 8 seconds; set
     * to null in stopLocating.
     */
    ResultPollHandler handler;
    /**
     * True only when requestScan itself switched Wi-Fi on successfully.
     */
    boolean wifiEnabledByUs;

    /**
     * Does nothing unless state is 1; it requests a cell location update and posts message 1.
     * Wi-Fi on starts a scan; Wi-Fi off outside wifiOnlyMode posts message 5 at once. In
     * wifiOnlyMode it records lastScanTime and tries to enable Wi-Fi.
     */
    public final void requestScan() {
        if (this.state == 1) {
            CellLocation.requestLocationUpdate();
            this.state = 2;
            this.handler.sendEmptyMessage(1);

            if(this.cellHelper.getWifiManager().isWifiEnabled()) {
                this.cellHelper.getWifiManager().startScan();
                this.wifiEnabledByUs = false;
            } else {
                if (!this.wifiOnlyMode) {
                    this.handler.sendEmptyMessageDelayed(5, 0L);
                } else {
                    this.lastScanTime = System.currentTimeMillis();
                    // The || short-circuits, so setWifiEnabled is attempted only when enabled is
                    // true; a refused call also leads to the 8000 ms message.
                    if (!enabled || !this.cellHelper.getWifiManager().setWifiEnabled(true)) {
                        this.handler.sendEmptyMessageDelayed(5, 8000L);
                    } else {
                        this.wifiEnabledByUs = true;
                    }
                }
            }
        }

    }

    /**
     * Set just before requestScan tries to switch Wi-Fi on.
     */
    long lastScanTime;
    public static int scanIntervalMs;
    protected boolean scanning;

    /**
     * Gates showDebugToast.
     */
    static boolean debugMode;

    /**
     * PushService.z is a shared once-only guard: a second call does nothing until stopLocating
     * clears it.
     */
    public final void startLocating() {
        if (!PushService.z) {
            PushService.z = true;

            // 有权限则读取 wifiCells，否则置空
            if (!PushSdkHelper.hasPermission(this.appContext, strings[2])) {
                PushLogger.onStop();
                this.wifiCells = null;
            } else {
                this.wifiCells = wifiManagerHelper.toJsonArray();
            }

            // 有权限则读取 cellCells，否则置空
            if (!PushSdkHelper.hasPermission(this.appContext, strings[5])) {
                PushLogger.onStop();
                this.cellCells = null;
            } else {
                // Captured before Wi-Fi is touched so stopLocating can restore the starting state.
                this.wifiWasEnabled = this.cellHelper.isWifiEnabled();

                // wifi 未开启时，按模式决定是否注册接收器并开启 wifi
                if (!this.cellHelper.isWifiEnabled()) {
                    if (!this.wifiOnlyMode) {
                        this.cellCells = null;
                    } else {
                        if (!PushSdkHelper.hasPermission(this.appContext, strings[4])) {
                            PushLogger.onStop();
                            this.cellCells = null;
                        } else {
                            if (!this.cacheOnly) {
                                // Registration and enabling Wi-Fi need wifiOnlyMode, permission
                                // strings[4] and cacheOnly false. On this path cellCells keeps its
                                // previous value, and receiverRegistered suppresses the onLocated
                                // call below.
                                this.appContext.registerReceiver(this.scanReceiver, new IntentFilter(strings[0]));
                                this.appContext.registerReceiver(this.scanReceiver, new IntentFilter(strings[1]));
                                this.cellHelper.getWifiManager().setWifiEnabled(true);
                                this.receiverRegistered = true;
                            }
                        }
                    }
                } else {
                    this.cellCells = this.cellHelper.getWifiInfoJson();
                }
            }

            // 有权限且定位可用则开始定位
            if(!PushSdkHelper.hasPermission(this.appContext, strings[3])) {
                PushLogger.onStop();
                this.lastCity = "";
            } else {
                if(!this.cellSettings.isProviderEnabled()) {
                    this.lastCity = "";
                } else {
                    this.cellSettings.startLocating();

                    // lastCity changes only when the location text is non-null, non-empty and
                    // updated less than 30000 ms ago: 29 seconds passes, 31 does not and leaves
                    // lastCity as it was.
                    if ("" != this.cellSettings.getLocationText()
                            &&
                            null != this.cellSettings.getLocationText()
                            &&
                            System.currentTimeMillis() - this.cellSettings.getLastUpdateTime() < 30000L) {
                        this.failCount = 0;
                        this.lastCity = this.cellSettings.getLocationText();
                    }
                }
            }

            // When a receiver was registered, onLocated is not called here.
            if (!this.receiverRegistered && !this.cacheOnly) {
                this.onLocated();
            }
        }
    }

    /**
     * The guard is cleared first, so a later startLocating can run again.
     */
    public final void stopLocating() {
        PushService.z = false;
        if (PushSdkHelper.hasPermission(this.appContext, strings[3]) && this.cellSettings.isProviderEnabled()) {
            this.cellSettings.stopLocating();
        }

        // Wi-Fi is switched off whenever it was off at start, whichever step turned it on.
        if (!this.wifiWasEnabled && PushSdkHelper.hasPermission(this.appContext, strings[4])) {
            this.cellHelper.getWifiManager().setWifiEnabled(false);
        }

        // The receiver is unregistered only when state is above 0 and all four permissions are
        // granted; handler is then dropped and state reset to 0.
        if (this.state > 0 && hasLocationPermissions(this.appContext)) {
            this.appContext.unregisterReceiver(this.scanReceiver);
            this.handler = null;
            this.state = 0;
            // scanning is cleared only when Wi-Fi was off at start.
            if (!this.wifiWasEnabled) {
                this.scanning = false;
                this.cellHelper.getWifiManager().setWifiEnabled(false);
            }
        }
    }

    int signalLevel;
    int[] cellIds;
    /**
     * Cleared through clearLocating.
     */
    boolean locating;
}
