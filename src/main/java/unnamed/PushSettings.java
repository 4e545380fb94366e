/*
 * Keeps push runtime settings in one private SharedPreferences file and copies them into the
 * static state of PushService, EventCache and ActionDispatcher. saveSettings takes a JSON object
 * and writes each recognised field whose value differs from the absent marker. It validates and
 * expands one range field, commits once, and then calls applyStoredSettings, which reads every
 * stored setting back and applies it. loadSettings runs the same apply step on whatever is already
 * stored. Both rely on getPrefs having opened the static prefs handle first, because
 * applyStoredSettings reads that field directly, and all key names come from a 49-entry string
 * table built when the class loads.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.service.PushService;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class PushSettings {
    /**
     * Opened once by getPrefs and shared by every static method; it stays null until the first
     * call that goes through getPrefs.
     */
    private static SharedPreferences prefs = null;
    /**
     * Filled by the static initializer, index 0 through 48. Entries serve as preference keys,
     * which are also the JSON field names in saveSettings, and as fixed values. Index 7 is the
     * default meaning a setting is absent, and indexes 13 and 0 are the values that switch a flag
     * on or off.
     */
    private static final String[] strings = new String[49];

    // Decodes the XOR-obfuscated key strings into the table.
    static {
        String str = "";
        // State -1 selects the default branch first, which stores into index 0. Each later state
        // stores into the current index and advances both index and state, so entries fill in
        // order 0, 1, 2 up to 48, one decode per entry.
        int state = -1;
        int index = 0;
        decode:
        while (true) {
            char[] charArray = str.toCharArray();
            int length = charArray.length;
            int pos = 0;
            do {
                char c = charArray[pos];
                int key;
                // Each character is XORed with one of five keys chosen by its position modulo 5;
                // for example position 6 gives 6 % 5 = 1 and key 36, so the cycle restarts every
                // five characters.
                switch (pos % 5) {
                    case 0:
                        key = 89;
                        break;
                    case 1:
                        key = 36;
                        break;
                    case 2:
                        key = 40;
                        break;
                    case 3:
                        key = 93;
                        break;
                    default:
                        key = 102;
                        break;
                }
                charArray[pos] = (char) (key ^ c);
                pos++;
            } while (length > pos);
            // Interning lets equal entries share one String instance.
            String decoded = new String(charArray).intern();
            switch (state) {
                case 0:
                    strings[index] = decoded;
                    index = 2;
                    str = "";
                    state = 1;
                    break;
                case 1:
                    strings[index] = decoded;
                    index = 3;
                    str = "";
                    state = 2;
                    break;
                case 2:
                    strings[index] = decoded;
                    index = 4;
                    str = "";
                    state = 3;
                    break;
                case 3:
                    strings[index] = decoded;
                    index = 5;
                    str = "";
                    state = 4;
                    break;
                case 4:
                    strings[index] = decoded;
                    index = 6;
                    str = "";
                    state = 5;
                    break;
                case 5:
                    strings[index] = decoded;
                    index = 7;
                    str = "";
                    state = 6;
                    break;
                case 6:
                    strings[index] = decoded;
                    index = 8;
                    str = "";
                    state = 7;
                    break;
                case 7:
                    strings[index] = decoded;
                    index = 9;
                    str = "";
                    state = 8;
                    break;
                case 8:
                    strings[index] = decoded;
                    index = 10;
                    str = "";
                    state = 9;
                    break;
                case 9:
                    strings[index] = decoded;
                    index = 11;
                    str = "";
                    state = 10;
                    break;
                case 10:
                    strings[index] = decoded;
                    index = 12;
                    str = "";
                    state = 11;
                    break;
                case 11:
                    strings[index] = decoded;
                    index = 13;
                    str = "";
                    state = 12;
                    break;
                case 12:
                    strings[index] = decoded;
                    index = 14;
                    str = "";
                    state = 13;
                    break;
                case 13:
                    strings[index] = decoded;
                    index = 15;
                    str = "";
                    state = 14;
                    break;
                case 14:
                    strings[index] = decoded;
                    index = 16;
                    str = "";
                    state = 15;
                    break;
                case 15:
                    strings[index] = decoded;
                    index = 17;
                    str = "";
                    state = 16;
                    break;
                case 16:
                    strings[index] = decoded;
                    index = 18;
                    str = "";
                    state = 17;
                    break;
                case 17:
                    strings[index] = decoded;
                    index = 19;
                    str = "";
                    state = 18;
                    break;
                case 18:
                    strings[index] = decoded;
                    index = 20;
                    str = "";
                    state = 19;
                    break;
                case 19:
                    strings[index] = decoded;
                    index = 21;
                    str = "";
                    state = 20;
                    break;
                case 20:
                    strings[index] = decoded;
                    index = 22;
                    str = "";
                    state = 21;
                    break;
                case 21:
                    strings[index] = decoded;
                    index = 23;
                    str = "";
                    state = 22;
                    break;
                case 22:
                    strings[index] = decoded;
                    index = 24;
                    str = "";
                    state = 23;
                    break;
                case 23:
                    strings[index] = decoded;
                    index = 25;
                    str = "";
                    state = 24;
                    break;
                case 24:
                    strings[index] = decoded;
                    index = 26;
                    str = "";
                    state = 25;
                    break;
                case 25:
                    strings[index] = decoded;
                    index = 27;
                    str = "";
                    state = 26;
                    break;
                case 26:
                    strings[index] = decoded;
                    index = 28;
                    str = "";
                    state = 27;
                    break;
                case 27:
                    strings[index] = decoded;
                    index = 29;
                    str = "";
                    state = 28;
                    break;
                case 28:
                    strings[index] = decoded;
                    index = 30;
                    str = "";
                    state = 29;
                    break;
                case 29:
                    strings[index] = decoded;
                    index = 31;
                    str = "";
                    state = 30;
                    break;
                case 30:
                    strings[index] = decoded;
                    index = 32;
                    str = "";
                    state = 31;
                    break;
                case 31:
                    strings[index] = decoded;
                    index = 33;
                    str = "";
                    state = 32;
                    break;
                case 32:
                    strings[index] = decoded;
                    index = 34;
                    str = "";
                    state = 33;
                    break;
                case 33:
                    strings[index] = decoded;
                    index = 35;
                    str = "";
                    state = 34;
                    break;
                case 34:
                    strings[index] = decoded;
                    index = 36;
                    str = "";
                    state = 35;
                    break;
                case 35:
                    strings[index] = decoded;
                    index = 37;
                    str = "";
                    state = 36;
                    break;
                case 36:
                    strings[index] = decoded;
                    index = 38;
                    str = "";
                    state = 37;
                    break;
                case 37:
                    strings[index] = decoded;
                    index = 39;
                    str = "";
                    state = 38;
                    break;
                case 38:
                    strings[index] = decoded;
                    index = 40;
                    str = "";
                    state = 39;
                    break;
                case 39:
                    strings[index] = decoded;
                    index = 41;
                    str = "";
                    state = 40;
                    break;
                case 40:
                    strings[index] = decoded;
                    index = 42;
                    str = "";
                    state = 41;
                    break;
                case 41:
                    strings[index] = decoded;
                    index = 43;
                    str = "";
                    state = 42;
                    break;
                case 42:
                    strings[index] = decoded;
                    index = 44;
                    str = "";
                    state = 43;
                    break;
                case 43:
                    strings[index] = decoded;
                    index = 45;
                    str = "";
                    state = 44;
                    break;
                case 44:
                    strings[index] = decoded;
                    index = 46;
                    str = "";
                    state = 45;
                    break;
                case 45:
                    strings[index] = decoded;
                    index = 47;
                    str = "";
                    state = 46;
                    break;
                case 46:
                    strings[index] = decoded;
                    index = 48;
                    String str2 = "";
                    state = 47;
                    str = str2;
                    break;
                case 47:
                    // State 47 stores index 48, the last slot of the table, and leaves the labeled
                    // outer loop.
                    strings[index] = decoded;
                    break decode;
                default:
                    strings[index] = decoded;
                    index = 1;
                    str = "";
                    state = 0;
                    break;
            }
        }
    }

    /**
     * Each getter calls getPrefs only to make sure the file is open, then reads the static handle;
     * defValue is returned when the key is missing.
     */
    public static int getInt(Context context, String key, int defValue) {
        getPrefs(context);
        return prefs.getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        getPrefs(context);
        return prefs.getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        getPrefs(context);
        return prefs.getString(key, defValue);
    }

    /**
     * Reads each known key and applies only those present, so a missing key leaves the current
     * runtime value untouched. String keys use index 7 as the absent default, and int and long
     * keys use -1, so a stored -1 is never applied. The caller must have opened prefs first, since
     * prefs is read directly here.
     */
    private static void applyStoredSettings() {
        PushLogger.onPause();
        String string = prefs.getString(strings[10], strings[7]);
        // Only the stored value is lowercased before it is compared with indexes 13 and 0. A
        // present value equal to neither leaves the flag as it was.
        if (!string.equals(strings[7])) {
            if (string.toLowerCase().equals(strings[13])) {
                PushService.b = true;
            } else if (string.toLowerCase().equals(strings[0])) {
                PushService.b = false;
            }
            new StringBuilder(strings[12]).append(string).toString();
            PushLogger.onRelease();
        }
        // Same three-way rule as above: the on value, the off value, or no change.
        String string2 = prefs.getString(strings[6], strings[7]);
        if (!string2.equals(strings[7])) {
            if (string2.toLowerCase().equals(strings[13])) {
                PushService.C = true;
            } else if (string2.toLowerCase().equals(strings[0])) {
                PushService.C = false;
            }
        }
        // This flag is applied through PushService.d(boolean) instead of a field assignment, with
        // the same on, off or unchanged outcome.
        String string3 = prefs.getString(strings[5], strings[7]);
        if (!string3.equals(strings[7])) {
            if (string3.toLowerCase().equals(strings[13])) {
                PushService.d(true);
            } else if (string3.toLowerCase().equals(strings[0])) {
                PushService.d(false);
            }
            new StringBuilder(strings[16]).append(string3).toString();
            PushLogger.onRelease();
        }
        String string4 = prefs.getString(strings[25], strings[7]);
        if (!string4.equals(strings[7])) {
            if (string4.toLowerCase().equals(strings[13])) {
                PushService.q = true;
            } else if (string4.toLowerCase().equals(strings[0])) {
                PushService.q = false;
            }
            new StringBuilder(strings[11]).append(string4).toString();
            PushLogger.onRelease();
        }
        // This flag is stored as an int: 1 turns it on, 0 turns it off, and any other value except
        // -1 leaves it unchanged but still reaches the log step.
        int i = prefs.getInt(strings[18], -1);
        if (i != -1) {
            if (i == 1) {
                PushService.r = true;
            } else if (i == 0) {
                PushService.r = false;
            }
            new StringBuilder(strings[9]).append(PushService.r).toString();
            PushLogger.onRelease();
        }
        String string5 = prefs.getString(strings[20], strings[7]);
        if (!string5.equals(strings[7])) {
            if (string5.toLowerCase().equals(strings[13])) {
                PushService.B = true;
            } else if (string5.toLowerCase().equals(strings[0])) {
                PushService.B = false;
            }
        }
        // Uses an empty default instead of index 7, so a missing or empty value leaves the
        // EventCache base URL as it is.
        String string6 = prefs.getString(strings[17], "");
        if (!TextUtils.isEmpty(string6)) {
            EventCache.setBaseUrl(string6);
        }
        // The flags at indexes 31, 1 and 32 go through PushService.c, b and a (boolean) with the
        // same on, off or unchanged rule.
        String string7 = prefs.getString(strings[31], strings[7]);
        if (!string7.equals(strings[7])) {
            if (string7.toLowerCase().equals(strings[13])) {
                PushService.c(true);
            } else if (string7.toLowerCase().equals(strings[0])) {
                PushService.c(false);
            }
        }
        String string8 = prefs.getString(strings[1], strings[7]);
        if (!string8.equals(strings[7])) {
            if (string8.toLowerCase().equals(strings[13])) {
                PushService.b(true);
            } else if (string8.toLowerCase().equals(strings[0])) {
                PushService.b(false);
            }
        }
        // From here on, numeric and text values are passed through with no check beyond the absent
        // marker. Ints at indexes 8 and 14 are assigned to PushService fields, while those at 24,
        // 29 and 15 go through setter methods.
        int i2 = prefs.getInt(strings[24], -1);
        if (i2 != -1) {
            PushService.d(i2);
        }
        int i3 = prefs.getInt(strings[22], -1);
        if (i3 != -1) {
            // The field is assigned before ActionDispatcher.refresh runs with the application
            // context, so the refresh happens after the new value is in place.
            PushService.i = i3;
            ActionDispatcher.refresh(AppInitializer.appContext);
        }
        int i4 = prefs.getInt(strings[23], -1);
        // This value is both kept in PushService.p and passed to PushService.a(int).
        if (i4 != -1) {
            PushService.p = i4;
            PushService.a(i4);
        }
        // Text values are applied exactly as stored, with no lowercasing or comparison.
        String string9 = prefs.getString(strings[4], strings[7]);
        if (!string9.equals(strings[7])) {
            PushService.o = string9;
            PushService.a(string9);
        }
        String string10 = prefs.getString(strings[3], strings[7]);
        if (!string10.equals(strings[7])) {
            PushService.d(string10);
        }
        String string11 = prefs.getString(strings[2], strings[7]);
        if (!string11.equals(strings[7])) {
            PushService.c(string11);
        }
        int i5 = prefs.getInt(strings[8], -1);
        if (i5 != -1) {
            PushService.d = i5;
        }
        String string12 = prefs.getString(strings[33], strings[7]);
        if (!string12.equals(strings[7])) {
            PushService.b(string12);
        }
        int i6 = prefs.getInt(strings[29], -1);
        if (i6 != -1) {
            PushService.b(i6);
        }
        String string13 = prefs.getString(strings[19], strings[7]);
        if (!string13.equals(strings[7])) {
            PushService.A = string13;
        }
        String string14 = prefs.getString(strings[32], strings[7]);
        if (!string14.equals(strings[7])) {
            if (string14.toLowerCase().equals(strings[13])) {
                PushService.a(true);
            } else if (string14.toLowerCase().equals(strings[0])) {
                PushService.a(false);
            }
        }
        int i7 = prefs.getInt(strings[15], -1);
        if (i7 != -1) {
            PushService.c(i7);
        }
        int i8 = prefs.getInt(strings[14], -1);
        if (i8 != -1) {
            PushService.D = i8;
        }
        // These four values go to ActionDispatcher setters: two ints, then two strings.
        int i9 = prefs.getInt(strings[27], -1);
        if (i9 != -1) {
            ActionDispatcher.setFirstIntOption(i9);
        }
        int i10 = prefs.getInt(strings[26], -1);
        if (i10 != -1) {
            ActionDispatcher.setSecondIntOption(i10);
        }
        String string15 = prefs.getString(strings[30], strings[7]);
        if (!string15.equals(strings[7])) {
            ActionDispatcher.setFirstTextOption(string15);
        }
        String string16 = prefs.getString(strings[28], strings[7]);
        if (!string16.equals(strings[7])) {
            ActionDispatcher.setSecondTextOption(string16);
        }
        // The long setting also uses -1 as its absent marker.
        long j = prefs.getLong(strings[21], -1);
        if (-1 != j) {
            PushService.e = j;
        }
    }

    /**
     * Opens prefs before applying, because applyStoredSettings reads the static handle directly.
     * Any exception, including one thrown by a setter, is swallowed after logging, and settings
     * applied before it stay in effect.
     */
    public static void loadSettings(Context context) {
        try {
            getPrefs(context);
            applyStoredSettings();
        } catch (Exception e) {
            e.getMessage();
            PushLogger.onStop();
        }
    }

    /**
     * Copies recognised fields from jSONObject into one editor, using the same names for the JSON
     * fields and the preference keys. A field that is missing or equal to the absent marker (index
     * 7 for text, -1 for ints and the long) is skipped. Such a field keeps its previously stored
     * value instead of being cleared, and nothing is written until the single commit at the end.
     */
    public static void saveSettings(Context context, JSONObject jSONObject) {
        int valid;
        long optLong;
        SharedPreferences.Editor edit = getPrefs(context).edit();
        // With index 7 as fallback, optString returns that marker for a missing field, and the
        // equality check then skips it.
        String optString = jSONObject.optString(strings[10], strings[7]);
        if (!optString.equals(strings[7])) {
            edit.putString(strings[10], optString);
        }
        String optString2 = jSONObject.optString(strings[32], strings[7]);
        if (!optString2.equals(strings[7])) {
            edit.putString(strings[32], optString2);
        }
        // optInt returns -1 for a missing or non-numeric field, so a field sent as -1 is skipped
        // as well and -1 cannot be stored this way.
        int optInt = jSONObject.optInt(strings[22], -1);
        if (optInt != -1) {
            edit.putInt(strings[22], optInt);
        }
        optInt = jSONObject.optInt(strings[18], -1);
        if (optInt != -1) {
            edit.putInt(strings[18], optInt);
        }
        optInt = jSONObject.optInt(strings[24], -1);
        if (optInt != -1) {
            edit.putInt(strings[24], optInt);
        }
        optString = jSONObject.optString(strings[1], strings[7]);
        if (!optString.equals(strings[7])) {
            edit.putString(strings[1], optString);
        }
        optString = jSONObject.optString(strings[4], strings[7]);
        if (!optString.equals(strings[7])) {
            edit.putString(strings[4], optString);
        }
        optString = jSONObject.optString(strings[3], strings[7]);
        if (!optString.equals(strings[7])) {
            edit.putString(strings[3], optString);
        }
        optString = jSONObject.optString(strings[33], strings[7]);
        if (!optString.equals(strings[7])) {
            edit.putString(strings[33], optString);
        }
        optInt = jSONObject.optInt(strings[23], -1);
        if (optInt != -1) {
            edit.putInt(strings[23], optInt);
        }
        optString = jSONObject.optString(strings[2], strings[7]);
        if (!optString.equals(strings[7])) {
            edit.putString(strings[2], optString);
        }
        optString = jSONObject.optString(strings[25], strings[7]);
        if (!optString.equals(strings[7])) {
            edit.putString(strings[25], optString);
        }
        optString = jSONObject.optString(strings[5], strings[7]);
        if (!optString.equals(strings[7])) {
            edit.putString(strings[5], optString);
        }
        optString = jSONObject.optString(strings[31], strings[7]);
        if (!optString.equals(strings[7])) {
            edit.putString(strings[31], optString);
        }
        optString = jSONObject.optString(strings[19], strings[7]);
        if (!optString.equals(strings[7])) {
            edit.putString(strings[19], optString);
        }
        optString = jSONObject.optString(strings[20], strings[7]);
        if (!optString.equals(strings[7])) {
            edit.putString(strings[20], optString);
        }
        optString = jSONObject.optString(strings[6], strings[7]);
        if (!optString.equals(strings[7])) {
            edit.putString(strings[6], optString);
        }
        optInt = jSONObject.optInt(strings[29], -1);
        if (optInt != -1) {
            edit.putInt(strings[29], optInt);
        }
        optInt = jSONObject.optInt(strings[27], -1);
        if (optInt != -1) {
            edit.putInt(strings[27], optInt);
        }
        optInt = jSONObject.optInt(strings[26], -1);
        if (optInt != -1) {
            edit.putInt(strings[26], optInt);
        }
        optString = jSONObject.optString(strings[30], strings[7]);
        if (!optString.equals(strings[7])) {
            edit.putString(strings[30], optString);
        }
        optString = jSONObject.optString(strings[28], strings[7]);
        if (!optString.equals(strings[7])) {
            edit.putString(strings[28], optString);
        }
        optInt = jSONObject.optInt(strings[8], -1);
        if (optInt != -1) {
            edit.putInt(strings[8], optInt);
        }
        optString = jSONObject.optString(strings[47], strings[7]);
        if (!optString.equals(strings[7])) {
            edit.putString(strings[47], optString);
        }
        optString = jSONObject.optString(strings[38], strings[7]);
        if (!optString.equals(strings[7])) {
            edit.putString(strings[38], optString);
        }
        // This field is checked before storing. It must match, as a whole string, the pattern
        // built from table entries 44, 40, 45, 40, 41, 40 and 39; otherwise it is logged and not
        // stored.
        String optString3 = jSONObject.optString(strings[46], strings[7]);
        if (!optString3.equals(strings[7])) {
            if (Pattern.compile(strings[44] + strings[40] + strings[45] + strings[40] + strings[41] + strings[40] + strings[39]).matcher(optString3).matches()) {
                valid = 1;
                // The second piece of the split is treated as the list of ranges, and the first
                // piece is kept as the prefix of the rebuilt value.
                String[] split = optString3.split("");
                String str = split[1];
                new StringBuilder(strings[37]).append(str).toString();
                PushLogger.onInit();
                ArrayList<String> arrayList = new ArrayList<>();
                // Expands every "start/end" range into its single values.
                for (String range : str.split("")) {
                    new StringBuilder(strings[48]).append(range).toString();
                    PushLogger.onInit();
                    // Each range is cut at the separator in table entry 36 into a start bound and
                    // an end bound.
                    String[] bounds = range.split(strings[36]);
                    try {
                        optInt = Integer.parseInt(bounds[0]);
                        int parseInt = Integer.parseInt(bounds[1]);
                        // Only an end strictly greater than the start is expanded, both bounds
                        // included. For example, 3 and 5 add 3, 4 and 5, and a later range from 4
                        // to 6 adds only 6 because the contains check skips duplicates. Equal or
                        // reversed bounds mark the whole value invalid.
                        if (parseInt > optInt) {
                            int value = optInt;
                            while (value <= parseInt) {
                                if (!arrayList.contains(String.valueOf(value))) {
                                    arrayList.add(String.valueOf(value));
                                }
                                value++;
                            }
                        } else {
                            new StringBuilder(strings[42]).append(optString3).toString();
                            PushLogger.onStop();
                            valid = 0;
                        }
                    } catch (Exception e) {
                        new StringBuilder(strings[42]).append(optString3).toString();
                        valid = 0;
                        PushLogger.onIdle();
                    }
                }
                // One bad range is enough to drop the whole field and keep whatever was stored
                // before. Otherwise the prefix followed by the expanded values is stored in place
                // of the value that was sent.
                if (valid != 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(split[0] + "");
                    for (String value : arrayList) {
                        stringBuilder.append(value).append("");
                    }
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    String stringBuilder2 = stringBuilder.toString();
                    edit.putString(strings[46], stringBuilder2);
                    new StringBuilder(strings[43]).append(stringBuilder2).toString();
                    PushLogger.onRelease();
                }
            } else {
                new StringBuilder(strings[42]).append(optString3).toString();
                PushLogger.onStop();
            }
        }
        // optLong uses -1 as the absent marker, matching the check in applyStoredSettings.
        optLong = jSONObject.optLong(strings[21], -1);
        if (optLong != -1) {
            edit.putLong(strings[21], optLong);
        }
        // commit writes all batched edits together and blocks until done. applyStoredSettings then
        // reapplies every stored setting, not only the ones just received, using the handle opened
        // at the start of this method.
        edit.commit();
        applyStoredSettings();
    }

    /**
     * Increments a stored counter and returns it. A missing counter counts as 100, so the first
     * call returns 101. The modulo keeps results in 0 to 32766, so the short cast never turns
     * negative; for example a stored 32766 becomes 32767 % 32767 = 0.
     */
    public static short nextSequence(Context context) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        int next = (prefs.getInt(strings[34], 100) + 1) % 32767;
        edit.putInt(strings[34], next);
        edit.commit();
        return (short) next;
    }

    /**
     * Each put opens its own editor and commits at once, so the value is written before the method
     * returns; these methods do not call applyStoredSettings.
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Opens the file named by table entry 35 in mode 0 (Context.MODE_PRIVATE) on the first call
     * and caches it, so the Context passed to later calls is ignored.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(strings[35], 0);
        }
        return prefs;
    }
}
