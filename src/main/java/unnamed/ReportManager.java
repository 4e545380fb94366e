/*
 * Collects timestamped numeric samples into groups and turns them into one JSON report. Each
 * instance made by forStart or forStop appends a MetricGroup, typed 0 or 1, to the shared static
 * batches list. scheduleDelayedUpload sets uploadPending and posts a FlushRunnable after a delay
 * read from JSON; while the flag is set, addSample hands work to the single-thread executor,
 * otherwise it only calls PushLogger.onRelease(). access$900 summarizes every group, clears
 * batches and submits the report to the same executor.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.service.PushService;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {
	static Context context;
	ArrayList<MetricValue> samples;
	private static Handler mainHandler;
	static ExecutorService executor;
	static ArrayList<MetricGroup> batches;
	/**
	 * volatile so a change made on one thread is seen by the others that check it.
	 */
	static volatile boolean uploadPending;
	static final String[] strings = { decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""),
			decode(""), decode("") };

	// Removes the XOR mask from an embedded string constant
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 125;
					break;
				case 1:
					key = 98;
					break;
				case 2:
					key = 73;
					break;
				case 3:
					key = 24;
					break;
				default:
					key = 25;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}

	private ReportManager() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
	}

	private ReportManager(int type, Context ctx) {
		this();
		// Stores the application context, so the static field keeps no Activity alive.
		context = ctx.getApplicationContext();
		samples = new ArrayList<MetricValue>();
		MetricGroup mg = new MetricGroup(this, (byte) 0);
		mg.sampleCount = type;
		mg.samples = samples;
		// Groups accumulate in the static list until clearBatches runs.
		batches.add(mg);
	}

	public static ReportManager forStart(Context ctx) {
		return new ReportManager(0, ctx);
	}

	/**
	 * Type-0 summary: elapsed time from first to last timestamp and the sum of every value after
	 * the first; e.g. values 2, 3, 5 at 100, 150, 400 ms give 300 and 8. Null or empty input gives
	 * null.
	 */
	private static JSONObject buildSummary(ArrayList<MetricValue> values)
			throws JSONException {
		if (values != null) {
			int size = values.size();
			if (size > 0) {
				JSONObject result = new JSONObject();
				long totalTime = values.get(size - 1).timestamp
						- values.get(0).timestamp;
				int totalSamples = 0;
				for (int i = 0; i < size; i++) {
					totalSamples += values.get(i).value;
				}
				result.put(strings[1], strings[2]);
				result.put(strings[3], totalTime);
				result.put(strings[0], totalSamples - values.get(0).value);
				return result;
			}
		}
		return null;
	}

	// Records a timestamped sample for the given manager
	static void access$700(ReportManager manager, double value) {
		// Locks the sample list so concurrent recordings do not corrupt it.
		synchronized (manager.samples) {
			MetricValue sample = new MetricValue(manager, (byte) 0);
			sample.value = value;
			sample.timestamp = System.currentTimeMillis();
			manager.samples.add(sample);
		}
	}

	public static void scheduleDelayedUpload(String metadata) {
		// Only one delayed upload can be armed at a time; later calls return until the flag is
		// cleared.
		if (uploadPending) {
			PushLogger.onRelease();
			return;
		}
		try {
			int key = new JSONObject(metadata).getInt(strings[5]);

			uploadPending = true;

			new StringBuilder(strings[6]).append(key).append("").toString();
			PushLogger.onRelease();

			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}

			// The JSON value is in seconds, so 30 posts the runnable after 30000 ms.
			mainHandler.postDelayed(new FlushRunnable(), key * 1000);
		} catch (JSONException e) {
			uploadPending = false;

			new StringBuilder(strings[4]).append(e.getMessage()).toString();
			PushLogger.onRelease();
		}
	}

	/**
	 * Clears uploadPending whatever the argument and always returns false.
	 */
	static boolean access$800(boolean value) {
		uploadPending = false;
		return false;
	}

	public static ReportManager forStop(Context ctx) {
		return new ReportManager(1, ctx);
	}

	static void clearBatches() {
		for (MetricGroup mg : batches) {
			mg.samples.clear();
		}
		batches.clear();
	}

	// Builds the report from all collected batches and hands it to the executor
	static void access$900(Context ctx) {
		try {
			JSONArray array;
			if (batches != null && batches.size() > 0) {
				array = new JSONArray();
				for (MetricGroup mg : batches) {
					if (mg.sampleCount == 0) {
						array.put(buildSummary(mg.samples));
						continue;
					}
					// Type-1 summary: the difference between last and first value over the elapsed
					// time, e.g. 10 then 25 gives 15; groups of any other type are skipped.
					if (mg.sampleCount == 1) {
						ArrayList<MetricValue> values = mg.samples;
						JSONObject summary;
						if (values == null) {
							summary = null;
						} else {
							int size = values.size();
							if (size <= 0) {
								summary = null;
							} else {
								long totalTime = values.get(size - 1).timestamp
										- values.get(0).timestamp;
								summary = new JSONObject();
								summary.put(strings[1], strings[10]);
								summary.put(strings[3], totalTime);
								summary.put(strings[0], values.get(size - 1).value
										- values.get(0).value);
							}
						}
						array.put(summary);
					}
				}
				// Clearing right after summarizing keeps the same samples from being reported
				// twice.
				clearBatches();
			} else {
				array = null;
			}
			if (array != null && array.length() > 0) {
				JSONObject report = new JSONObject();
				report.put(strings[7], strings[8]);
				report.put(strings[9], PushService.m
						+ Math.abs(System.currentTimeMillis() / 1000L - PushService.n));
				report.put(strings[11], array);
				executor.execute(new JsonLogRunnable(report));
			}
		} catch (JSONException e) {
		}
	}

	public void addSample(int value) {
		if (!uploadPending) {
			PushLogger.onRelease();
		} else {
			executor.execute(new OwnerFlushRunnable(this, value));
		}
	}

	static {
		executor = Executors.newSingleThreadExecutor();
		mainHandler = null;
		batches = new ArrayList<MetricGroup>();
		uploadPending = false;
	}
}
