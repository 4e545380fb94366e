/*
 * Reports a snapshot of device and app details, plus any pending crash summary, to the event
 * queue. reportDeviceInfo gathers up to eleven values through collectDeviceInfo and compares them
 * with the last snapshot, which is kept in cachedInfo and, across restarts, in the
 * SharedPreferences named keys[4]. Only when they differ does it save the new snapshot and enqueue
 * it as JSON through EventCache. Unless building that JSON fails, it then enqueues a CrashReporter
 * summary with the snapshot attached and clears the stored reports. Every key, field name and
 * preferences name comes from the keys array filled by the static block.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.service.PushService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device Info utilities.
 *
 */
public class DeviceInfo {

    /**
     * Nineteen strings decoded at class load, used as map keys, preference names, JSON field
     * names, metadata names and a regular expression.
     */
    private static final String[] keys;
    private static final String tag;
    /**
     * Last known snapshot for this process; it stays null until the first report loads it from
     * preferences.
     */
    private static Map<String, String> cachedInfo = null;


    public static void reportDeviceInfo(Context context) {
        PushLogger.onRelease();

        Map<String, String> newInfo = collectDeviceInfo(context);

        // An empty collection means every lookup failed, so nothing is compared, saved or sent,
        // not even the crash summary.
        if (newInfo == null || newInfo.isEmpty()) {

            return;
        }

        // Runs only on the first call in a process. It rebuilds the previous snapshot from
        // preferences using the same eleven keys collectDeviceInfo writes, so the two maps can be
        // compared with equals.
        if (cachedInfo == null) {
            Map<String, String> currentInfo = new HashMap<String, String>();

            SharedPreferences prefs = context.getSharedPreferences(keys[4], 0);
            String deviceIdIfSerialIdFails = prefs.getString(keys[9], null);
            String resolutionKey = prefs.getString(keys[5], null);
            String platformVersionKey = prefs.getString(keys[11], null);
            String deviceTypeKey = prefs.getString(keys[10], null);
            String apiVersionKey = prefs.getString(keys[3], null);
            String appVersionKey = prefs.getString(keys[13], null);

            String androidIdKey = prefs.getString(keys[1], null);
            String isRooted = prefs.getString(keys[14], null);
            String sdkVersionKey = prefs.getString(keys[12], null);
            String a2dpDeviceNameIfExists = prefs.getString(keys[0], null);
            String deviceNameIfExists = prefs.getString(keys[2], null);


            // Empty or missing stored values are skipped, matching how collectDeviceInfo leaves
            // out empty values.
            if (!TextUtils.isEmpty(deviceIdIfSerialIdFails)) {
                currentInfo.put(keys[9], deviceIdIfSerialIdFails);
            }
            if (!TextUtils.isEmpty(resolutionKey)) {
                currentInfo.put(keys[5], resolutionKey);
            }
            if (!TextUtils.isEmpty(platformVersionKey)) {
                currentInfo.put(keys[11], platformVersionKey);
            }
            if (!TextUtils.isEmpty(deviceTypeKey)) {
                currentInfo.put(keys[10], deviceTypeKey);
            }
            if (!TextUtils.isEmpty(apiVersionKey)) {
                currentInfo.put(keys[3], apiVersionKey);
            }
            if (!TextUtils.isEmpty(appVersionKey)) {
                currentInfo.put(keys[13], appVersionKey);
            }
            if (!TextUtils.isEmpty(androidIdKey)) {
                currentInfo.put(keys[1], androidIdKey);
            }
            if (!TextUtils.isEmpty(isRooted)) {
                currentInfo.put(keys[14], isRooted);
            }
            if (!TextUtils.isEmpty(sdkVersionKey)) {
                currentInfo.put(keys[12], sdkVersionKey);
            }
            if (!TextUtils.isEmpty(a2dpDeviceNameIfExists)) {
                currentInfo.put(keys[0], a2dpDeviceNameIfExists);
            }
            if (!TextUtils.isEmpty(deviceNameIfExists)) {
                currentInfo.put(keys[2], deviceNameIfExists);
            }

            // Set even when empty, so preferences are read at most once per process.
            cachedInfo = currentInfo;
        }

        // An empty stored snapshot, as on a first run, counts as a change. Otherwise HashMap
        // equals compares entries regardless of order, so any added, removed or altered value
        // triggers a report.
        boolean changed = cachedInfo == null || cachedInfo.isEmpty() ? true : !newInfo.equals(cachedInfo);
        if (changed) {
            // The cache and preferences are updated before enqueueing, so a later failure to build
            // the JSON still suppresses a repeat report of the same values.
            cachedInfo = newInfo;

            saveToPreferences(context, newInfo);
            try {
                JSONObject reportObj = new JSONObject(newInfo);
                // Field keys[7] gets PushService.m plus the absolute gap in seconds between now
                // and PushService.n.
                reportObj.put(keys[7], PushService.m + Math.abs((System.currentTimeMillis() / 1000L) - PushService.n));
                // Field keys[8] gets the string keys[6], which is also the field name the crash
                // summary uses for the attached snapshot.
                reportObj.put(keys[8], keys[6]);
                EventCache.enqueueObject(context, reportObj);

            } catch (JSONException e) {

                // On this failure the method returns here, so the crash summary below is not sent
                // on this call.
                String msg = e.getMessage();
                PushLogger.onStop();
                return;
            }
        }





        // Runs whether or not the snapshot changed, so pending crash data goes out on every call
        // that reaches this point.
        JSONObject crashReport = CrashReporter.getInstance().getReportSummary(context);
        if (crashReport != null) {
            // Built from the fresh values, not the cache. newInfo is non-empty here, so the
            // snapshot is attached unless put fails.
            JSONObject merged = new JSONObject(newInfo);
            if (merged != null && merged.length() > 0) {
                try {
                    // A failed put is ignored, and the summary is sent without the snapshot.
                    crashReport.put(keys[6], merged);
                } catch (JSONException e) {

                }
            }
            EventCache.enqueueObject(context, crashReport);
            // Cleared right after enqueueing, so the same reports are not queued again.
            CrashReporter.clearReports(context);
        }

    }

