/*
 * Static helpers for a push client that describe the device and installed apps, pick and persist a
 * registration ID, check the manifest setup, post notifications and broadcasts, and test
 * quiet-hour and delivery windows. The static initializer fills the shared strings table and the
 * ID, path and permission lists before any method runs, and most methods look up their keys,
 * actions and permissions by index in that table. getRegistrationId reads the ID from
 * PushSettings, then system settings, then a backup file on external storage, and copies a found
 * value into the other stores. Otherwise it generates one, stores it with writeToSettings and
 * writeIdFile, and falls back to getDeviceUniqueId when neither store accepts it. The mutable
 * static state is idSource, invalidIds, pushReceiver and requiredPermissions, which other methods
 * change.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.InstrumentedListActivity;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.DownloadService;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.ui.PushActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送 SDK 工具类
 *
 * 提供推送服务所需的各种工具方法，包括设备信息获取、权限检查、
 * 通知管理、网络状态检测、消息处理等功能
 */
public final class PushSdkHelper {
    // 注册ID的来源
    public static int idSource;

    /**
     * Shared table of 126 strings built once in the static block; callers read fixed slots such as
     * strings[20] for the registration ID key, so inserting or reordering entries silently shifts
     * the meaning of every index used below.
     */
    private static final String[] strings; // 字符串数组，用于存储解码后的字符串


    /**
     * Rejection list for isValidId: an ID that equals or starts with any entry is treated as
     * unusable. Four entries are added at class load and addInvalidId can add more at runtime,
     * which affects every later validity check.
     */
    private static List<String> invalidIds; // 无效ID列表
    /**
     * Subject name compared against each signing certificate in isSignedByDeveloper; built from
     * strings[125] in the static block, so that slot must hold a valid X.500 name or class loading
     * fails.
     */
    private static final X500Principal signerPrincipal; // 签名者Principal
    /**
     * Absolute path under the external storage root that writeIdFile overwrites and readIdFromFile
     * reads, separate from idFile, which only getOrCreateInstallId uses.
     */
    private static final String idFileBackup; // ID文件备份路径
    /**
     * Created on first use by registerPushReceivers and kept for the life of the process, so
     * unregisterPushReceiver can pass the same instance that was registered.
     */
    private static PushReceiver pushReceiver; // 推送接收器（延迟创建）


    // ID文件及存储目录
    private static final String storageDir;
    private static final String idFile;
    /**
     * Permissions whose absence makes checkPushSetup fail; that method also appends the
     * app-specific permission here at check time.
     */
    private static final ArrayList<String> requiredPermissions;
    /**
     * Permissions that checkPushSetup only warns about when missing.
     */
    private static final ArrayList<String> optionalPermissions;
    /**
     * Also only warned about by checkPushSetup, with strings[83] added to the message; the last
     * entry is the same permission getMacAddressOr and getMacBasedId require.
     */
    private static final ArrayList<String> criticalPermissions;


    /**
     * Fallback chain for an ID that is not persisted: ANDROID_ID, then Build.SERIAL (API 9 and
     * up), then the IMEI, then a fresh random UUID. Each candidate must pass isValidId, so an
     * ANDROID_ID of only 8 characters is skipped because it is shorter than 10.
     */
    private static String getDeviceUniqueId(Context context) {
        String androidId = getAndroidId(context);
        String deviceId;
        if (TextUtils.isEmpty(androidId) || !isValidId(androidId)) {
            // 设备ID不规范时依次尝试序列号、IMEI、随机UUID
            if (android.os.Build.VERSION.SDK_INT >= 9)
                deviceId = Build.SERIAL;
            else
                deviceId = null;

            if (TextUtils.isEmpty(deviceId) || !isValidId(deviceId)) {
                // The one-space default is what getImei returns without the phone permission; it
                // is one character long, so isValidId rejects it and the random UUID branch is
                // taken.
                String imei = getImei(context, " ");
                if (TextUtils.isEmpty(imei) || !isValidId(imei)) {
                    // The UUID is not saved anywhere here, so two calls that reach this branch
                    // return different values; getRegistrationId does not store fallback IDs
                    // either.
                    String str = UUID.randomUUID().toString();
                    deviceId = str;
                } else {
                    deviceId = imei;
                }
            }
        } else {
            deviceId = androidId;
        }

        return deviceId;
    }

    /*
    将设备ID写入系统设置
    * */
    private static boolean writeSettingsId(Context context) {
        try {
            String storedId = Settings.System.getString(context.getContentResolver(), strings[9]);// 尝试从系统设置中读取设备ID
            String deviceId;
            if (TextUtils.isEmpty(storedId))
                deviceId = getImei(context, "");
            else
                deviceId = storedId;

            Settings.System.putString(context.getContentResolver(), strings[9], deviceId);// 将ID写入系统设置
        } catch (Exception ex) {
            PushLogger.onStop();
            return false;
        }
        PushLogger.onPause();
        return true;
    }
    /*
    检查是否有可检测的Activity
    * */
    private static boolean hasInstrumentedActivity(Context context) {
        // Resolves this package's entry activity using the same action and category pair as
        // launchMainActivity, loads its class and reports whether it extends InstrumentedActivity
        // or InstrumentedListActivity. A missing activity or an unloadable class ends in false;
        // checkPushSetup only warns on false.
        boolean result = false;
        try {
            Intent intent = new Intent(strings[17]);
            intent.setPackage(context.getPackageName());
            intent.addCategory(strings[18]);
            PackageManager pm = context.getPackageManager();
            ResolveInfo info = pm.resolveActivity(intent, 0);

            if (info != null && info.activityInfo != null) {
                Class<?> activityClass = Class.forName(info.activityInfo.name);
                if (activityClass != null) {
                    if (InstrumentedActivity.class.isAssignableFrom(activityClass) || InstrumentedListActivity.class.isAssignableFrom(activityClass)) {
                        result = true;
                    }
                }

            }
        } catch (Exception e) {
        }

        return result;
    }
    /*
    注册推送接收器
    * */
    private static void registerPushReceivers(Context context) {
        // Runtime registration used by checkPushSetup when the manifest declares no PushReceiver.
        // The same receiver instance is attached to five filters, so every matching broadcast
        // reaches one object.
        PushLogger.onPause();
        if (pushReceiver == null)
            pushReceiver = new PushReceiver();

        // These two plain-action registrations sit outside the try block, so a failure here
        // propagates to the caller instead of being swallowed.
        context.registerReceiver(pushReceiver, new IntentFilter(strings[122]));
        context.registerReceiver(pushReceiver, new IntentFilter(strings[123]));

        try {
            IntentFilter pkgFilter = new IntentFilter(strings[124]);
            // Intents that carry data only match a filter that lists their scheme, so without
            // strings[121] these two filters would never fire.
            pkgFilter.addDataScheme(strings[121]);
            IntentFilter pkgFilter2 = new IntentFilter(strings[120]);
            pkgFilter2.addDataScheme(strings[121]);
            IntentFilter pkgFilter3 = new IntentFilter(strings[75]);
            // Priority 1000 puts this receiver near the front for ordered broadcasts; the category
            // restricts matches to intents aimed at this package, the same action and category
            // that checkPushSetup probes through hasBroadcastReceiver.
            pkgFilter3.setPriority(1000);
            pkgFilter3.addCategory(context.getPackageName());
            context.registerReceiver(pushReceiver, pkgFilter);
            context.registerReceiver(pushReceiver, pkgFilter2);
            context.registerReceiver(pushReceiver, pkgFilter3);
        } catch (Exception ex) {
        }
    }

    /**
     * Widens a signed byte to 0..255: byte -1 gives 255 and byte -128 gives 128, while 0..127 are
     * unchanged.
     */
    public static int toUnsigned(byte value) {
        return ((int)value) & 0x000000FF;
    }


    /**
     * 将dp为单位的值转为px（像素）值
     * @param context
     * @param dp 待转换的数值
     * @return 转换后的数值
     */
    public static int dpToPx(Context context, float dp) {
        // The product is truncated toward zero, so 10 dp at density 1.5 gives 15 px, and 3 dp at
        // density 1.5 gives 4.5, which becomes 4.
        float density = context.getResources().getDisplayMetrics().density;
        int px = (int)(dp * density);

        return px;
    }

