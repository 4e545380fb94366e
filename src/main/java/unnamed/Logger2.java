/*
 * Routes log calls by level flag (1 verbose, 2 debug, 4 info, 8 warn, 16 error) to
 * android.util.Log when PushService.b is set, and also turns them into timestamped EventRecord
 * entries for an EventBatcher. The batcher is created in the static initializer after the date
 * pattern is unmasked and the formatter built; init configures it with a context and token, and
 * flush asks it to check whether to flush.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.service.PushService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger2 {

    private static final SimpleDateFormat dateFormat;
    private static EventBatcher config;
    private static final String dateFormatPattern;

    public static void flush() {
        if (config != null) {
            config.checkFlush();
        }
    }

    /**
     * A level reaches the batcher only if it is enabled and its flags have that level's bit, e.g.
     * flags 24 (8|16) keep warn and error but drop debug since 24 & 2 is 0; the console output
     * above does not depend on this.
     */
    private static void log(int type, String tag, String content) {
        // fileName stays empty for every record.
        String fileName = "";
        switch (type) {
            case 1:
                if (PushService.b) {
                    Log.v(tag, content);
                }
                break;
            case 2:
                if (PushService.b) {
                    Log.d(tag, content);
                }
                break;
            case 4:
                if (PushService.b) {
                    Log.i(tag, content);
                }
                break;
            case 8:
                if (PushService.b) {
                    Log.w(tag, content);
                }
                break;
            case 16:
                if (PushService.b) {
                    Log.e(tag, content);
                }
                break;
            default:
                break;
        }
        if (config == null || !config.enabled || (config.flags & type) == 0) {
            return;
        }
        // Each record carries the time of the call formatted with the shared dateFormat.
        String timestamp = dateFormat.format(new Date());
        EventRecord record = new EventRecord(type, fileName, tag, content, timestamp);
        if (config != null) {
            config.addRecord(record);
        }
    }

    /**
     * A null context leaves the batcher unconfigured.
     */
    public static void init(String token, Context context) {
        if (context != null && config != null) {
            config.configure(context, token);
        }
    }

    public static void verbose(String tag, String content) {
        log(1, tag, content);
    }

    public static void debug(String tag, String content) {
        log(2, tag, content);
    }

    public static void info(String tag, String content) {
        log(4, tag, content);
    }

    public static void warn(String tag, String content) {
        log(8, tag, content);
    }

    public static void error(String tag, String content) {
        log(16, tag, content);
    }
    
    static {
        // Removes the XOR mask from the embedded date pattern
        char[] data = "".toCharArray();
        for (int index = 0; index < data.length; index++) {
            int key;
            switch (index % 5) {
                default:
                    key = 49;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 60;
                    break;
                case 0:
                    key = 125;
                    break;
            }
            data[index] = (char) (data[index] ^ key);
        }
        dateFormatPattern = new String(data).intern();
        dateFormat = new SimpleDateFormat(dateFormatPattern);
        config = new EventBatcher();
    }
}
