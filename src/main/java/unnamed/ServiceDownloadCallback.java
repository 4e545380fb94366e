/*
 * Listener that updates a DownloadService notification and reports each download outcome.
 * onProgress refreshes the notification unless quiet. onFailure cancels it and reports terminal
 * errors. onComplete stores the result on the current task object, reports a message-type code,
 * and, for non-file tasks, schedules a delayed cancel through the service's handler.
 */
package unnamed;

import cn.jpush.android.service.DownloadService;

public final class ServiceDownloadCallback implements DownloadListener {
	private static final String[] strings;
	final DownloadService service;
	final boolean quiet;
	final int notifyId;

	static {
		// Decodes the obfuscated string table.
		String[] encoded = { "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int mask;
				switch (j % 5) {
				case 0:
					mask = 76;
					break;
				case 1:
					mask = 25;
					break;
				case 2:
					mask = 5;
					break;
				case 3:
					mask = 79;
					break;
				default:
					mask = 86;
					break;
				}
				chars[j] = (char) (mask ^ chars[j]);
			}
			decoded[i] = new String(chars).intern();
		}
		strings = decoded;
	}

	public ServiceDownloadCallback(DownloadService service, boolean quiet, int notifyId) {
		this.service = service;
		this.quiet = quiet;
		this.notifyId = notifyId;
	}

	@Override
	public final void onFailure(int result) {
		// The notification is cancelled first, whatever the result code.
		DownloadService.c(this.service).cancel(this.notifyId);
		// Only terminal codes report 1011 and then 1022 with device JSON; appKey stays "" when the
		// entry is not a DownloadTask, because the failed cast is caught.
		if (ResultCodes.isTerminal(result)) {
			DownloadService.a(this.service).errorReported = true;
			ActionDispatcher.report(DownloadService.a(this.service).messageId, 1011, this.service);
			String appKey = "";
			try {
				appKey = ((DownloadTask) DownloadService.a(this.service)).appKey;
			} catch (Exception ignored) {
			}
			ActionDispatcher.reportActionWithData(DownloadService.a(this.service).messageId, 1022, PushSdkHelper.buildDeviceJson(this.service, appKey), this.service);
		}
		DownloadService.a(this.service).finished = true;
		DownloadService.a(this.service, this.notifyId, DownloadService.a(this.service), result);
	}

	@Override
	public final void onProgress(long current, long total) {
		// Percentage as float: 512 of 2048 gives 25. With total 0, 0/0 is NaN and casts to 0,
		// while a positive current gives Integer.MAX_VALUE.
		new StringBuilder(strings[0]).append((int) ((float) current / (float) total * 100.0F))
		.append(strings[2]).append(current).append(strings[1]).append(total).toString();
		PushLogger.onRelease();
		if (!this.quiet) {
			DownloadService.a(this.service, DownloadService.a(this.service), this.notifyId, current, total);
		}
	}

	@Override
	public final void onComplete(String resultMsg, boolean opened) {
		DownloadService.a(this.service).completed = true;
		DownloadService.a.remove(DownloadService.a(this.service));
		// Code 1001 is the default, 1003 a download task whose component check passes, 1004 an
		// open-app action. opened overrides all of them with 1013.
		int msgType = 1001;
		if (DownloadService.a(this.service).isDownloadTask()) {
			DownloadTask task = (DownloadTask) DownloadService.a(this.service);
			task.downloadResult = resultMsg;
			task.componentAllowed = false;
			task.componentAllowed = ComponentChecker.allowComponentBeUsedNow(task.componentName, task.componentExtra, this.service);
			if (task.componentAllowed) {
				msgType = 1003;
			}
		} else if (DownloadService.a(this.service).isOpenAppAction()) {
			((OpenAppAction) DownloadService.a(this.service)).openResult = resultMsg;
			msgType = 1004;
		} else if (DownloadService.a(this.service).isFileTask()) {
			DownloadService.a(this.service).fileResult = resultMsg;
		}
		if (opened) {
			msgType = 1013;
		}
		ActionDispatcher.report(DownloadService.a(this.service).messageId, msgType, this.service);
		if (!DownloadService.a(this.service).isFileTask()) {
			// The message's what is notifyId, so a handler that cancels by what removes this
			// notification after 500 ms; file tasks keep it.
			DownloadService.b(this.service).sendEmptyMessageDelayed(this.notifyId, 500L);
		}
		DownloadService.a(this.service).finished = true;
		DownloadService.a(this.service, DownloadService.a(this.service));
	}
}