    /**
     * The action strings[34] with this package as category is the same pair checkPushSetup
     * resolves with queryIntentActivities, so the intent reaches the activity declared for it.
     * NEW_TASK lets callers start it from a non-Activity context. MessageAction must be Parcelable
     * or Serializable for this putExtra overload to compile.
     */
    public static Intent buildMessageIntent(Context context, MessageAction messageAction, boolean isTargetApp) {
        Intent intent = new Intent();
        intent.putExtra(strings[35], isTargetApp); // 是否为目标应用
        intent.putExtra(strings[36], messageAction);
        intent.setAction(strings[34]); // 设置广播Action
        intent.addCategory(context.getPackageName()); // 设置Category为当前应用包名
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Returns the width followed directly by the height in pixels, or strings[102] when no display
     * metrics are available. getDeviceInfo appends this value as its last field.
     */
    public static String getScreenSize(Context context) {
        int width = 0;
        int height = 0;

        DisplayMetrics dm = context.getResources().getDisplayMetrics(); // 获取显示参数
        if (dm == null) {
            return strings[102]; // 如果获取失败，返回默认值
        } else {
            width = dm.widthPixels; // 获取屏幕宽度
            height = dm.heightPixels; // 获取屏幕高度
        }
        // 返回宽度和高度的拼接
        return width + "" + height;
    }

    /**
     * Builds one string of eight fields joined by strings[6], in this order: release plus SDK
     * level, model, PushSettings value for strings[4], device, channel, customInfo,
     * install-location flag and screen size. Since the same separator sits between every pair, the
     * position of a field is its only identifier, so a new field must be added at the end.
     */
    public static String getDeviceInfo(Context context, String customInfo) {

        String androidVersion = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);// 获取Android版本号
        String deviceModel = Build.MODEL; // 设备型号
        String configValue = PushSettings.getString(context, strings[4], strings[3]);// 从配置中读取
        String device = Build.DEVICE; // 设备名称
        String channelName = AppInitializer.channel;
        // An unset or empty channel becomes a single space, so that field always has content.
        if (TextUtils.isEmpty(channelName)) {
            channelName = " ";
        }
        // The flag is 1 only when the APK path starts with strings[2]; paths starting with
        // strings[5], other paths and an empty sourceDir all leave it at 0.
        int sourceDirFlag = 0;
        String sourceDir = context.getApplicationInfo().sourceDir; // 获取应用源目录

        if (TextUtils.isEmpty(sourceDir)) {
            PushLogger.onStop();
        } else {
            StringBuilder msg2 = new StringBuilder();
            msg2.append(strings[1]);
            msg2.append(sourceDir);
            msg2.toString();
            PushLogger.onRelease();
            if (sourceDir.startsWith(strings[2])) {
                sourceDirFlag = 1;
            } else if (sourceDir.startsWith(strings[5])) {
                sourceDirFlag = 0;
            } else {
                sourceDirFlag = 0;
                PushLogger.onPause();
            }
        }

        // 返回拼接的设备信息字符串，包括Android版本、设备型号、配置值、设备名称、渠道、自定义信息、应用安装位置标识（0或1）、分辨率
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(androidVersion);
        sBuilder.append(strings[6]);
        sBuilder.append(deviceModel);
        sBuilder.append(strings[6]);
        sBuilder.append(configValue);
        sBuilder.append(strings[6]);
        sBuilder.append(device);
        sBuilder.append(strings[6]);
        sBuilder.append(channelName);
        sBuilder.append(strings[6]);
        sBuilder.append(customInfo);
        sBuilder.append(strings[6]);
        sBuilder.append(sourceDirFlag);
        sBuilder.append(strings[6]);
        sBuilder.append(getScreenSize(context)); // 设备分辨率

        return sBuilder.toString();
    }

    /**
     * Hashes with the digest named by strings[0] and returns the digest bytes as lowercase hex.
     * Each char is cast to a byte, keeping only its low 8 bits: 'A' (0x41) stays 0x41, but U+4E2D
     * becomes 0x2D, so non-Latin text hashes differently than in md5Utf8. Any exception, including
     * a null message, yields "".
     */
    public static String md5Hex(String message) {
        String auth = "";
        StringBuffer authbuf = new StringBuffer();
        try {
            MessageDigest alga = MessageDigest.getInstance(strings[0]); // 获取摘要实例
            // 将字符串转换为字符数组
            char mdStrings[] = message.toCharArray();
            // 创建字节数组，转换为字节并计算摘要
            byte mdBytes[] = new byte[mdStrings.length];
            for (int i = 0; i < mdStrings.length; i++)
                mdBytes[i] = (byte) mdStrings[i];

            alga.update(mdBytes);
            byte[] digesta = alga.digest();
            for (int i = 0; i < digesta.length; i++) {
                // The mask turns a negative byte such as 0xAB (-85) into 171, so toHexString
                // prints "ab" instead of a sign-extended "ffffffab".
                int byteValue = digesta[i] & 0xff; // 转换为0-255之间的无符号整数
                if (byteValue < 16)  // 小于16时先追加前缀
                    authbuf.append("");
                authbuf.append(Integer.toHexString(byteValue));// 将整数转换为十六进制字符串
            }
            auth = authbuf.toString();
        } catch (Exception e) {
            PushLogger.onRelease();
            auth = "";
        }
        return auth;
    }

    /**
     * Same hex output as md5Hex, but digests the given bytes as they are, with no per-character
     * truncation; a null array or an unknown algorithm gives "".
     */
    public static String md5HexBytes(byte[] message) {
        String auth = "";
        StringBuffer authbuf = new StringBuffer();
        try {
            MessageDigest alga = MessageDigest.getInstance(strings[0]);
            byte mdBytes[] = message;
            byte[] digesta = alga.digest(mdBytes);
            for (int i = 0; i < digesta.length; i++) {
                int byteValue = digesta[i] & 0xff;
                if (byteValue < 16)
                    authbuf.append("");
                authbuf.append(Integer.toHexString(byteValue));
            }
            auth = authbuf.toString();
        } catch (Exception e) {
            PushLogger.onRelease();
            auth = "";
        }
        return auth;
    }

    /**
     * XOR方式解码字符串
     * @param chars 编码后的字符
     * @return 解码后的原始字符串
     */
    private static String xorDecode(char[] chars) {
        // Undoes a repeating five-value XOR key, indexed by position modulo 5, and writes the
        // result back into the passed array before building the string. Position 0 and position 5
        // both use 75, and position 6 uses '!' (33). The result is interned, so equal entries
        // share one instance.
        int length = chars.length;
        int index = 0;
        do {
            char key;
            switch (index % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = '!';
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 66;
                    break;
            }
            // 解码：原字符 = 密文 ^ 密钥
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < length);

        // XOR is its own inverse, so applying this same key sequence to the output would restore
        // the input array.
        return (new String(chars)).intern();
    }

    /*
    * 构建推送载荷
    * */
    public static JSONObject buildPayload(String clientId, JSONArray messageList) {
        JSONObject payload = null;
        if (messageList != null && messageList.length() != 0) {
            payload = new JSONObject();

            try {
                payload.put(strings[85], messageList);
                payload.put(strings[31], clientId);

                long addCurrentTime = (System.currentTimeMillis() / 1000);
                // With PushService.n at 1000, PushService.m at 5000 and the current time at 1030
                // s, the offset is 30 and the value is 5030; at 970 s, Math.abs still adds 30,
                // giving 5030.
                long addServiceTime = (addCurrentTime - PushService.n);// 计算服务时间偏移
                long sendTime = PushService.m + Math.abs(addServiceTime);

                payload.put(strings[86], sendTime);

            } catch (Exception e) {
                e.getMessage();
                PushLogger.onStop();
                payload = null;
            }

        }

        return payload;
    }


    /**
     * Copies the message fields into an intent with action strings[64], adding rich content only
     * when hasRichContent is true. The category and the permission formatted from strings[58] both
     * use the message's packageName, so only receivers in that package that hold the permission
     * get it.
     */
    public static void sendMessageBroadcast(Context context, MessageAction messageAction) {
        try {
            // 创建广播Intent
            Intent intent = new Intent(strings[64]);
            intent.putExtra(strings[63], messageAction.notificationId);
            intent.putExtra(strings[57], messageAction.title);
            intent.putExtra(strings[62], messageAction.alert);
            intent.putExtra(strings[61], messageAction.extras);
            intent.putExtra(strings[19], messageAction.message);
            intent.putExtra(strings[60], messageAction.messageId);

            if (messageAction.hasRichContent()) {
                intent.putExtra(strings[56], messageAction.richContent);
            }

            intent.addCategory(messageAction.packageName);// 添加自定义分类
            context.sendBroadcast(intent, String.format(strings[58], messageAction.packageName));// 发送带权限的广播
            StringBuilder msg = new StringBuilder();
            msg.append(strings[59]);
            msg.append(String.format(strings[58], messageAction.packageName));
            msg.toString();
            PushLogger.onPause();
            // The 1018 report runs only after sendBroadcast returned; an exception anywhere above
            // skips it and is only logged.
            ActionDispatcher.report(messageAction.messageId, 1018, context);// 提交统计信息
        } catch (Exception e) {
            e.getMessage();
            PushLogger.onStop();
        }

    }

    /**
     * 创建桌面快捷方式
     * @param context 上下文对象
     * @param shortcutName 快捷方式名称
     * @param uriString 快捷方式指向的URI字符串
     * @param iconResId 图标资源ID
     */
    public static void createShortcut(Context context, String shortcutName, String uriString, int iconResId) {
        Uri uri = Uri.parse(uriString);
        if (uri == null) {
            StringBuilder builder = new StringBuilder();
            builder.append(strings[49]);
            builder.append(uriString);
            builder.toString();
            PushLogger.onRelease();
        } else {
            Intent shortcutIntent = new Intent(strings[45], uri);
            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(context, iconResId);

            Intent intent = new Intent(strings[43]);
            intent.putExtra(strings[46], false);
            intent.putExtra(strings[47], shortcutName);
            intent.putExtra(strings[48], shortcutIntent);
            intent.putExtra(strings[44], shortcutIconResource);

            context.sendBroadcast(intent);// 发送安装快捷方式广播
        }
    }

