/*
 * Keeps a queue of JSON event records in a static in-memory object, mirrors it to an app-private
 * file, and uploads it in size-limited batches. Callers pass events to enqueueUpload or
 * enqueueObject, which hand them to a SendDataRunnable on a single-thread executor, or to
 * reportEvent, which posts one event at once on the caller's thread. flushEvents loads the cache
 * from the file when memory holds nothing, appends new events, and saves without sending while
 * offline. Otherwise it splits the queue with splitIntoBatches and posts one batch per request.
 * Each reply decides whether the batch is dropped, the unfinished batches are saved back, or the
 * whole cache is cleared.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventCache
{
    /**
     * Table of unmasked literals read by position: the class names its map keys, file names,
     * charset names and URL parts only by index here, so entries must keep their order.
     */
    private static final String[] strings;
    
    private static final String logTag = EventCache.class.getSimpleName();
    /**
     * Fallback address that resolveUrl returns when the host lookup fails; setBaseUrl normalises
     * it before storing it.
     */
    private static String baseUrl;
    private static final String endpoint;
    private static ExecutorService executor;
    
    /**
     * In-memory copy of the cached payload; null means not yet loaded or cleared, and flushEvents
     * then reloads it from the file named by strings[3].
     */
    public static JSONObject cache = null;
    public static WeakReference<JSONObject> cacheRef;
    
    static {
        // Fields are filled in dependency order: strings must exist before endpoint joins
        // strings[0] and urlSuffix, and urlSuffix and host may be assigned here although they are
        // declared further down the class.
        strings = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
        };
        baseUrl = "";
        urlSuffix = decode("");
        host = decode("");
        endpoint = EventCache.strings[0] + EventCache.urlSuffix;
        // One worker thread, so queued uploads run one at a time in the order they were submitted.
        executor = Executors.newSingleThreadExecutor();
        EventCache.cacheRef = null;
        EventCache.cache = null;
        // Lock for writeCacheFile; static initialisation finishes before any method can run, so it
        // is never null when used.
        lock = new Object();
    }
    
    private static Object lock;
    
    /** Reverses the XOR masking applied to the stored string literals. */
    private static String decode(final String value) {
        final char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; ++index) {
            int mask;
            // The mask cycles with period 5 over the character position, so position 7 uses the
            // mask for case 2, which is 48; applying decode twice returns the input because XOR
            // undoes itself.
            switch (index % 5) {
                case 0:
                    mask = 54;
                    break;
                case 1:
                    mask = 54;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 74;
                    break;
                default:
                    mask = 117;
                    break;
            }
            chars[index] = (char) (mask ^ chars[index]);
        }
        // Interning makes equal results share one instance.
        return new String(chars).intern();
    }
    
    public static String getBaseUrl() {
        return EventCache.baseUrl;
    }
    
    /**
     * The int argument is not read; the chosen address depends only on whether the lookup below
     * throws.
     */
    public static String resolveUrl(final int n) {
        String url;
        try {
            // The resolved address is not kept: success picks strings[0] plus host, and any
            // exception, such as an unknown host, picks baseUrl.
            InetAddress.getByName(EventCache.strings[1]);
            url = EventCache.strings[0] + EventCache.host;
        }
        catch (Exception ex) {
            url = EventCache.baseUrl;
        }
        return url;
    }
    
    private static String host;
    private static String urlSuffix;
    
    /** Builds a token from the app id followed by a hash of the id and the hashed secret. */
    public static String createToken(final Context context) {
        String token = null;
        // A zero app id or an empty secret yields null, as does an empty hash.
        final long appId = CommonUtil.getAppId(context);
        if (appId == 0L) {
            PushLogger.onStop();
        }
        else {
            final String secret = CommonUtil.getAppSecret(context);
            if (TextUtils.isEmpty(secret)) {
                PushLogger.onStop();
            }
            else {
                // The hash input is the decimal app id followed by the hex hash of the secret; for
                // id 42 and secret hash h this is md5Hex("42" + h), and the token is "42" followed
                // by that result.
                final String hash = PushSdkHelper.md5Hex(appId + PushSdkHelper.md5Hex(secret));
                if (!TextUtils.isEmpty(hash)) {
                    token = appId + "" + hash;
                }
            }
        }
        return token;
    }
    
    /**
     * Same token scheme as createToken, but the compressed and encoded form of s is appended to
     * the hash input, so the token depends on the content; an empty s, a zero app id or an empty
     * secret gives null.
     */
    public static String createTokenFor(final Context context, final String s, final int n) {
        if (TextUtils.isEmpty(s)) {
            PushLogger.onStop();
            return null;
        }
        // If compression fails this is null, and the string concatenation below then appends the
        // text null.
        final String compressed = compressString(s);
        final long appId = CommonUtil.getAppId(context);
        if (appId == 0L) {
            PushLogger.onStop();
            return null;
        }
        final String secret = CommonUtil.getAppSecret(context);
        if (TextUtils.isEmpty(secret)) {
            PushLogger.onStop();
            return null;
        }
        final String hash = PushSdkHelper.md5Hex(appId + PushSdkHelper.md5Hex(secret) + compressed);
        String token = null;
        if (!TextUtils.isEmpty(hash)) {
            token = appId + "" + hash;
        }
        return token;
    }
    
    /**
     * Adds the strings[28] prefix and the urlSuffix ending only when they are missing, so calling
     * it again on its own result changes nothing; a null argument throws NullPointerException.
     */
    public static String setBaseUrl(String baseUrl) {
        if (!baseUrl.startsWith(EventCache.strings[28])) {
            baseUrl = EventCache.strings[28] + baseUrl;
        }
        if (!baseUrl.endsWith(EventCache.urlSuffix)) {
            baseUrl += EventCache.urlSuffix;
        }
        EventCache.baseUrl = baseUrl;
        return baseUrl;
    }
    
    /**
     * Splits the events, newest first, into batches of at most 20480 bytes and
     * stops once the total passes 204800 bytes.
     */
    private static ArrayList<JSONArray> splitIntoBatches(final JSONArray array, final int maxBatchSize) {
        final ArrayList<JSONArray> list = new ArrayList<JSONArray>();
        JSONArray jsonArray = new JSONArray();
        if (array != null && array.length() > 0) {
            // Walks from the last element to the first, so the most recently appended events fill
            // the first batches.
            int index = array.length() - 1;
            int batchSize = 0;
            int totalSize = 0;
            while (index >= 0) {
                final JSONObject event = array.optJSONObject(index);
                int newBatchSize = batchSize;
                if (event != null) {
                    try {
                        final int length = event.toString().getBytes(EventCache.strings[22]).length;
                        totalSize += length;
                        // Once the running total passes 204800 while more than one earlier element
                        // remains, the walk stops; the event that crossed the limit and all
                        // earlier ones are left out of the result.
                        if (totalSize > 204800 && index > 1) {
                            if (index > 1) {
                                break;
                            }
                            if (index == 1) {
                                jsonArray.put(event);
                                list.add(jsonArray);
                                return list;
                            }
                        }
                        // A batch closes when this event would push it past 20480 bytes: a batch
                        // at 20000 bytes plus a 600-byte event gives 20600, so the event starts a
                        // new batch. A single event over 20480 bytes still forms its own batch,
                        // and when it comes first an empty batch is added ahead of it.
                        if (batchSize + length > 20480) {
                            list.add(jsonArray);
                            jsonArray = new JSONArray();
                            jsonArray.put(event);
                            newBatchSize = length;
                        }
                        else {
                            newBatchSize = batchSize + length;
                            jsonArray.put(event);
                        }
                    }
                    catch (UnsupportedEncodingException ex) {
                        ex.getMessage();
                        PushLogger.onIdle();
                    }
                }
                --index;
                batchSize = newBatchSize;
            }
            // The last open batch is kept only if it holds at least one event.
            if (jsonArray.length() > 0) {
                list.add(jsonArray);
            }
        }
        return list;
    }
    
    /**
     * Reads the whole file named fileName from app-private storage and parses it as one JSON
     * object; returns null for an empty name, a null context, a missing or unreadable file, empty
     * content or invalid JSON. label only selects text for diagnostics.
     */
    public static JSONObject readCacheFile(final Context context, final String fileName) {
        if (fileName == null || fileName.length() <= 0) {
            PushLogger.onStop();
            return null;
        }
        String label;
        if (fileName.equals(EventCache.strings[3])) {
            label = EventCache.strings[13];
        }
        else {
            label = EventCache.strings[11];
        }
        if (context == null) {
            new StringBuilder(EventCache.strings[12]).append(label).toString();
            PushLogger.onStop();
            return null;
        }
        FileInputStream input = null;
        byte[] buffer;
        try {
            input = context.openFileInput(fileName);
            // The buffer is sized from available() plus one and filled by a single read call.
            buffer = new byte[input.available() + 1];
            input.read(buffer);
        }
        catch (FileNotFoundException ex) {
            new StringBuilder(EventCache.strings[19]).append(label).append(EventCache.strings[18]).append(ex.getMessage()).toString();
            PushLogger.onStop();
            return null;
        }
        catch (IOException ex) {
            new StringBuilder(EventCache.strings[20]).append(label).append(EventCache.strings[21]).append(ex.getMessage()).toString();
            PushLogger.onStop();
            return null;
        }
        finally {
            // Runs on success and on both failure paths, so the stream is closed before parsing
            // starts.
            closeQuietly((Closeable)input);
        }
        try {
            final String content = new String(buffer, EventCache.strings[22]);
            if (TextUtils.isEmpty(content)) {
                final String message = label + EventCache.strings[15];
                PushLogger.onStop();
                return null;
            }
            return new JSONObject(content);
        }
        catch (UnsupportedEncodingException ex) {
            new StringBuilder(EventCache.strings[14]).append(label).append(EventCache.strings[21]).append(ex.getMessage()).toString();
            PushLogger.onStop();
            return null;
        }
        catch (JSONException ex) {
            new StringBuilder(EventCache.strings[16]).append(label).append(EventCache.strings[17]).append(ex.getMessage()).toString();
            PushLogger.onStop();
            return null;
        }
    }
    
    /**
     * Makes room for size more bytes under a 204800-byte cap: a size at or above the cap clears
     * everything, otherwise the oldest events are dropped and the result is saved. Does nothing
     * when no cache is held in memory.
     */
    public static void trimCache(final Context context, final int size) {
        if (EventCache.cache == null) {
            return;
        }
        if (size >= 204800) {
            clearCache(context);
            return;
        }
        int length = 0;
        try {
            length = EventCache.cache.toString().getBytes(EventCache.strings[6]).length;
        }
        catch (UnsupportedEncodingException ex) {}
        // Example: a 200000-byte cache and size 10000 give 5200. With events of 3000 bytes each,
        // the first two are dropped because the bytes skipped before them, 0 and 3000, are below
        // 5200; the third is kept because 6000 were skipped.
        final int excess = length + size - 204800;
        if (excess > 0) {
            final JSONArray events = EventCache.cache.optJSONArray(EventCache.strings[9]);
            if (events != null) {
                if (events.length() > 0) {
                    try {
                        final JSONArray kept = new JSONArray();
                        for (int skipped = 0, index = 0; index < events.length(); ++index) {
                            final JSONObject jsonObject = events.getJSONObject(index);
                            if (jsonObject != null) {
                                if (skipped >= excess) {
                                    kept.put(jsonObject);
                                }
                                skipped += jsonObject.toString().getBytes(EventCache.strings[6]).length;
                            }
                        }
                        // If every event was dropped the in-memory cache becomes null and
                        // writeCacheFile stores empty content.
                        if (kept.length() > 0) {
                            EventCache.cache.put(EventCache.strings[9], kept);
                        }
                        else {
                            EventCache.cache = null;
                        }
                        writeCacheFile(context, EventCache.strings[3], EventCache.cache);
                    }
                    catch (JSONException ex) {}
                    catch (UnsupportedEncodingException ex) {}
                }
            }
        }
    }
    
    /**
     * Rejects a null context or an empty array; otherwise queues the work on the single worker and
     * returns without waiting for the upload.
     */
    public static void enqueueUpload(final Context context, final JSONArray jsonArray) {
        if (context == null) {
            PushLogger.onStop();
        }
        else if (jsonArray == null || jsonArray.length() <= 0) {
            PushLogger.onStop();
        }
        else {
            EventCache.executor.execute(new SendDataRunnable(context, jsonArray));
        }
    }
    
    public static void enqueueObject(final Context context, final JSONObject jsonObject) {
        enqueueUpload(context, new JSONArray().put(jsonObject));
    }
    
    /**
     * Flattens the remaining batches back into one array under strings[9], skipping null entries,
     * then stores it as the in-memory cache and saves it so unsent events survive for a later
     * flush. The object passed in is the upload payload, so any device fields already added to it
     * are saved too.
     */
    private static void rebuildCache(final Context context, final JSONObject cache, final ArrayList<JSONArray> list) {
        if (list == null || list.size() <= 0) {
            clearCache(context);
        }
        final JSONArray merged = new JSONArray();
        for (int i = 0; i < list.size(); ++i) {
            final JSONArray batch = list.get(i);
            for (int j = 0; j < batch.length(); ++j) {
                if (batch.optJSONObject(j) != null) {
                    merged.put(batch.optJSONObject(j));
                }
            }
        }
        try {
            cache.put(EventCache.strings[9], merged);
        }
        catch (JSONException ex) {}
        EventCache.cache = cache;
        writeCacheFile(context, EventCache.strings[3], cache);
    }
    
    /**
     * Drops a finished batch. When list holds exactly one batch it is taken to be this one and the
     * cache and file are cleared; otherwise the batch object is removed from list and the rest are
     * saved as in rebuildCache. A null list or a null batch changes nothing.
     */
    private static void removeSentBatch(final Context context, final JSONObject cache, final JSONArray jsonArray, final ArrayList<JSONArray> list) {
        if (list == null) {
            return;
        }
        // With three batches all accepted, the first two calls save two and then one remaining
        // batch, and the third call reaches this branch and empties the cache.
        if (list.size() == 1) {
            EventCache.cache = null;
            clearCache(context);
            return;
        }
        if (jsonArray == null) {
            return;
        }
        if (list.size() <= 1) {
            return;
        }
        list.remove(jsonArray);
        final JSONArray merged = new JSONArray();
        for (int i = 0; i < list.size(); ++i) {
            final JSONArray batch = list.get(i);
            for (int j = 0; j < batch.length(); ++j) {
                if (batch.optJSONObject(j) != null) {
                    merged.put(batch.optJSONObject(j));
                }
            }
        }
        try {
            cache.put(EventCache.strings[9], merged);
        }
        catch (JSONException ex) {}
        EventCache.cache = cache;
        writeCacheFile(context, EventCache.strings[3], cache);
    }
    
    /**
     * Close failures are swallowed so cleanup never changes the outcome of the caller.
     */
    private static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (IOException ex) {}
        }
    }
    
    /**
     * Overwrites fileName in app-private storage with the JSON text, or with empty content when
     * jsonObject is null, and returns whether the write succeeded. The whole write runs under lock
     * so concurrent callers cannot interleave their bytes.
     */
    public static boolean writeCacheFile(final Context context, final String fileName, final JSONObject jsonObject) {
        if (TextUtils.isEmpty(fileName)) {
            PushLogger.onStop();
            return false;
        }
        String label;
        if (fileName.equals(EventCache.strings[3])) {
            label = EventCache.strings[13];
        }
        else {
            label = EventCache.strings[11];
        }
        if (context == null) {
            new StringBuilder(EventCache.strings[32]).append(label).toString();
            PushLogger.onStop();
            return false;
        }
        synchronized (EventCache.lock) {
            String content = "";
            if (jsonObject != null) {
                content = jsonObject.toString();
                if (fileName.equals(EventCache.strings[3])) {
                    try {
                        // toString(1) can throw JSONException, in which case the compact form is
                        // used instead.
                        new StringBuilder(EventCache.strings[29]).append(jsonObject.toString(1)).toString();
                        PushLogger.onRelease();
                    }
                    catch (Exception ex) {
                        new StringBuilder(EventCache.strings[29]).append(jsonObject.toString()).toString();
                        PushLogger.onRelease();
                    }
                }
            }
            FileOutputStream output = null;
            try {
                // Mode 0 is Context.MODE_PRIVATE, so the existing file is replaced rather than
                // appended to.
                output = context.openFileOutput(fileName, 0);
                output.write(content.getBytes(EventCache.strings[22]));
            }
            catch (FileNotFoundException ex) {
                new StringBuilder(EventCache.strings[19]).append(label).append(EventCache.strings[33]).append(ex.getMessage()).toString();
                PushLogger.onStop();
                return false;
            }
            catch (UnsupportedEncodingException ex) {
                new StringBuilder(EventCache.strings[14]).append(label).append(EventCache.strings[31]).append(ex.getMessage()).toString();
                PushLogger.onStop();
                return false;
            }
            catch (IOException ex) {
                new StringBuilder(EventCache.strings[30]).append(label).append(EventCache.strings[31]).append(ex.getMessage()).toString();
                PushLogger.onStop();
                return false;
            }
            finally {
                closeQuietly((Closeable)output);
            }
            return true;
        }
    }
    
    /**
     * strings[25] is always set to empty text; then the app id and, if one is found, the device id
     * from getImei are added together with the fixed strings[24] value. Returns true only when
     * both ids were found, and on false the fields already set stay in the object.
     */
    private static boolean addDeviceInfo(final JSONObject jsonObject, final Context context) throws JSONException {
        boolean added = false;
        jsonObject.put(EventCache.strings[25], "");
        final long appId = CommonUtil.getAppId(context);
        if (appId == 0L) {
            PushLogger.onIdle();
        }
        else {
            jsonObject.put(EventCache.strings[23], appId);
            final String deviceId = PushSdkHelper.getImei(context, "");
            if (TextUtils.isEmpty(deviceId)) {
                PushLogger.onIdle();
            }
            else {
                jsonObject.put(EventCache.strings[26], deviceId);
                jsonObject.put(EventCache.strings[27], EventCache.strings[24]);
                added = true;
            }
        }
        return added;
    }
    
    /**
     * Base64 of s in the platform default charset with flags 10; a null s or an encoder failure is
     * caught and gives null.
     */
    public static String encodeString(final String s) {
        String encoded = null;
        try {
            encoded = Base64.encode(s.getBytes(), 10);
        }
        catch (Exception ex) {
            PushLogger.onIdle();
        }
        return encoded;
    }
    
    /**
     * Empties both copies: memory becomes null and the file gets empty content.
     */
    private static void clearCache(final Context context) {
        EventCache.cache = null;
        writeCacheFile(context, EventCache.strings[3], null);
    }
    
    /** Entry point for the background upload task. */
    static void flushQueued(final Context context, final JSONArray jsonArray) {
        flushEvents(context, jsonArray);
    }
    
    /**
     * Sends one event on the caller's thread, not through the executor, with device fields added.
     * A missing app id or device id drops the event without sending, and any exception is
     * swallowed. Only a 200 reply triggers flushEvents with no new events, which retries whatever
     * is queued in the cache.
     */
    public static void reportEvent(final Context context, final JSONObject event) {
        try {
            final JSONArray jsonArray = new JSONArray();
            jsonArray.put(event);
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(EventCache.strings[9], jsonArray);
            if (!addDeviceInfo(jsonObject, context)) {
                return;
            }
            new StringBuilder(EventCache.strings[34]).append(event.toString()).toString();
            PushLogger.onStop();
            if (HttpUtil.postJson(context, jsonObject, true) == 200) {
                PushLogger.onStop();
                flushEvents(context, null);
            }
        }
        catch (JSONException ex) {}
        catch (Exception ex) {}
    }
    
    /**
     * Encodes the text in the strings[22] charset, gzips it and passes the bytes to
     * CommonUtil.encodeBytes; returns null if either step throws. The gzip stream must be closed
     * before the buffer is read so the gzip trailer is written.
     */
    private static String compressString(final String s) {
        String encoded = null;
        try {
            final byte[] bytes = s.getBytes(EventCache.strings[22]);
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(bytes);
            gzipOutputStream.close();
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            encoded = CommonUtil.encodeBytes(byteArray);
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return encoded;
    }
    
    private static void flushEvents(final Context context, final JSONArray events) {
        final String fileName = EventCache.strings[3];
        // The file is read only when memory holds nothing, so changes already made in memory take
        // precedence over the file.
        if (EventCache.cache == null) {
            EventCache.cache = readCacheFile(context, fileName);
        }
        JSONObject payload = EventCache.cache;
        if (payload == null) {
            payload = new JSONObject();
        }
        // optJSONArray returns the array stored in payload, so appending to pending changes the
        // cached object directly.
        JSONArray pending = payload.optJSONArray(EventCache.strings[9]);
        if (pending == null) {
            pending = new JSONArray();
        }
        try {
            if (events != null && events.length() > 0) {
                for (int i = 0; i < events.length(); ++i) {
                    pending.put(events.get(i));
                }
            }
            // The connectivity check comes after the append, so new events are saved to the file
            // even when nothing can be sent.
            if (!PushSdkHelper.isNetworkConnected(context)) {
                payload.put(EventCache.strings[9], pending);
                writeCacheFile(context, EventCache.strings[3], payload);
                return;
            }
        }
        catch (JSONException ex) {}
        if (pending.length() > 0) {
            final ArrayList<JSONArray> batches = splitIntoBatches(pending, 20480);
            // remaining starts as a copy of the batch list and shrinks as batches finish; it holds
            // what must be written back to the cache.
            final ArrayList<JSONArray> remaining = new ArrayList<JSONArray>();
            remaining.addAll(batches);
            try {
                new StringBuilder(EventCache.strings[7]).append(pending.toString().getBytes(EventCache.strings[6]).length).toString();
                PushLogger.onStop();
            }
            catch (UnsupportedEncodingException ex) {}
            new StringBuilder(EventCache.strings[5]).append(batches.size()).append(EventCache.strings[8]).toString();
            PushLogger.onStop();
            boolean stop = false;
            for (int index = 0; index < batches.size(); ++index) {
                final JSONArray batch = batches.get(index);
                // stop is set only by a 401 reply, and the next iteration then returns, leaving
                // later batches unsent.
                if (stop) {
                    return;
                }
                if (batch.length() <= 0) {
                    remaining.remove(batch);
                }
                else {
                    try {
                        // The event array in payload is replaced by just this batch, so each
                        // request carries one batch.
                        payload.put(EventCache.strings[9], batch);
                    }
                    catch (JSONException ex) {
                        new StringBuilder(EventCache.strings[4]).append(ex).toString();
                        PushLogger.onStop();
                        removeSentBatch(context, payload, batch, remaining);
                        continue;
                    }
                    try {
                        // Without an app id or device id nothing can be sent, so the unfinished
                        // batches are saved back and the flush ends.
                        if (!addDeviceInfo(payload, context)) {
                            rebuildCache(context, payload, remaining);
                            return;
                        }
                    }
                    catch (Exception ex) {
                        new StringBuilder(EventCache.strings[10]).append(ex).toString();
                        PushLogger.onStop();
                        rebuildCache(context, payload, remaining);
                        return;
                    }
                    if (payload != null) {
                        try {
                            new StringBuilder(EventCache.strings[2]).append(payload.toString(1)).toString();
                            PushLogger.onPause();
                        }
                        catch (JSONException ex) {
                            new StringBuilder(EventCache.strings[2]).append(payload.toString()).toString();
                            PushLogger.onPause();
                        }
                    }
                    // -2 to -5 and 200 drop the batch; -1, 404, 429, 500 and other codes save the
                    // unfinished batches and move on to the next one; 401 clears the cache and
                    // stops. With three batches and replies 200, 500, 200, batch 1 is removed,
                    // batches 2 and 3 are saved, then batch 3 is removed, leaving batch 2 cached.
                    switch (HttpUtil.postJson(context, payload, true)) {
                        case -5:
                        case -4:
                        case -3:
                        case -2:
                            removeSentBatch(context, payload, batch, remaining);
                            break;
                        case -1:
                        case 404:
                        case 429:
                        case 500:
                            rebuildCache(context, payload, remaining);
                            break;
                        case 200:
                            removeSentBatch(context, payload, batch, remaining);
                            break;
                        case 401:
                            clearCache(context);
                            stop = true;
                            break;
                        default:
                            rebuildCache(context, payload, remaining);
                            break;
                    }
                }
            }
        }
    }
}
