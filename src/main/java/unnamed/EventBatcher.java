/*
 * Buffers EventRecord objects and sends them in batches to EventCache.reportEvent as one JSON
 * payload, under settings parsed from a JSON config. configure must run first: it flushes and
 * wipes any active session, reads mode, level flags, an overall timeout and, for mode 1, a flush
 * interval, then enables the batcher with a start time. addRecord and checkFlush do nothing while
 * disabled; once the timeout since start has passed, either one persists the buffer and resets to
 * disabled defaults. Otherwise mode 1 flushes when its interval has elapsed and mode 2 when
 * buffered size reaches 10240.
 */
package unnamed;

import android.content.Context;

import cn.jpush.android.service.PushService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventBatcher {
    private static final String[] strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    private Context context;
    /**
     * 2 is the size-triggered mode and the default; 1 flushes on a time interval.
     */
    private int mode = 2;
    /**
     * Sum of getSize over buffered records, compared with 10240 in mode 2.
     */
    private int count = 0;
    private long delayMs = 0;
    private long lastFlushTime = 0;
    private long startTime = 0;
    /**
     * Session length in ms; once exceeded, the next addRecord or checkFlush ends the session.
     */
    private long timeoutMs = 0;
    /**
     * Bits set by parseFlags: v=1, d=2, i=4, w=8, e=16.
     */
    protected int flags = 0;
    protected boolean enabled = false;
    private ArrayList<EventRecord> items = new ArrayList();

    protected EventBatcher() {
    }

    // Reverses the XOR mask applied to the embedded string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            chars[index] = (char) (chars[index] ^ mask(index));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    private static int mask(int index) {
        switch (index % 5) {
            case 0:
                return 106;
            case 1:
                return 9;
            case 2:
                return 112;
            case 3:
                return 46;
            default:
                return 106;
        }
    }

    // Each level letter sets its own bit in flags.
    private void parseFlags(String flagsStr) {
        // Bits are ORed onto the current value and other characters are ignored, e.g. "ve" gives
        // 1|16 = 17.
        for (int i = flagsStr.length(); i > 0; i--) {
            switch (flagsStr.charAt(i - 1)) {
                case 'd':
                    this.flags |= 2;
                    break;
                case 'e':
                    this.flags |= 16;
                    break;
                case 'i':
                    this.flags |= 4;
                    break;
                case 'v':
                    this.flags |= 1;
                    break;
                case 'w':
                    this.flags |= 8;
                    break;
            }
        }
    }

    /**
     * Does nothing when buildPayload returns null; it never clears items, so each caller clears or
     * resets afterwards to avoid sending the same records twice.
     */
    private void persist() {
        JSONObject json = buildPayload();
        if (json != null) {
            PushLogger.logDebug(strings[1], json.toString());
            EventCache.reportEvent(this.context, json);
        }
    }

    /**
     * Returns every field to its initial value and drops the context, leaving the batcher disabled
     * until configure succeeds again.
     */
    private void reset() {
        this.enabled = false;
        this.count = 0;
        this.timeoutMs = 0;
        this.delayMs = 0;
        this.lastFlushTime = 0;
        this.flags = 0;
        this.startTime = 0;
        this.mode = 2;
        this.context = null;
        this.items.clear();
    }

    /**
     * Returns null for an empty buffer or a JSON error; otherwise the array of each record's JSON
     * plus a fixed entry and a value built from PushService.m and the absolute gap between now in
     * seconds and PushService.n.
     */
    private JSONObject buildPayload() {
        if (this.items == null) {
            return null;
        }
        int size = this.items.size();
        if (size <= 0) {
            return null;
        }
        JSONArray eventsArray = new JSONArray();
        for (int i = 0; i < size; i++) {
            eventsArray.put(((EventRecord) this.items.get(i)).toJsonObject());
        }
        if (eventsArray.length() <= 0) {
            return null;
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put(strings[19], eventsArray);
            payload.put(strings[18], strings[16]);
            payload.put(strings[17], PushService.m + Math.abs((System.currentTimeMillis() / 1000) - PushService.n));
            return payload;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The timeout is checked first and ends the session; otherwise mode 1 flushes once its
     * interval has elapsed and restarts the interval clock. Mode 2 is flushed only by addRecord.
     */
    protected final void checkFlush() {
        if (this.enabled) {
            if (System.currentTimeMillis() - this.startTime >= this.timeoutMs) {
                persist();
                reset();
            } else if (this.mode == 1 && System.currentTimeMillis() - this.lastFlushTime >= this.delayMs) {
                // Locks the same list as addRecord, so an add cannot run between the persist and
                // the clear.
                synchronized (this.items) {
                    persist();
                    this.items.clear();
                    this.count = 0;
                    this.lastFlushTime = System.currentTimeMillis();
                }
            }
        }
    }

    protected final void configure(Context context, String configJson) {
        PushLogger.logDebug(strings[1], new StringBuilder(strings[15]).append(configJson).toString());
        PushLogger.logDebug(strings[1], strings[7]);
        String s_mode = null;
        String s_flags = null;
        try {
            // An active session is persisted and wiped first, so its buffered events are sent
            // under the old settings.
            if (this.enabled) {
                this.enabled = false;
                persist();
                reset();
            }
            this.context = context;
            JSONObject configObj = new JSONObject(configJson);
            // getString and getLong throw JSONException for a missing key, which lands in the
            // catch: reset and stay disabled.
            s_mode = configObj.getString(strings[12]);
            s_flags = configObj.getString(strings[4]);
            // An unrecognised mode string leaves mode at 2, the value set by the constructor or
            // reset. The same constant serves as the mode-1 value and as the key of its interval.
            if (s_mode != null) {
                if (s_mode.equals(strings[14])) {
                    this.mode = 2;
                } else if (s_mode.equals(strings[11])) {
                    this.mode = 1;
                }
            }
            parseFlags(s_flags);
            // Config values are seconds; e.g. 600 becomes 600000 ms.
            this.timeoutMs = configObj.getLong(strings[8]) * 1000;
            PushLogger.logDebug(strings[1], new StringBuilder(strings[9]).append(s_mode).toString());
            PushLogger.logDebug(strings[1], new StringBuilder(strings[3]).append(s_flags).toString());
            if (this.mode == 1) {
                this.delayMs = configObj.getLong(strings[11]) * 1000;
                this.lastFlushTime = System.currentTimeMillis();
                PushLogger.logDebug(strings[1], new StringBuilder(strings[6]).append(this.delayMs / 1000).append("").toString());
                // Mode 1 needs a session of at least 300000 ms; e.g. a 120 s timeout falls back to
                // mode 2, keeping delayMs unused.
                if (this.timeoutMs < 300000L) {
                    this.mode = 2;
                }
            } else {
                PushLogger.logDebug(strings[1], strings[13]);
            }
        } catch (JSONException e) {
            reset();
            PushLogger.logDebug(strings[1], new StringBuilder(strings[5]).append(e.getMessage()).toString());
            return;
        }
        // These are set only after every setting parsed, so a failed parse leaves the batcher
        // disabled.
        this.startTime = System.currentTimeMillis();
        this.enabled = true;
        PushLogger.logDebug(strings[1], strings[10]);
    }

    protected final void addRecord(EventRecord newEvent) {
        if (this.enabled) {
            synchronized (this.items) {
                // The size is counted before any check; if the timeout has passed, the reset below
                // drops the new record along with the flushed batch.
                this.count += newEvent.getSize();
                PushLogger.logDebug(strings[1], new StringBuilder(strings[2]).append(newEvent.getSize()).toString());
                PushLogger.logDebug(strings[1], new StringBuilder(strings[0]).append((this.timeoutMs - (System.currentTimeMillis() - this.startTime)) / 1000).append("").toString());
                switch (this.mode) {
                    case 1:
                        if (System.currentTimeMillis() - this.startTime >= this.timeoutMs) {
                            persist();
                            reset();
                            break;
                        } else {
                            // A strict > here, against >= in checkFlush; the buffer is flushed
                            // before adding, so the new record opens the next batch.
                            if (System.currentTimeMillis() - this.lastFlushTime > this.delayMs) {
                                synchronized (this.items) {
                                    persist();
                                    this.items.clear();
                                    this.count = 0;
                                    this.lastFlushTime = System.currentTimeMillis();
                                }
                            }
                            this.items.add(newEvent);
                            break;
                        }
                    case 2:
                        if (System.currentTimeMillis() - this.startTime >= this.timeoutMs) {
                            persist();
                            reset();
                            break;
                        } else {
                            // The total includes the new record; e.g. 10000 buffered plus a 500
                            // record gives 10500, so the 10000 are flushed and count restarts at
                            // 500 with only the new record buffered.
                            if (this.count >= 10240L) {
                                persist();
                                this.items.clear();
                                this.count = newEvent.getSize();
                            }
                            this.items.add(newEvent);
                            break;
                        }
                }
            }
        }
    }
}
