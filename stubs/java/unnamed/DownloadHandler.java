package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the push SDK's download progress ticker (declared nowhere in this tree): every two
 * seconds, until the download is cancelled, it reports the bytes ResultCodes has fetched.
 */
public class DownloadHandler extends Handler {
	final ResultCodes download;
	final DownloadListener listener;

	public DownloadHandler(ResultCodes download, Looper looper, DownloadListener listener) {
		super(looper);
		this.download = download;
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message message) {
		if (download.cancelled) {
			return;
		}
		if (listener != null && download.totalBytes > 0) {
			listener.onProgress(download.downloadedBytes, download.totalBytes);
		}
		sendEmptyMessageDelayed(0, 2000);
	}
}
