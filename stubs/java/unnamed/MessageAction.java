package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the push SDK's message (declared nowhere in this tree): what the bundled push pieces
 * read and write on a pushed message, a download or a page to show, written from those callers.
 */
public class MessageAction implements Serializable {
	private static final long serialVersionUID = 1L;

	public String messageId;
	/** Package the message is for. */
	public String packageName;
	public String title;
	public String text;
	public String alert;
	public String message;
	public String extras;
	public String richContent;
	public String notifyKey;
	public String groupKey;
	public int notificationId;
	public int styleId;
	public int sequence;
	public int iconType;
	public int flagType;
	public int priority;
	public int actionType;
	public boolean notifyEnabled;
	public boolean displayable;
	/** A tap opens the push screen rather than telling the app. */
	public boolean showsScreen;
	public ArrayList<String> actions;

	public String imageUrl;
	public boolean imageDone;
	public String imagePath;
	public String attachmentUrl;
	public boolean attachmentDone;
	public String bigImageUrl;
	public String bigImagePath;
	public String extraUrl;

	/** Download of a file: its URL, checksum, name and where it goes. */
	public String downloadUrl;
	public String checksum;
	public String fileName;
	public int storage = STORAGE_INTERNAL;
	public int retryCount = -1;
	public String fileResult;
	public boolean errorReported;
	public boolean completed;
	public boolean finished;

	public static final int STORAGE_INTERNAL = 0;
	public static final int STORAGE_EXTERNAL = 1;
	public static final int STORAGE_CUSTOM = 2;

	public boolean hasRichContent() {
		return !TextUtils.isEmpty(richContent);
	}

	public boolean opensActivity() {
		return showsScreen;
	}

	/** Nothing to download, or the download is done. */
	public boolean isReady() {
		return TextUtils.isEmpty(downloadUrl) || completed;
	}

	public String getUrl() {
		return downloadUrl;
	}

	public String getChecksum() {
		return checksum;
	}

	public boolean isExternal() {
		return storage == STORAGE_EXTERNAL;
	}

	public boolean isInternal() {
		return storage == STORAGE_INTERNAL;
	}

	public boolean isCustomDir() {
		return storage == STORAGE_CUSTOM;
	}

	public boolean isDownloadTask() {
		return this instanceof DownloadTask;
	}

	public boolean isOpenAppAction() {
		return this instanceof OpenAppAction;
	}

	/** A plain file download (neither an app nor an app to open). */
	public boolean isFileTask() {
		return !isDownloadTask() && !isOpenAppAction() && !TextUtils.isEmpty(downloadUrl);
	}

	/**
	 * Fetches the message's image into its folder; the message with the image's path, or null when
	 * the image can't be had.
	 */
	public static MessageAction resolve(Context context, MessageAction action) {
		byte[] bytes = HttpUtil.fetchBytes(action.imageUrl, 5, 5000L, 4);
		if (bytes == null) {
			return null;
		}
		String path = PathUtils.resolveDir(context, action.messageId)
				+ action.imageUrl.substring(action.imageUrl.lastIndexOf('/') + 1);
		if (!FileCodec.saveBytes(path, bytes, context)) {
			return null;
		}
		action.imagePath = path;
		return action;
	}
}