    /**
     * Compares the external storage state with strings[98]; writeIdFile, readIdFromFile,
     * getRegistrationId and getOrCreateInstallId all gate file access on this result.
     */
    public static boolean isExternalStorageMounted() {
        boolean mounted = Environment.getExternalStorageState().equals(strings[98]);
        if (!mounted) {
            PushLogger.onRelease();
        }

        return mounted;
    }

    /**
     * 启动其他应用程序的Activity
     * @param context 上下文对象
     * @param packageName 目标应用的包名
     * @param className 目标Activity的类名（可选）
     * @return boolean 是否启动成功
     */
    public static boolean startAppActivity(Context context, String packageName, String className) {
        boolean success = false;

        if (context == null) {
            throw new IllegalArgumentException(strings[117]);
        }
        if (TextUtils.isEmpty(packageName)) {
            StringBuilder msg = new StringBuilder();
            msg.append(strings[118]);
            msg.append(packageName);
            msg.toString();
            PushLogger.onResume();
        } else {
            Intent intent = getLaunchIntent(context, packageName);
            try {
                // No launch intent means the package is missing or has no entry activity. An
                // explicit component built from className is then tried, and an empty className
                // returns false immediately.
                if (intent == null) {
                    if (TextUtils.isEmpty(className)) {
                        PushLogger.onRelease();
                        return success;
                    }
                    // 创建Intent以显式启动Activity
                    intent = new Intent();
                    intent.setClassName(packageName, className);
                    intent.addCategory(strings[18]);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                success = true;
            } catch (Exception e) {
                PushLogger.onStart();
            }
        }

        return success;
    }

    /**
     * Searches receivers in all packages for the action with this package as category; any match
     * returns true.
     */
    public static boolean hasBroadcastReceiver(Context context, String action, boolean systemAction) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        return !pm.queryBroadcastReceivers(intent, 0).isEmpty();
    }

    /**
     * Needs at least 6 bytes and reads index 3 as an unsigned value, so 0xF0 gives 240 rather than
     * -16; null or shorter input gives -1.
     */
    public static int getPacketType(byte[] packetData) {
        if (packetData != null) {
            if (packetData.length < 6)
                return -1; // 数据包长度不足，返回 -1

            return packetData[3] & 0xff; // 提取索引3的字节
        } else {
            return -1;
        }
    }

    /**
     * Carries the same version, model, configured value, device and channel as getDeviceInfo, plus
     * the network type and the caller's domesticUI, as named JSON keys instead of positions. A
     * JSONException leaves out the keys that were not yet written.
     */
    public static String buildDeviceJson (Context context, String domesticUI) {
        String androidVersion = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);// 获取Android版本号
        String deviceModel = Build.MODEL;
        String configValue = PushSettings.getString(context, strings[4], strings[3]);
        String deviceName = Build.DEVICE;
        String channelName = AppInitializer.channel;
        if (TextUtils.isEmpty(channelName)) {
            channelName = " ";
        }
        String networkName = getNetworkType(context);

        JSONObject deviceObj = new JSONObject();

        try {
            deviceObj.put(strings[93], androidVersion); // 系统版本
            deviceObj.put(strings[92], deviceModel); // 设备型号
            deviceObj.put(strings[3], configValue);
            deviceObj.put(strings[90], deviceName); // 设备名称
            deviceObj.put(strings[91], channelName); // 渠道名称
            deviceObj.put(strings[89], networkName); // 网络类型
            deviceObj.put(strings[88], domesticUI);
        } catch (JSONException e) {
        }

