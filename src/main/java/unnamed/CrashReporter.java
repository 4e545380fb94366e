/*
 * Keeps uncaught exceptions as a JSON array in a private app file and passes them on to the
 * previous default handler. init installs the singleton as the default handler. On a crash,
 * recordCrash merges the stack trace into the stored list, and the file is deleted and rewritten
 * with the result. Identical stack traces share one entry, whose count rises and which moves to
 * the end. While enabled is set, getReportSummary wraps the stored list in one object.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.service.PushService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {

	/**
	 * 崩溃错误日志单例
	 */
	private static CrashReporter instance = new CrashReporter();

	/**
	 * 系统上下文
	 */
	private Context mContext;

	/**
	 * 是否启用异常记录器
	 */
	public boolean enabled = false;

	/**
	 * 解密字符串
	 */
	private static String crypt(String str) {

		// Each character is XORed with a key picked by its index modulo 5, so running the function
		// twice on a string gives back the input.
		char[] mIn = str.toCharArray();

		int i = 0;
		do {
			int mKey;
			switch (i % 5) {
			case 0:
				mKey = 38;
				break;
			case 1:
				mKey = 71;
				break;
			case 2:
				mKey = 16;
				break;
			case 3:
				mKey = 106;
				break;
			default:
				mKey = 114;
			}
			mIn[i] = (char) (mKey ^ mIn[i]);
			i++;
		} while (i < mIn.length);

		return new String(mIn).intern();
	}

	/**
	 * 字符串表
	 */
	private static final String[] keys;

	static {

		// 崩溃日志字典
		String[] aes = new String[13];

		for (int num = 0; num < aes.length; num++) {
			aes[num] = crypt("");
		}

		// Index 0 is used as the file name, indexes 1 to 4 as summary fields and indexes 5 to 12
		// as report-entry fields.
		keys = aes;
	}

	/**
	 * 默认错误回调
	 */
	private Thread.UncaughtExceptionHandler previousHandler = null;

	/**
	 * 初始化安全崩溃记录器对象
	 */
	private CrashReporter() {
	}

	/**
	 * 记录一次崩溃结果
	 */
	private JSONArray recordCrash(Context context, Throwable ex) {

		// Null when there is no file, the file is empty or its text fails to parse; a fresh array
		// is used then.
		JSONArray reports = CrashReporter.loadReports(context);

		StringWriter errors = new StringWriter();
		ex.printStackTrace(new PrintWriter(errors));
		String errMsg = errors.toString();

		if (reports == null) {
			reports = new JSONArray();
		}

		try {

			int pos = 0;
			JSONObject delobj = null;
			for (int i = 0; i < reports.length(); i++) {

				delobj = reports.optJSONObject(i);

				// 判断已记录的日志是否相同
				if (delobj != null
						&& errMsg.equals(delobj.getString(keys[9]))) {
					// The stored entry has the same stack trace, so its count goes up and its
					// timestamp is refreshed instead of a duplicate being added.
					delobj.put(keys[7], delobj.getInt(keys[7]) + 1);
					delobj.put(keys[11], System.currentTimeMillis());
					pos = i;
					break;
				}

				// Reset so that a loop with no match leaves delobj null and a new entry is built.
				delobj = null;
			}

			// 已有相同记录时将其移到末尾
			if (delobj != null) {
				// For example, three entries with a match at index 1 end up in the order 0, 2, 1,
				// so the repeat is last.
				reports = CrashReporter.removeEntry(reports, pos);
				reports.put(delobj);
				return reports;
			}

			JSONObject jsonobj = new JSONObject();
			jsonobj.put(keys[11], System.currentTimeMillis());
			jsonobj.put(keys[9], errMsg);
			jsonobj.put(keys[8], ex.toString());
			jsonobj.put(keys[7], 1);
			jsonobj.put(keys[12], PushSdkHelper.getNetworkType(context));

			PackageManager pm = this.mContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.mContext.getPackageName(), 1);

			if (pi != null) {
				// The version name falls back to keys[6] when null; the version code is stored as
				// a string.
				String versionName = pi.versionName == null ? keys[6]
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				jsonobj.put(keys[10], versionName);
				jsonobj.put(keys[5], versionCode);
			}

			reports.put(jsonobj);

		} catch (JSONException e) {
		} catch (PackageManager.NameNotFoundException e) {
		}

		return reports;
	}

	private static JSONArray removeEntry(JSONArray array, int position) {
		// Copies every element except the one at position into a new array; a null array gives
		// null, and an out-of-range position copies them all.
		JSONArray truncated = array == null ? null : new JSONArray();
		if (array != null) {
			for (int n = 0; n < array.length(); n++) {
				if (n != position) {
					try {
						truncated.put(array.get(n));
					} catch (JSONException jsonex) {
						// swallow
					}
				}
			}
		}
		return truncated;
	}

	/**
	 * 获取单例的安全崩溃记录器对象
	 * 
	 * @return CrashReporter 单例的安全崩溃记录器
	 */
	public static CrashReporter getInstance() {
		return instance;
	}

	/**
	 * 保存本次日志到缓存
	 */
	private static void saveReports(Context context, JSONArray jsonArray) {

		String str = jsonArray.toString();

		if (str != null && str.length() > 0 && context != null) {
			try {
				// Overwrites the private file named keys[0] with the array's JSON text; write
				// errors are ignored.
				FileOutputStream outputStream = context.openFileOutput(
						keys[0], Context.MODE_PRIVATE);
				outputStream.write(str.getBytes());
				outputStream.flush();
				outputStream.close();
			} catch (FileNotFoundException e) {

			} catch (IOException e) {
			}
		}
	}

	public static void clearReports(Context context) {

		File file = new File(context.getFilesDir(), keys[0]);

		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 读取 JSON 崩溃日志列表根节点
	 */
	private static JSONArray loadReports(Context context) {

		JSONArray jsonobj = null;

		File file = new File(context.getFilesDir(), keys[0]);

		if (file.exists()) {
			try {
				FileInputStream inputStream = context.openFileInput(keys[0]);
				// Reads in 1024-byte chunks and parses the joined text as a single JSON array; any
				// failure returns null.
				byte[] buffers = new byte[1024];
				StringBuffer sbuf = new StringBuffer();
				int len;
				while ((len = inputStream.read(buffers)) != -1) {
					sbuf.append(new String(buffers, 0, len));
				}
				if (sbuf.toString().length() > 0) {
					jsonobj = new JSONArray(sbuf.toString());
				}
			} catch (Exception e) {
			}
		}

		return jsonobj;
	}

	/**
	 * 初始化安全崩溃记录器
	 */
	public final void init(Context context) {
		this.mContext = context;

		// 保存原有的默认处理
		if (previousHandler == null) {
			// Captured only once, so a second init does not record this object as the previous
			// handler.
			previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		}

		Thread.setDefaultUncaughtExceptionHandler(this);
		enabled = true;
	}

	/**
	 * 获取自定义错误日志报告摘要
	 */
	public final JSONObject getReportSummary(Context context) {
		JSONObject jsonobj = null;
		if (enabled) {
			JSONArray jsonArray = CrashReporter.loadReports(context);
			if (jsonArray != null) {
				jsonobj = new JSONObject();
				try {
					jsonobj.put(keys[2], jsonArray);
					String name = keys[1];
					// Stores PushService.m plus the absolute difference between PushService.n and
					// the current time in seconds.
					jsonobj.put(name, PushService.m
							+ Math.abs((System.currentTimeMillis() / 1000L)
									- PushService.n));
					jsonobj.put(keys[4],
							keys[3]);
				} catch (JSONException e) {
				}
			}
		}
		return jsonobj;
	}

	/**
	 * 收集并标记崩溃的错误信息
	 */
	@Override
	public final void uncaughtException(Thread t, Throwable e) {
		JSONArray jsonArray = recordCrash(mContext, e);
		// Deletes the old file before writing the merged array, so the file holds exactly the
		// updated list.
		CrashReporter.clearReports(mContext);
		CrashReporter.saveReports(mContext, jsonArray);
		// The guard stops the handler from calling itself; after delegating, the throwable is
		// rethrown wrapped in a RuntimeException.
		if (previousHandler != this) {
			previousHandler.uncaughtException(t, e);
		}

		throw new RuntimeException(e);
	}
}