    /**
     * Writes every entry of info as a string preference and commits synchronously. Keys absent
     * from info keep whatever value was stored before.
     */
    private static void saveToPreferences(Context context,
                                          Map<String, String> info) {

        if (info == null) {
            return;
        }

        // This local shadows the keys field, which is why DeviceInfo.keys is used below for the
        // preferences name.
        Set<String> keys = info.keySet();

        if (keys == null || keys.size() <= 0) {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences(DeviceInfo.keys[4], 0);
        SharedPreferences.Editor editor = prefs.edit();

        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            editor.putString(key, info.get(key));
        }
        editor.commit();
    }


    /**
     * Fills a map with up to eleven device and app values, adding each value only if it is
     * non-empty.
     */
    private static Map<String, String> collectDeviceInfo(Context context) {

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        Map<String, String> deviceInfo = new HashMap<String, String>();

        String serialIdIfExists = null;
        String screenSizeIfExists = null;
        String channelNameIfExists = null;
        String versionCodeIfExists = null;
        String versionNameIfExists = null;
        String androidVersionIfExists = null;
        String platform = null;
        String deviceTypeIfExists = null;
        String deviceNameIfExists = null;
        String languageInfo = null;
        String timezone = null;

        // One try block covers all lookups, so the first exception leaves that value and every
        // later one null. For example, an unknown package name leaves only the serial and
        // screen-size values set.
        try {

            serialIdIfExists = PushSdkHelper.readFieldFromFile();
            screenSizeIfExists = PushSdkHelper.getScreenSize(context);
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // Metadata is optional; without it, these two values stay null and are skipped.
            if (appInfo != null && appInfo.metaData != null) {
                channelNameIfExists = appInfo.metaData.getString(keys[17]);
                deviceTypeIfExists = appInfo.metaData.getString(keys[15]);
            }

            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            versionCodeIfExists = pi.versionCode + "";
            versionNameIfExists = pi.versionName;

            // keys[16] is treated as a regular expression, and every match is removed from the
            // version name. A null versionName throws here and ends collection at this point.
            versionNameIfExists = versionNameIfExists.replaceAll(keys[16], "");
            androidVersionIfExists = android.os.Build.VERSION.RELEASE + "";

            // A fixed value taken from keys, set only if the earlier steps did not throw.
            platform = keys[18];
            deviceNameIfExists = android.os.Build.MODEL;

            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            Locale customLocale = config.locale;
            languageInfo = customLocale.toString();

            // The raw offset excludes daylight saving and is truncated toward zero to whole hours.
            // For example, +5:30 gives 19800000 / 3600000 = 5, and -3:30 gives -3.
            long offset = TimeZone.getDefault().getRawOffset();
            int offsetHrs = (int) (offset / (60 * 60 * 1000));
            // All three branches produce the same decimal text, with a minus sign for negative
            // offsets.
            if (offsetHrs > 0) {
                timezone = offsetHrs + "";
            } else if (offsetHrs < 0) {
                timezone = "" + offsetHrs;
            } else {
                timezone = "" + offsetHrs;
            }

        } catch (Exception e) {

            // The failure is only logged; values gathered before the exception are still returned.
            String msg = e.getMessage();
            PushLogger.onStop();
        }

        // Each value goes under the same key index that reportDeviceInfo reads back from
        // preferences, so a key changed here must also be changed there.
        if (!TextUtils.isEmpty(serialIdIfExists)) {
            deviceInfo.put(keys[9], serialIdIfExists);
        }
        if (!TextUtils.isEmpty(screenSizeIfExists)) {
            deviceInfo.put(keys[5], screenSizeIfExists);
        }
        if (!TextUtils.isEmpty(channelNameIfExists)) {
            deviceInfo.put(keys[11], channelNameIfExists);
        }
        if (!TextUtils.isEmpty(deviceTypeIfExists)) {
            deviceInfo.put(keys[10], deviceTypeIfExists);
        }
        if (!TextUtils.isEmpty(versionCodeIfExists)) {
            deviceInfo.put(keys[3], versionCodeIfExists);
        }
        if (!TextUtils.isEmpty(versionNameIfExists)) {
            deviceInfo.put(keys[13], versionNameIfExists);
        }
        if (!TextUtils.isEmpty(androidVersionIfExists)) {
            deviceInfo.put(keys[1], androidVersionIfExists);
        }
        if (!TextUtils.isEmpty(languageInfo)) {
            deviceInfo.put(keys[14], languageInfo);
        }
        if (!TextUtils.isEmpty(timezone)) {
            deviceInfo.put(keys[12], timezone);
        }
        if (!TextUtils.isEmpty(platform)) {
            deviceInfo.put(keys[0], platform);
        }
        if (!TextUtils.isEmpty(deviceNameIfExists)) {
            deviceInfo.put(keys[2], deviceNameIfExists);
        }

        return deviceInfo;
    }