        return deviceObj.toString();
    }

    /**
     * Encodes the text with the charset named by strings[42] before hashing, so multi-byte
     * characters keep every byte, unlike md5Hex. An unsupported charset, a null message or a
     * digest error gives "".
     */
    public static String md5Utf8(String message) {
        String auth = "";
        StringBuffer authbuf = new StringBuffer();
        try {
            MessageDigest alga = MessageDigest.getInstance(strings[0]); // 获取摘要实例
            byte mdBytes[] = message.getBytes(strings[42]);
            byte[] digesta = alga.digest(mdBytes);

            for (int i = 0; i < digesta.length; i++) {
                int byteValue = digesta[i] & 0xff; // 转换为0-255之间的无符号整数
                if (byteValue < 16)  // 小于16时先追加前缀
                    authbuf.append("");
                authbuf.append(Integer.toHexString(byteValue));// 将整数转换为十六进制字符串
            }
            auth = authbuf.toString();
        } catch (Exception e) {
            PushLogger.onRelease();
            auth = "";
        }
        return auth;
    }

    /**
     * Releases the lock stored in WakeLockManager only when it is held, catching the
     * RuntimeException release can throw. The lock object stays in the manager, and
     * acquireWakeLock replaces it.
     */
    public static void releaseWakeLock() {
        PowerManager.WakeLock wakeLock = WakeLockManager.getInstance().getWakeLock();

        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                try {
                    wakeLock.release();
                } catch (RuntimeException e) {
                    StringBuilder builderRe = new StringBuilder();
                    builderRe.append(strings[38]);
                    builderRe.append(e);
                    builderRe.toString();
                    PushLogger.onRelease();
                }
            }
            PushLogger.onRelease();
        }
    }

    /**
     * Broadcasts elment under strings[19], with this package as category and a permission
     * formatted from strings[58]. An empty package name is logged as an error but the send is
     * still attempted; any exception is caught and logged.
     */
    public static void sendBroadcastWithExtra(Context context, String action, String elment) {

        try {
            // 创建广播Intent
            Intent intent = new Intent(action);
            intent.putExtra(strings[19], elment);
            String packageName = context.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                PushLogger.logError(strings[70], strings[108]);
            }

            intent.addCategory(packageName);    // 添加应用包名作为Category
            // 发送带权限的广播
            context.sendBroadcast(intent, String.format(strings[58], packageName));
        } catch (Exception e) {
            e.getMessage();
            PushLogger.onStop();
        }
    }

    /**
     * 显示常驻通知
     * @param context 上下文对象
     * @param message 通知提示文字
     * @param elment 通知携带的额外数据
     * @param count 通知携带的整数值
     */
    public static void showNotification(Context context, String message, String elment, int count) {
        Intent intent = new Intent(context, PushReceiver.class);
        intent.setAction(strings[32]);
        intent.putExtra(strings[30], true);
        intent.putExtra(strings[26], elment);
        intent.putExtra(strings[31], count);

        // Intents that differ only in extras count as equal for PendingIntent matching, so with
        // request code 0 and FLAG_UPDATE_CURRENT every notification from this method, and from
        // showPushNotification, shares one PendingIntent carrying the most recent extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);// 创建PendingIntent

        NotificationManager myNM = (NotificationManager) context.getSystemService(strings[28]);
        int icon = -1;
        try {
            String pkg = context.getPackageName();
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_GIDS);
            icon = pi.applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // icon stays -1 only when the package lookup failed; a system share icon is used then.
        if (icon < 0) {
            icon = android.R.drawable.ic_menu_share;
        }

        String appName = strings[27];
        String notiText = strings[29];
        long when = System.currentTimeMillis();

        Notification notification = new Notification(icon, message, when);
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        notification.setLatestEventInfo(context, appName, notiText, pendingIntent);

        myNM.notify(message.hashCode(), notification);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(strings[24]);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    private static boolean hasService(Context context, String action, boolean structure) {
        Intent intent = new Intent(action);
        PackageManager pm = context.getPackageManager();
        return !pm.queryIntentServices(intent, 0).isEmpty();
    }

    /**
     * Needs at least 6 bytes but combines only the first two, big-endian: {0x01, 0x2C, ...} gives
     * 0x012C = 300, so results range 0..65535; null or shorter input gives 0.
     */
    public static int bytesToInt(byte[] data) {
        if ((data != null) && (data.length >= 6)) {
            int result = 0;
            for (int i = 0; i < 2; i++) {
                // 逐个字节处理，组装整数
                result <<= 8;
                result += data[i] & 0xff;
            }

            return result;
        } else {
            return 0;
        }
    }

    /*
    * 读取文件中包含指定字段的行的值
    * */
    public static String readFieldFromFile() {
        StringBuffer serialBuilder = new StringBuffer();
        if ((new File(strings[12])).exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(new File(strings[12])));

                String line = null;
                while ((line = reader.readLine()) != null) {
                    if (line.contains(strings[11])) {
                        // 取分隔符之后的内容
                        int offset = line.indexOf("");
                        if (offset >= 0 && offset < line.length() - 1) {
                            String value = line.substring(offset + 1).trim();
                            serialBuilder.append(value);
                        }
                    }
                }
                reader.close();
            } catch (IOException e) {
            }
        }
        return serialBuilder.toString();
    }

    /**
     * Delegates to PushSettings.nextSequence, so the value and how it advances are decided there.
     */
    public static short getStoredShort(Context context) {
        return PushSettings.nextSequence(context);
    }

    /*
    * 显示推送通知（带签名验证）
    * */
    public static void showPushNotification(Context context, String message, String elment) {
        if (isSignedByDeveloper(context)) {
            PushLogger.onRelease();
            Intent intent = new Intent(context, PushReceiver.class);
            intent.setAction(strings[32]);
            intent.putExtra(strings[30], true);
            intent.putExtra(strings[116], elment);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT); // 创建PendingIntent

            // 获取通知服务
            NotificationManager myNM = (NotificationManager) context.getSystemService(strings[28]);
            int icon = -1;
            try {
                String pkg = context.getPackageName();
                PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_GIDS);

                icon = pi.applicationInfo.icon;
            } catch (PackageManager.NameNotFoundException e) {
            }

            if (icon < 0) {
                icon = android.R.drawable.ic_menu_share;
            }

            String appName = strings[114];
            String notiText = strings[115];
            long when = System.currentTimeMillis();

            Notification notification = new Notification(icon, message, when);
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            notification.setLatestEventInfo(context, appName, notiText, pendingIntent);

            myNM.notify(message.hashCode(), notification);
        }
    }

    /*
    * 获取Android ID（设备唯一标识）
    * */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), strings[87]);
    }

    /**
     * Affects all later isValidId calls; a short entry also rejects every ID that starts with it.
     */
    public static void addInvalidId(String id) {
        invalidIds.add(id);
    }


    /**
     * Zero is PackageManager.PERMISSION_GRANTED. A null context or an empty permission name throws
     * IllegalArgumentException instead of returning false, so callers must not pass an unset
     * string.
     */
    public static boolean hasPermission(Context context, String perm) {
        if (context != null && !TextUtils.isEmpty(perm)) {
            PackageManager pm = context.getPackageManager();
            return pm.checkPermission(perm, context.getPackageName()) == 0;
        } else {
            throw new IllegalArgumentException(strings[10]);
        }
    }

    /**
     * Returns strings[25] when there is no active network or its type name is null. Otherwise it
     * returns the type name, with the subtype name appended when one is reported.
     */
    public static  String getNetworkType(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(strings[24]);
        NetworkInfo active = conn.getActiveNetworkInfo(); // 获取当前活动网络信息
        String netType = null;

        if (active == null) {
            netType = strings[25];
        } else {
            netType = active.getTypeName(); // 获取网络类型名称
            String subType = active.getSubtypeName(); // 获取网络子类型名称

            if (netType == null) {
                netType = strings[25];
            } else if (subType != null) {
                netType = netType + "" + subType; // 拼接类型和子类型
            }
        }

        return netType;
    }

    /**
     * getReceiverInfo finds only receivers declared in the manifest, not ones registered at
     * runtime, so checkPushSetup and unregisterPushReceiver use it to tell a declared PushReceiver
     * from the runtime one.
     */
    public static boolean hasReceiver(Context context, String receiverName) {
        PackageManager pm = context.getPackageManager();
        boolean exists = false;
        ComponentName cn = new ComponentName(context.getPackageName(), receiverName);// 创建组件名称（包名 + 组件名）

        try {
            // 查询指定接收器的信息
            pm.getReceiverInfo(cn, PackageManager.GET_META_DATA);
            exists = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return exists;
    }

    /**
     * Limited to this package; walks the receivers that resolve the action and stops at the first
     * whose class name matches.
     */
    private static boolean hasReceiverForAction(Context context, String receiverName, String action) {
        PackageManager pm = context.getPackageManager();
        boolean exists = false;

        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> list = pm.queryBroadcastReceivers(intent, 0);// 查询所有处理该广播的接收器
        Iterator<ResolveInfo> iterator = list.iterator();

        while (iterator.hasNext()) {
            ResolveInfo info = iterator.next(); // 获取接收器信息
            if (info.activityInfo != null && info.activityInfo.name.equals(receiverName)) {
                exists = true;
                break;
            }
        }

        return exists;
    }

    /**
     * An ID is usable only when it is non-empty, has at least 10 characters, and neither equals
     * nor starts with an invalidIds entry; "0123456789" passes the length rule with exactly 10.
     */
    private static boolean isValidId(String id) {
        if (TextUtils.isEmpty(id))
            return false;

        if (id.length() < 10) { // 太短
            return false;
        }

        boolean valid = true;
        for (int i = 0; i < invalidIds.size(); i++) {
            // 与无效列表中的ID相同或以其开头
            if (id.equals(invalidIds.get(i)) || id.startsWith(invalidIds.get(i))) {
                valid = false;
                break;
            }
        }

        return valid;
    }

    /**
     * Unlike getNetworkType, returns only the type name, upper-cased in the default locale, and ""
     * when no network is active.
     */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(strings[24]);
        NetworkInfo active = conn.getActiveNetworkInfo();
        String netType = "";
        if (active != null) {
            netType = active.getTypeName().toUpperCase(Locale.getDefault());
        }

        return netType;
    }

    /**
     * Opens the file with action strings[45] and MIME type strings[99]; with no matching handler,
     * startActivity's exception propagates to the caller.
     */
    public static void openFile(Context context, String path) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(strings[45]);
        File file = new File(path);
        intent.setDataAndType(Uri.fromFile(file), strings[99]);
        context.startActivity(intent);
    }

    /**
     * 解码前的预处理：单字符的字符串先将首字符异或0x42
     * @param s 编码后的字符串
     * @return 字符数组
     */
    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        int len;
        do {
            len = chars.length;
            if (len >= 2)
                return chars;
        } while (len == 0);
        chars[0] ^= 0x42;
        return chars;
    }

    /**
     * Passing null means launchMainActivity adds no strings[19] extra.
     */
    public static void startMainActivity(Context context) {
        // 使用默认的Intent启动主Activity
        launchMainActivity(context, (String)null);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;

        try {
            // 尝试获取指定包名的应用程序信息
            pm.getApplicationInfo(packageName, 0);
            installed = true;// 成功获取则表示已安装
        } catch (PackageManager.NameNotFoundException e) {
            // 未找到则表示未安装
        }

        return installed;
    }

    /**
     * Returns the Wi-Fi MAC only when permission strings[8] is granted and the reported address is
     * non-empty; otherwise, or on any exception, the given default.
     */
    public static String getMacAddressOr(Context context, String defaulte) {
        if (hasPermission(context, strings[8])) {
            try {
                WifiManager wm = (WifiManager) context.getSystemService(strings[7]);
                WifiInfo info = wm.getConnectionInfo();
                String mac = info.getMacAddress();
                if (!TextUtils.isEmpty(mac)) {
                    // 如果MAC地址不为空，则使用获取到的MAC地址
                    defaulte = mac;
                }
            } catch (Exception e) {
                PushLogger.onIdle();
            }
        }

        return defaulte;
    }

    /*
    * 检查屏幕是否打开（方法2）
    * */
    public static boolean isScreenOn2(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(strings[40]);
        return pm.isScreenOn();
    }

    /*
    * 充电或已充满时返回电量，否则返回-1
    * */
    public static int getBatteryLevel(Context context) {
        // 通过粘性广播获取当前电池状态信息
        Intent battery = context.registerReceiver(null, new IntentFilter(strings[15]));
        int state = battery.getIntExtra(strings[13], -1);
        boolean charging = (state == BatteryManager.BATTERY_STATUS_CHARGING
                || state == BatteryManager.BATTERY_STATUS_FULL);
        if (!charging)
            return -1;

        return battery.getIntExtra(strings[14], -1);
    }

    /*
    * 根据包名启动App主界面
    * */
    public static void launchMainActivity(Context context, String message) {
        Intent intent = new Intent(strings[17]);
        String packageName = context.getPackageName();
        intent.setPackage(packageName);
        if (!TextUtils.isEmpty(message)) {//message不为空
            intent.putExtra(strings[19], message);
        }

        intent.addCategory(strings[18]);
        PackageManager pm = context.getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, 0);
        StringBuilder msg = new StringBuilder();
        msg.append(strings[16]);
        msg.append(info.activityInfo.name);
        msg.toString();
        PushLogger.onPause();
        intent.setClassName(packageName, info.activityInfo.name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The default is returned only when permission strings[54] is missing; with the permission,
     * getDeviceId may still return null, which callers must handle.
     */
    public static String getImei(Context context, String defaulte) {
        if (hasPermission(context, strings[54]))
            // 尝试通过TelephonyManager获取设备ID（如IMEI）
            return ((TelephonyManager) context.getSystemService(strings[55])).getDeviceId();

        return defaulte;
    }



    /**
     * Returns null when the package is not installed or declares no launch intent;
     * startAppActivity then tries the explicit class name.
     */
    private static Intent getLaunchIntent(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();

            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
            if (pi != null) {
                return pm.getLaunchIntentForPackage(packageName);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return null;
    }

    /**
     * For every installed package, collects the label, the package name, the version name and the
     * version code, storing them in that order in the AppInfo fields packageName, versionName,
     * channel and versionCode, then writes them under strings[51], [50], [53] and [52].
     */
    public static JSONArray getInstalledAppsJson(Context context) {
        ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo pack = packs.get(i);
            AppInfo appInfo = new AppInfo();
            appInfo.packageName = pack.applicationInfo.loadLabel(context.getPackageManager()).toString();
            appInfo.versionName = pack.packageName;
            appInfo.channel = pack.versionName;
            appInfo.versionCode = pack.versionCode;
            appInfos.add(appInfo);
        }

        JSONArray appJsonArray = new JSONArray();
        // A JSONException stops the loop, so the array returned holds only the entries written
        // before it.
        try {
            for (AppInfo app : appInfos) {
                JSONObject appJson = new JSONObject();
                appJson.put(strings[51], app.packageName);
                appJson.put(strings[50], app.versionName);
                appJson.put(strings[53], app.channel);
                appJson.put(strings[52], app.versionCode);
                appJsonArray.put(appJson);
            }
        } catch (JSONException e) {
        }

        return appJsonArray;
    }

    /**
     * Replaces the backup file with the ID's bytes in the platform default charset and returns the
     * ID. It returns null when storage is unmounted, permission strings[21] is missing, or the
     * delete, create or write fails. getRegistrationId treats null as nothing persisted.
     */
    private static String writeIdFile(Context context, String id) {
        String strRe = null;
        // 检查外部存储是否挂载且有写权限
        if (isExternalStorageMounted() && hasPermission(context, strings[21])) {
            File file = new File(storageDir); // 创建存储目录
            if (!file.exists()) {
                try {
                    // mkdir creates only the last directory level, so storageDir's parent must
                    // already exist.
                    file.mkdir();
                } catch (Exception exeMKParent) {
                    PushLogger.onIdle();
                }
            }

            File idfile = new File(idFileBackup); // 创建ID文件
            if (idfile.exists()) {
                //删除ID文件
                try {
                    idfile.delete();
                } catch (SecurityException ex) {
                    return strRe;
                }
            }

            try {
                idfile.createNewFile();
            } catch (IOException exIO) {
                PushLogger.onIdle();
                return strRe;
            }

            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(idfile);
                String cid = id;
                fout.write(cid.getBytes());
                fout.flush();
                PushLogger.onPause();
                return id;
            } catch (IOException ex2) {
                PushLogger.onIdle();
                return strRe;
            } finally {
                if (fout != null) {
                    try {
                        fout.close();
                        fout = null;
                    } catch (IOException e) {
                    }
                }
            }
        } else {

            return strRe;
        }

    }

    /**
     * Reports whether notifications should be held back now. An empty strings[97] value means off
     * and returns false. A set flag with an empty strings[95] schedule means the whole day, so it
     * returns true. Any parse error also returns true, so bad data errs toward silence.
     */
    public static boolean isInQuietHours(Context ctx) {
        try {
            // 检查免打扰标记是否为空
            String quietTime = PushSettings.getString(ctx, strings[97], "");
            if (quietTime.equals("")) {
                PushLogger.onPause();
                return false;
            }
            // 获取设置的免打扰时间段
            String dnds = PushSettings.getString(ctx, strings[95], "");
            if (TextUtils.isEmpty(dnds)) {
                PushLogger.onPause();
                return true;
            }

            StringBuilder msg = new StringBuilder();
            msg.append(strings[94]);
            msg.append(dnds);
            msg.toString();
            PushLogger.onPause();


            // The first part of the stored schedule is a run of weekday digits, and the second
            // part holds the start and end hours separated by strings[96].
            String wdays = dnds.split("")[0]; // 解析星期列表
            String dndsTemp = dnds.split("")[1]; // 解析时间范围
            char[] warr = wdays.toCharArray();
            String[] timeMin = dndsTemp.split(strings[96]);

            // 获取当前日期和时间
            Calendar c = Calendar.getInstance();
            int currentDay = c.get(Calendar.DAY_OF_WEEK);
            int currentHour = c.get(Calendar.HOUR_OF_DAY);

            for (char wday : warr) {
                int iWday = Integer.valueOf(String.valueOf(wday));

                // Calendar counts Sunday as 1, so stored digit 0 is Sunday and digit 1 matches
                // DAY_OF_WEEK 2, Monday.
                if (currentDay == iWday + 1) {
                    int val1 = Integer.valueOf(timeMin[0]);
                    int val2 = Integer.valueOf(timeMin[1]);

                    // 检查当前时间是否在免打扰时间段内
                    if (currentHour >= val1 && currentHour <= val2) {
                        return true;
                    }
                }


            }

            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /*
    *从系统设置中读取设备ID
    * */
    private static String getFromSettings(Context context, String defaulte) {
        if (hasPermission(context, strings[23])) {
            try {
                defaulte = Settings.System.getString(context.getContentResolver(), strings[20]);
            } catch (Exception e) {
                PushLogger.onStop();
            }
        }
        return defaulte;
    }

    /**
     * Reads a JSON window from PushSettings key strings[103]. It returns false when the value is
     * absent or unparsable, when any field is missing or negative, or when an hour exceeds 23 or a
     * minute exceeds 59. Otherwise it returns whether the current local time lies inside the
     * window, both ends inclusive.
     */
    public static boolean isInPushTimeWindow(Context context) {
        boolean isACK = false;


        String pushWindow = PushSettings.getString(context, strings[103], "");
        if (TextUtils.isEmpty(pushWindow)) {
            return isACK;
        }

        try {
            JSONObject tjo = new JSONObject(pushWindow);
            // 解析JSON对象，设置小时和分钟的范围
            int startHour = tjo.optInt(strings[106], -1);
            int startMinute = tjo.optInt(strings[104], -1);
            int endHour = tjo.optInt(strings[107], -1);
            int endMinute = tjo.optInt(strings[105], -1);

            if (startHour < 0 || startMinute < 0 || endHour < 0 || endMinute < 0) {
                return isACK;
            }

            // 验证分钟和小时的范围有效性
            if (startMinute > 59 || endMinute > 59 || endHour > 23 || startHour > 23) {
                return isACK;
            }


            Calendar cal = Calendar.getInstance();
            int curHour = cal.get(Calendar.HOUR_OF_DAY);
            int curMinute = cal.get(Calendar.MINUTE);
            // For 9:30 to 17:15: 12:00 and 17:15 are inside, while 9:10 and 17:16 are outside.
            if (startHour < endHour) {
                // 一般时间段（例如 9:00 到 17:00）
                isACK = ((curHour > startHour && curHour < endHour)
                         // 当前时间大于开始小时并且小于结束小时
                        || (curHour == startHour && curMinute >= startMinute)
                         // 当前时间为开始小时，且当前分钟大于或等于开始分钟
                        || (curHour == endHour && curMinute <= endMinute))
                         // 当前时间为结束小时，且当前分钟小于或等于结束分钟
                        ? true : false;
            } else if (startHour == endHour) {
                // 开始小时和结束小时相同
                isACK = ((curHour == startHour && curMinute >= startMinute)
                         // 当前时间为开始小时，且当前分钟大于或等于开始分钟
                        && (curHour == endHour && curMinute <= endMinute))
                        // 并且当前时间为结束小时，且当前分钟小于或等于结束分钟
                        ? true : false;
            } else if (startHour > endHour) {
                // 开始时间大于结束时间（例如 17:00 到次日 9:00）
                isACK = ((curHour > startHour && curHour <= 23) || // 当前时间大于开始小时且小于等于23小时
                        (curHour >= 0 && curHour < endHour) ||  // 当前时间大于等于0小时且小于结束小时
                        (curHour == startHour && curMinute >= startMinute) || // 当前时间为开始小时，且当前分钟大于或等于开始分钟
                        (curHour == endHour && curMinute <= endMinute)) // 当前时间为结束小时，且当前分钟小于或等于结束分钟
                        ? true : false;
            }

            return isACK;
        } catch (JSONException ignore) {
        }


        return isACK;
    }

    /**
     * Returns the ID only when Settings.System reports the write succeeded, and null when
     * permission strings[23] is missing or the write fails or throws.
     */
    private static String writeToSettings(Context context, String id) {
        String strRe = null;

        if (hasPermission(context, strings[23])) {
            try {
                if (Settings.System.putString(context.getContentResolver(), strings[20], id))
                    return id;
            } catch (Exception e) {
                PushLogger.onStop();
            }
        }


        return strRe;
    }

    /**
     * 检查极光推送配置是否正确
     * 验证推送服务、接收器、权限等是否配置正确
     * @param context 上下文对象
     * @return Boolean true表示配置正确，false表示配置有误
     */
    public static boolean checkPushSetup(Context context) {
        // 记录检查开始日志
        PushLogger.logDebug(strings[70], strings[73]);

        boolean result = true;// 初始化为成功状态

        //检查 PushService 是否存在
        if (!hasServiceComponent(context, PushService.class.getCanonicalName())) {
            StringBuilder builderSv = new StringBuilder();
            builderSv.append(strings[66]);
            builderSv.append(PushService.class.getCanonicalName());
            PushLogger.logError(strings[70], builderSv.toString());
            result = false;// 核心服务缺失，配置失败
        } else if (!hasService(context, strings[74], false)) {
            PushLogger.logError(strings[70], strings[79]);
            result = false;
        } else if (!hasService(context, strings[82], false)) {
            PushLogger.logError(strings[70], strings[77]);
            result = false;
        } else {
            hasServiceComponent(context, DownloadService.class.getCanonicalName());


            if (hasReceiver(context, PushReceiver.class.getCanonicalName())) {
                // Only a warning: PushReceiver also handling strings[81] does not fail the check.
                if (hasReceiverForAction(context, PushReceiver.class.getCanonicalName(), strings[81])) {
                    PushLogger.logWarn(strings[70], strings[76]);
                }

                if (!hasBroadcastReceiver(context, strings[75], true)) {
                    PushLogger.logError(strings[70], strings[69]);
                    result = false;
                } else if (!hasReceiver(context, AlarmReceiver.class.getCanonicalName())) {
                    StringBuilder builderRe = new StringBuilder();
                    builderRe.append(strings[65]);
                    builderRe.append(AlarmReceiver.class.getCanonicalName());
                    PushLogger.logError(strings[70], builderRe.toString());
                    result = false;
                } else {
                    hasActivityComponent(context, PushActivity.class.getCanonicalName());

                    // Check the push activity can be resolved
                    String action = strings[34];
                    PackageManager pm = context.getPackageManager();
                    Intent intent = new Intent(action);
                    intent.addCategory(context.getPackageName());
                    List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
                    if (activities.isEmpty()) {
                    }

                    // The app-specific permission must be declared by an installed package, as
                    // isPermissionDefined checks, before the app can hold it; it is then checked
                    // together with the required list.
                    String permission = context.getPackageName() + strings[68];
                    if (!isPermissionDefined(context, permission)) {
                        StringBuilder builderRe2 = new StringBuilder();
                        builderRe2.append(strings[67]);
                        builderRe2.append(permission);
                        PushLogger.logError(strings[70],builderRe2.toString());
                        result = false;
                    } else {
                        requiredPermissions.add(permission);

                        boolean permissionsGranted = true;
                        // Stops at the first missing required permission, so one run reports at
                        // most one of them.
                        for (Iterator<String> iterator = requiredPermissions.iterator(); iterator.hasNext(); ) {
                            String perm = iterator.next();
                            if (!hasPermission(context.getApplicationContext(), perm)) {
                                StringBuilder builderP = new StringBuilder();
                                builderP.append(strings[84]);
                                builderP.append(perm);
                                PushLogger.logError(strings[70], builderP.toString());
                                result = false;
                                permissionsGranted = false;
                                break;
                            }
                        }

                        if (permissionsGranted) {
                            // Apps signed with signerPrincipal must also hold strings[23], the
                            // permission that gates system-settings reads and writes for the
                            // registration ID.
                            if (isSignedByDeveloper(context) && !hasPermission(context.getApplicationContext(), strings[23])) {
                                PushLogger.logError(strings[70], strings[71]);
                                result = false;
                            } else {
                                for (String perm : optionalPermissions) {
                                    if (!hasPermission(context.getApplicationContext(), perm)) {
                                        StringBuilder builderP = new StringBuilder();
                                        builderP.append(strings[80]);
                                        builderP.append(perm);
                                        PushLogger.logWarn(strings[70], builderP.toString());
                                    }
                                }

                                for (String perm : PushSdkHelper.criticalPermissions) {
                                    if (!hasPermission(context.getApplicationContext(), perm)) {
                                        StringBuilder builderC = new StringBuilder();
                                        builderC.append(strings[80]);
                                        builderC.append(perm);
                                        builderC.append(strings[83]);
                                        PushLogger.logWarn(strings[70], builderC.toString());
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A PushReceiver missing from the manifest is logged but not counted as a failure;
                // receivers are registered at runtime instead, so result stays true.
                StringBuilder builder = new StringBuilder();
                builder.append(strings[65]);
                builder.append(PushReceiver.class.getCanonicalName());
                PushLogger.logError(strings[70], builder.toString());

                registerPushReceivers(context);
            }
        }

        boolean isValidAppKey;
        // Only AppInitializer.appKey counts here; the manifest meta-data fallback in getAppKey is
        // not consulted.
        if (!TextUtils.isEmpty(AppInitializer.appKey)) {
            isValidAppKey = true; // 已设置AppKey
        } else {
            PushLogger.logWarn(strings[70], strings[78]);
            isValidAppKey = false; // 未设置AppKey
        }

        if (!AppInitializer.debug &&
                !hasInstrumentedActivity(context)) {
            PushLogger.logWarn(strings[70], strings[72]);
        }
        return isValidAppKey && result;
    }

    /**
     * Unregisters only in the case where registerPushReceivers ran, that is, with a receiver
     * instance and no manifest-declared PushReceiver. pushReceiver is not cleared, so a second
     * call's IllegalArgumentException is caught and logged.
     */
    public static void unregisterPushReceiver(Context context) {
        if (pushReceiver != null && !hasReceiver(context, PushReceiver.class.getCanonicalName())) {
            try {
                context.unregisterReceiver(pushReceiver);
            } catch (Exception e) {
                e.getMessage();
                PushLogger.onStop();
            }

        }
    }

    /**
     * Looks up an activity declared in this package; returns false when the manifest lacks it.
     */
    private static boolean hasActivityComponent(Context context, String activityName) {
        PackageManager pm = context.getPackageManager();
        boolean exists = false;
        ComponentName componentName = new ComponentName(context.getPackageName(), activityName);
        try {
            pm.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            exists = true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return exists;
    }

    /**
     * Same manifest lookup as hasActivityComponent, but for a service.
     */
    private static boolean hasServiceComponent(Context context, String className) {
        PackageManager pm = context.getPackageManager();
        boolean exists = false;
        ComponentName componentName = new ComponentName(context.getPackageName(), className);

        try {
            pm.getServiceInfo(componentName, PackageManager.GET_META_DATA);
            exists = true;
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        return exists;
    }

    public static long getServiceTime(Context context) {
        return PushService.a(context);
    }

    public static String getServiceToken(Context context) {
        return PushService.b(context);
    }

    /**
     * Reads this package's signatures, parses each as an X.509 certificate using factory type
     * strings[109], and returns true at the first one whose subject equals signerPrincipal. A
     * lookup or parsing exception gives false.
     */
    public static boolean isSignedByDeveloper(Context context) {
        boolean result = false;

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);// 获取包信息（包含签名）
            Signature[] signatures = packageInfo.signatures;
            CertificateFactory certFactory = CertificateFactory.getInstance(strings[109]); // 证书工厂


            for (int i = 0; i < signatures.length; i++) {
                X509Certificate cert = (X509Certificate) certFactory.generateCertificate(
                        new ByteArrayInputStream(signatures[i].toByteArray()));
                result = cert.getSubjectX500Principal().equals(signerPrincipal);// 比较证书持有者信息

                if (result) {
                    return result;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Uses the value stored under strings[41] while it passes isValidId; otherwise resolveId runs
     * and its result is stored, even when that result is "", so an invalid result is resolved
     * again on every call.
     */
    public static String getStoredId(Context context) {
        String uid = PushSettings.getString(context, strings[41], "");
        if (TextUtils.isEmpty(uid) || !isValidId(uid)) {
            uid = resolveId(context);
            PushSettings.putString(context, strings[41], uid);
        }

        return uid;
    }

    /**
     * Writes to all three stores, with PushSettings last; failures of the settings and file writes
     * are ignored, and an empty ID writes nothing.
     */
    public static void saveRegistrationId(Context context, String id) {
        if (!TextUtils.isEmpty(id)) {
            writeToSettings(context, id);
            writeIdFile(context, id);
            PushSettings.putString(context, strings[20], id);
        }
    }

    /*
    * 获取注册ID：依次从本地存储、系统设置、备份文件读取，都没有时生成新ID
    * */
    public static String getRegistrationId(Context context) {
        // Stores are checked in order: PushSettings, system settings, backup file. idSource
        // records which one supplied the ID, as an IdSource ordinal.
        String id = PushSettings.getString(context, strings[20], null);
        if (!TextUtils.isEmpty(id)) {
            idSource = IdSource.PREFERENCES.ordinal();
        } else {
            id = getFromSettings(context, id);
            // Found only in system settings: the value is copied to the backup file and to
            // PushSettings, so the next call returns from the first branch.
            if (!TextUtils.isEmpty(id)) {
                idSource = IdSource.SETTINGS.ordinal();
                writeIdFile(context, id);
                PushSettings.putString(context, strings[20], id);
            } else {
                id = readIdFromFile(context);
                // Found only in the backup file: the value is copied back to system settings and
                // to PushSettings.
                if (!TextUtils.isEmpty(id)) {
                    idSource = IdSource.BACKUP_FILE.ordinal();
                    writeToSettings(context, id);
                    PushSettings.putString(context, strings[20], id);
                } else {
                    boolean canWriteSettings = hasPermission(context, strings[23]);
                    boolean canWriteFile = hasPermission(context, strings[21]) && isExternalStorageMounted();
                    // 无处可保存新ID时使用设备自身的标识
                    boolean useFallback;
                    // A writable file always allows generating a new ID. Settings alone allow it
                    // only when writeSettingsId succeeds. With neither available, the device's own
                    // identifier is used.
                    if (canWriteSettings || canWriteFile) {
                        useFallback = !canWriteFile && canWriteSettings && !writeSettingsId(context);
                    } else {
                        useFallback = true;
                    }

                    if (useFallback) {
                        idSource = IdSource.FALLBACK.ordinal();
                        id = getDeviceUniqueId(context);
                    } else {
                        // id is null or empty here, so without the phone permission imei is that
                        // value, and string concatenation turns a null into the text "null".
                        String imei = getImei(context, id);
                        String androidId = getAndroidId(context);
                        String mac = getMacAddressOr(context, "");
                        // The random UUID makes each hash unique; if hashing fails and returns "",
                        // the bare UUID is kept as the ID.
                        id = UUID.randomUUID().toString();
                        String hashed = md5Hex(imei + androidId + mac + id);
                        if (!TextUtils.isEmpty(hashed)) {
                            id = hashed;
                        }
                        String settingsResult = writeToSettings(context, id);
                        // writeToSettings runs first and writeIdFile inside the condition, so both
                        // writes are always attempted. Only when both return null is the fallback
                        // ID used, and it is not saved, so the next call goes through generation
                        // again.
                        if (TextUtils.isEmpty(writeIdFile(context, id)) && TextUtils.isEmpty(settingsResult)) {
                            idSource = IdSource.FALLBACK.ordinal();
                            PushLogger.onRelease();
                            id = getDeviceUniqueId(context);
                        } else {
                            StringBuilder builder = new StringBuilder();
                            builder.append(strings[119]);
                            builder.append(id);
                            builder.toString();
                            PushLogger.onRelease();
                            PushSettings.putString(context, strings[20], id);
                            idSource = IdSource.GENERATED.ordinal();
                        }
                    }
                }
            }
        }
        return id;
    }

    /**
     * Builds a new partial wake lock tagged strings[39], releases the previously stored one,
     * stores the new one and acquires it without a timeout. Because it is not reference counted,
     * the single release in releaseWakeLock frees it however often acquire ran.
     */
    public static void acquireWakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(strings[40]);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, strings[39]);
        wakeLock.setReferenceCounted(false);
        releaseWakeLock();
        WakeLockManager.getInstance().setWakeLock(wakeLock);
        if (!WakeLockManager.getInstance().getWakeLock().isHeld()) {
            WakeLockManager.getInstance().getWakeLock().acquire();
        }
        PushLogger.onRelease();
    }

    /**
     * Returns the PushSettings value under strings[33], or "" when absent.
     */
    public static String getStoredAppKey(Context context) {
        return PushSettings.getString(context, strings[33], "");
    }

    /*
    * 获取APP key
    * */
    public static String getAppKey(Context context) {
        String JPUSH_APPKEY = AppInitializer.appKey;
        String str = JPUSH_APPKEY;
        if (TextUtils.isEmpty(JPUSH_APPKEY)) {   // 为空时尝试从 Manifest 的 meta-data 中获取
            PackageManager pm = context.getPackageManager();

            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    JPUSH_APPKEY = appInfo.metaData.getString(strings[101]);
                    str = JPUSH_APPKEY;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return str;
    }

    /**
     * Returns the md5Hex of the Wi-Fi MAC followed by the device model. The result is null without
     * permission strings[8], with an empty MAC, or after an exception.
     */
    private static String getMacBasedId(Context context) {
        String id = null;

        if (hasPermission(context, strings[8])) {
            try {
                WifiManager wm = (WifiManager) context.getSystemService(strings[7]);
                WifiInfo vInfo = wm.getConnectionInfo();
                String macAdress = vInfo.getMacAddress();
                if (macAdress != null && !macAdress.equals("")) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(strings[100]);
                    builder.append(macAdress);
                    builder.toString();
                    PushLogger.onPause();
                    id = md5Hex(macAdress + android.os.Build.MODEL);
                }
            } catch (Exception e) {
                PushLogger.onIdle();
            }

        }

        return id;
    }

    /**
     * Tries the IMEI first and returns it when isValidId accepts it. Otherwise it tries
     * ANDROID_ID, rejected also when its lower-case form equals strings[37], then the MAC-based
     * hash, then getOrCreateInstallId. A null from that last step becomes "". Any exception goes
     * straight to getOrCreateInstallId.
     */
    private static String resolveId(Context context) {
        String id = null;

        try {
            id = getImei(context, "");
            if (!isValidId(id)) {
                id = getAndroidId(context);
                if (TextUtils.isEmpty(id) || !isValidId(id) || strings[37].equals(id.toLowerCase(Locale.getDefault())))
                    id = getMacBasedId(context);

                if (TextUtils.isEmpty(id) || !isValidId(id))
                    id = getOrCreateInstallId(context);

                if (id == null) {
                    id = "";
                }
            }
        } catch (Exception e) {
            PushLogger.onIdle();
            id = getOrCreateInstallId(context);
        }
        return id;
    }

    /**
     * Looks for an install ID in private preferences strings[110] under key strings[111] first.
     * With storage unmounted, it creates a random UUID there and commits it synchronously. With
     * storage mounted, it uses PushSettings key strings[113], then the first line of idFile, and
     * otherwise creates a new ID and writes it to both.
     */
    private static String getOrCreateInstallId(Context context) {
        PushLogger.onRelease();
        String id = context.getSharedPreferences(strings[110], Context.MODE_PRIVATE).getString(strings[111], null);
        if (TextUtils.isEmpty(id)) {
            if (!isExternalStorageMounted()) {
                SharedPreferences sp = context.getSharedPreferences(strings[110], Context.MODE_PRIVATE);
                id = sp.getString(strings[111], null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(strings[111], id);
                    editor.commit();
                }
            } else {
                // 尝试从本地设置中获取 ID
                id = PushSettings.getString(context, strings[113], null);
                if (id == null) {
                    File file = new File(PushSdkHelper.idFile);
                    if (file.exists()) {
                        try {
                            FileInputStream fin = new FileInputStream(file);
                            ArrayList<String> ids = FileCodec.readLines(fin);
                            if (ids.size() > 0) {
                                id = (String) ids.get(0);
                                PushSettings.putString(context, strings[113], id);
                                StringBuilder builderUid = new StringBuilder();
                                builderUid.append(strings[112]);
                                builderUid.append(id);
                                builderUid.toString();
                                PushLogger.onPause();
                                return id;
                            }
                        } catch (FileNotFoundException e) {
                        }
                    }

                    // 如果文件无法获取唯一 ID ，则生成唯一标识后立即记录到文件
                    id = "";
                    // nameUUIDFromBytes builds a type-3 UUID from a hash of the text, here the
                    // current time in milliseconds, so the same millisecond always gives the same
                    // value; StringUtils.toIdString then formats it.
                    id = UUID.nameUUIDFromBytes((id + System.currentTimeMillis()).getBytes()).toString();
                    id = StringUtils.toIdString(id);
                    PushSettings.putString(context, strings[113], id);


                    FileOutputStream fout = null;
                    try {
                        // createNewFile does nothing if the file exists; the stream below
                        // overwrites it either way. A creation failure still returns the ID
                        // already stored in PushSettings.
                        file.createNewFile();
                    } catch (IOException exIO) {
                        PushLogger.onIdle();
                        return id;
                    }

                    try {
                        fout = new FileOutputStream(file);
                        String cid = id;
                        fout.write(cid.getBytes());
                        fout.flush();
                        PushLogger.onPause();
                    } catch (IOException ex2) {
                        PushLogger.onIdle();
                    } finally {
                        try {
                            if (fout != null)
                                fout.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }

        return id;
    }

    /**
     * Returns the first line of the backup file, or null when storage is unmounted, permission
     * strings[21] is missing, the file is absent or the file is empty.
     */
    private static String readIdFromFile(Context context) {
        String ret = null;
        // 检查外部存储是否可用且有权限
        if (isExternalStorageMounted() && hasPermission(context, strings[21])) {
            File f = new File(idFileBackup);
            if (f.exists()) {
                try {
                    FileInputStream fin = new FileInputStream(f);
                    ArrayList<String> ids = FileCodec.readLines(fin);
                    if (ids.size() > 0) {
                        ret = (String) ids.get(0);
                        StringBuilder builderRe = new StringBuilder();
                        builderRe.append(strings[22]);
                        builderRe.append(ret);
                        builderRe.toString();
                        PushLogger.onPause();
                    }
                } catch (FileNotFoundException e) {
                    return ret;
                }
            }
        } else {
            PushLogger.onStop();
        }
        return ret;
    }

    /**
     * getPermissionInfo succeeds only when some installed package declares the permission, which
     * is independent of whether this app holds it. A null context or an empty name throws, as in
     * hasPermission.
     */
    private static boolean isPermissionDefined(Context context, String perm) {
        if (context != null && !TextUtils.isEmpty(perm)) {
            PackageManager pm = context.getPackageManager();
            boolean defined = false;

            try {
                pm.getPermissionInfo(perm, PackageManager.GET_META_DATA);
                defined = true;
            } catch (PackageManager.NameNotFoundException e) {
            }

            return defined;
        } else {
            throw new IllegalArgumentException(strings[10]);
        }
    }


    static {
        // 解码全部字符串常量
        strings = new String[126];
        // This table must be filled before anything below, since signerPrincipal reads
        // strings[125] and the permission lists reuse strings[21] and strings[8].
        strings[0] = xorDecode(prepareChars(""));
        strings[1] = xorDecode(prepareChars(""));
        strings[2] = xorDecode(prepareChars(""));
        strings[3] = xorDecode(prepareChars(""));
        strings[4] = xorDecode(prepareChars(""));
        strings[5] = xorDecode(prepareChars(""));
        strings[6] = xorDecode(prepareChars(""));
        strings[7] = xorDecode(prepareChars(""));
        strings[8] = xorDecode(prepareChars(""));
        strings[9] = xorDecode(prepareChars(""));
        strings[10] = xorDecode(prepareChars(""));
        strings[11] = xorDecode(prepareChars(""));
        strings[12] = xorDecode(prepareChars(""));
        strings[13] = xorDecode(prepareChars(""));
        strings[14] = xorDecode(prepareChars(""));
        strings[15] = xorDecode(prepareChars(""));
        strings[16] = xorDecode(prepareChars(""));
        strings[17] = xorDecode(prepareChars(""));
        strings[18] = xorDecode(prepareChars(""));
        strings[19] = xorDecode(prepareChars(""));
        strings[20] = xorDecode(prepareChars(""));
        strings[21] = xorDecode(prepareChars(""));
        strings[22] = xorDecode(prepareChars(""));
        strings[23] = xorDecode(prepareChars(""));
        strings[24] = xorDecode(prepareChars(""));
        strings[25] = xorDecode(prepareChars(""));
        strings[26] = xorDecode(prepareChars(""));
        strings[27] = xorDecode(prepareChars(""));
        strings[28] = xorDecode(prepareChars(""));
        strings[29] = xorDecode(prepareChars(""));
        strings[30] = xorDecode(prepareChars(""));
        strings[31] = xorDecode(prepareChars(""));
        strings[32] = xorDecode(prepareChars(""));
        strings[33] = xorDecode(prepareChars(""));
        strings[34] = xorDecode(prepareChars(""));
        strings[35] = xorDecode(prepareChars(""));
        strings[36] = xorDecode(prepareChars(""));
        strings[37] = xorDecode(prepareChars(""));
        strings[38] = xorDecode(prepareChars(""));
        strings[39] = xorDecode(prepareChars(""));
        strings[40] = xorDecode(prepareChars(""));
        strings[41] = xorDecode(prepareChars(""));
        strings[42] = xorDecode(prepareChars(""));
        strings[43] = xorDecode(prepareChars(""));
        strings[44] = xorDecode(prepareChars(""));
        strings[45] = xorDecode(prepareChars(""));
        strings[46] = xorDecode(prepareChars(""));
        strings[47] = xorDecode(prepareChars(""));
        strings[48] = xorDecode(prepareChars(""));
        strings[49] = xorDecode(prepareChars(""));
        strings[50] = xorDecode(prepareChars(""));
        strings[51] = xorDecode(prepareChars(""));
        strings[52] = xorDecode(prepareChars(""));
        strings[53] = xorDecode(prepareChars(""));
        strings[54] = xorDecode(prepareChars(""));
        strings[55] = xorDecode(prepareChars(""));
        strings[56] = xorDecode(prepareChars(""));
        strings[57] = xorDecode(prepareChars(""));
        strings[58] = xorDecode(prepareChars(""));
        strings[59] = xorDecode(prepareChars(""));
        strings[60] = xorDecode(prepareChars(""));
        strings[61] = xorDecode(prepareChars(""));
        strings[62] = xorDecode(prepareChars(""));
        strings[63] = xorDecode(prepareChars(""));
        strings[64] = xorDecode(prepareChars(""));
        strings[65] = xorDecode(prepareChars(""));
        strings[66] = xorDecode(prepareChars(""));
        strings[67] = xorDecode(prepareChars(""));
        strings[68] = xorDecode(prepareChars(""));
        strings[69] = xorDecode(prepareChars(""));
        strings[70] = xorDecode(prepareChars(""));
        strings[71] = xorDecode(prepareChars(""));
        strings[72] = xorDecode(prepareChars(""));
        strings[73] = xorDecode(prepareChars(""));
        strings[74] = xorDecode(prepareChars(""));
        strings[75] = xorDecode(prepareChars(""));
        strings[76] = xorDecode(prepareChars(""));
        strings[77] = xorDecode(prepareChars(""));
        strings[78] = xorDecode(prepareChars(""));
        strings[79] = xorDecode(prepareChars(""));
        strings[80] = xorDecode(prepareChars(""));
        strings[81] = xorDecode(prepareChars(""));
        strings[82] = xorDecode(prepareChars(""));
        strings[83] = xorDecode(prepareChars(""));
        strings[84] = xorDecode(prepareChars(""));
        strings[85] = xorDecode(prepareChars(""));
        strings[86] = xorDecode(prepareChars(""));
        strings[87] = xorDecode(prepareChars(""));
        strings[88] = xorDecode(prepareChars(""));
        strings[89] = xorDecode(prepareChars(""));
        strings[90] = xorDecode(prepareChars(""));
        strings[91] = xorDecode(prepareChars(""));
        strings[92] = xorDecode(prepareChars(""));
        strings[93] = xorDecode(prepareChars(""));
        strings[94] = xorDecode(prepareChars(""));
        strings[95] = xorDecode(prepareChars(""));
        strings[96] = xorDecode(prepareChars(""));
        strings[97] = xorDecode(prepareChars(""));
        strings[98] = xorDecode(prepareChars(""));
        strings[99] = xorDecode(prepareChars(""));
        strings[100] = xorDecode(prepareChars(""));
        strings[101] = xorDecode(prepareChars(""));
        strings[102] = xorDecode(prepareChars(""));
        strings[103] = xorDecode(prepareChars(""));
        strings[104] = xorDecode(prepareChars(""));
        strings[105] = xorDecode(prepareChars(""));
        strings[106] = xorDecode(prepareChars(""));
        strings[107] = xorDecode(prepareChars(""));
        strings[108] = xorDecode(prepareChars(""));
        strings[109] = xorDecode(prepareChars(""));
        strings[110] = xorDecode(prepareChars(""));
        strings[111] = xorDecode(prepareChars(""));
        strings[112] = xorDecode(prepareChars(""));
        strings[113] = xorDecode(prepareChars(""));
        strings[114] = xorDecode(prepareChars(""));
        strings[115] = xorDecode(prepareChars(""));
        strings[116] = xorDecode(prepareChars(""));
        strings[117] = xorDecode(prepareChars(""));
        strings[118] = xorDecode(prepareChars(""));
        strings[119] = xorDecode(prepareChars(""));
        strings[120] = xorDecode(prepareChars(""));
        strings[121] = xorDecode(prepareChars(""));
        strings[122] = xorDecode(prepareChars(""));
        strings[123] = xorDecode(prepareChars(""));
        strings[124] = xorDecode(prepareChars(""));
        strings[125] = xorDecode(prepareChars(""));

        // 不规范的设备ID
        invalidIds = new ArrayList<String>();
        // These four entries are the initial rejection prefixes for isValidId.
        invalidIds.add(xorDecode(prepareChars("")));
        invalidIds.add(xorDecode(prepareChars("")));
        invalidIds.add(xorDecode(prepareChars("")));
        invalidIds.add(xorDecode(prepareChars("")));

        signerPrincipal = new X500Principal(strings[125]);

        StringBuilder sDir = new StringBuilder();
        // Each path is the external storage root at class load plus a fixed suffix, computed once,
        // so later changes to the storage root are not seen.
        sDir.append(Environment.getExternalStorageDirectory().getPath());
        sDir.append(xorDecode(prepareChars("")));
        storageDir = sDir.toString();
        StringBuilder sRe = new StringBuilder();
        sRe.append(Environment.getExternalStorageDirectory().getPath());
        sRe.append(xorDecode(prepareChars("")));
        idFile = sRe.toString();
        StringBuilder sBu = new StringBuilder();
        sBu.append(Environment.getExternalStorageDirectory().getPath());
        sBu.append(xorDecode(prepareChars("")));
        idFileBackup = sBu.toString();

        // The initial source before getRegistrationId has run; which IdSource constant has ordinal
        // 1 is set by that enum.
        idSource = 1;

        // 所需要的权限
        requiredPermissions = new ArrayList<String>();
        optionalPermissions = new ArrayList<String>();
        // strings[21] is both required here and the permission that writeIdFile and readIdFromFile
        // need for the backup file.
        requiredPermissions.add(xorDecode(prepareChars("")));
        requiredPermissions.add(xorDecode(prepareChars("")));
        requiredPermissions.add(strings[21]);
        requiredPermissions.add(xorDecode(prepareChars("")));
        optionalPermissions.add(xorDecode(prepareChars("")));
        optionalPermissions.add(xorDecode(prepareChars("")));
        criticalPermissions = new ArrayList<String>();
        criticalPermissions.add(xorDecode(prepareChars("")));
        criticalPermissions.add(xorDecode(prepareChars("")));
        criticalPermissions.add(xorDecode(prepareChars("")));
        criticalPermissions.add(strings[8]);
    }
}