    static {
        // decode the obfuscated string constants
        int stringCount = -1;
        // Each constant is decoded by XORing its characters with a key chosen by index modulo 5.
        String stringValue = "";
        String[] stringArray = new String[19];
        int stringArrayIndex = 0;
        decoding:
        do {
            char[] chars = stringValue.toCharArray();
            int charsCount = 0;
            int charsLength = chars.length;
            do {
                char charValue = chars[charsCount];
                int keyValue;
                switch (charsCount % 5) {
                    case 0:
                        keyValue = 0x39;
                        break;
                    case 1:
                        keyValue = 0x20;
                        break;
                    case 2:
                        keyValue = 0x4C;
                        break;
                    case 3:
                        keyValue = 0x6D;
                        break;
                    default:
                        keyValue = 0x6D;
                }
                chars[charsCount] = (char) (charValue ^ keyValue);
                charsCount++;
            } while (charsLength > charsCount);
            String decodedString = (new String(chars)).intern();
            // The counter picks the slot for each decoded constant. The first pass (stringCount
            // -1) fills slot 0, each case k fills slot k+1, and case 17 fills slot 18 and ends the
            // loop, so slots 0 to 18 are filled in order.
            switch (stringCount) {
                case 0:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 2;
                    stringCount = 1;
                    stringValue = "";
                    break;
                case 1:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 3;
                    stringCount = 2;
                    stringValue = "";
                    break;
                case 2:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 4;
                    stringCount = 3;
                    stringValue = "";
                    break;
                case 3:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 5;
                    stringCount = 4;
                    stringValue = "";
                    break;
                case 4:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 6;
                    stringCount = 5;
                    stringValue = "";
                    break;
                case 5:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 7;
                    stringCount = 6;
                    stringValue = "";
                    break;
                case 6:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 8;
                    stringCount = 7;
                    stringValue = "";
                    break;
                case 7:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 9;
                    stringCount = 8;
                    stringValue = "";
                    break;
                case 8:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 10;
                    stringCount = 9;
                    stringValue = "";
                    break;
                case 9:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 11;
                    stringCount = 10;
                    stringValue = "";
                    break;
                case 10:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 12;
                    stringCount = 11;
                    stringValue = "";
                    break;
                case 11:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 13;
                    stringCount = 12;
                    stringValue = "";
                    break;
                case 12:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 14;
                    stringCount = 13;
                    stringValue = "";
                    break;
                case 13:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 15;
                    stringCount = 14;
                    stringValue = "";
                    break;
                case 14:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 16;
                    stringCount = 15;
                    stringValue = "";
                    break;
                case 15:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 17;
                    stringCount = 16;
                    stringValue = "";
                    break;
                case 16:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 18;
                    stringCount = 17;
                    stringValue = "";
                    break;
                case 17:
                    stringArray[stringArrayIndex] = decodedString;
                    break decoding;
                default:
                    stringArray[stringArrayIndex] = decodedString;
                    stringArrayIndex = 1;
                    stringCount = 0;
                    stringValue = "";
            }
        } while (true);
        keys = stringArray;
        // tag is the simple class name; cachedInfo starts out null so the first report loads from
        // preferences.
        tag = DeviceInfo.class.getSimpleName();
        cachedInfo = null;
    }
}
