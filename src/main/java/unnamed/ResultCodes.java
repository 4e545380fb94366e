/*
 * Downloads one file over HTTP into a storage directory, retrying and resuming until it is
 * complete and verified or a stop condition is reached. The constructor runs the whole retry loop
 * on the calling thread. Each pass calls download, which returns a small status code, and the loop
 * turns that code into a delay, a retry, an end or a listener failure code. The caller's Bundle,
 * keyed by URL, keeps the server's reported size between attempts, so a later attempt can append
 * to the partial file instead of starting over. The cancelled flag is polled between attempts and
 * between 1024-byte chunks.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.service.DownloadService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public final class ResultCodes {

	/**
	 * Static and shared by every instance; it becomes true only at the end of the static
	 * initializer. When it is false the loop ends and the listener gets onFailure(1).
	 */
	public static boolean running = false;
	/**
	 * Maps each URL to the size the server reported on the first full request; a missing key (read
	 * as -1) means no resume is possible.
	 */
	private Bundle resumeState;
	DownloadHandler handler = null;
	/**
	 * Progress counters updated after every chunk; in a resumed download they count from the bytes
	 * already on disk, not from zero.
	 */
	long downloadedBytes = 0;
	long totalBytes = 0;
	public boolean cancelled = false;

	public ResultCodes(Context context, MessageAction extra, Bundle resumeState, DownloadListener listener, int retry) {

		PushLogger.onInit();
		cancelled = false;
		this.resumeState = resumeState;
		handler = new DownloadHandler(this, context.getMainLooper(), listener);

		// Queues message 0 on the main looper two seconds from now; the exit paths call
		// removeCallbacksAndMessages(null) so a stopped download leaves nothing queued.
		handler.sendEmptyMessageDelayed(0, 2000);

		// Counts attempts that ended in a size or checksum mismatch (code 2); after three of them
		// the loop gives up with onFailure(2).
		int count = 0;
		int result;
		while (running) {
			if (cancelled) {
				break;
			}
			// A retry count of zero stops the loop; download may raise it through calcRetryCount
			// before it is decremented.
			if (extra.retryCount == 0) {
				PushLogger.onResume();
				if (listener != null) {
					cancelled = true;
					DownloadService.a.remove(extra);
					handler.removeCallbacksAndMessages(null);
					listener.onFailure(2);
				}
				return;
			}
			if (count >= 3) {
				PushLogger.onResume();
				if (listener != null) {
					cancelled = true;
					DownloadService.a.remove(extra);
					handler.removeCallbacksAndMessages(null);
					listener.onFailure(2);
				}
				return;
			}
			result = download(context, listener, extra);
			// Decremented after every attempt, including one where download has just reset it; for
			// example, a first full download of 25 MiB sets 22, which leaves 21 here.
			extra.retryCount--;
			// Code -1 is an IOException, so the loop waits three seconds before retrying.
			if (result == -1) {
				String msg = strings[2] + extra.retryCount;
				PushLogger.onRelease();
				try {
					Thread.sleep(1000 * 3);
				} catch (InterruptedException e) {
				}
			} else if (result == 0) {
				String msg = strings[0] + extra.retryCount;
				PushLogger.onRelease();
				try {
					Thread.sleep(1000 * 3);
				} catch (InterruptedException e) {
				}
			} else if (result == 1) {
				PushLogger.onRelease();
				handler.removeCallbacksAndMessages(null);
				cancelled = true;
				return;
			} else if (result == 2) {
				String msg = strings[1] + extra.retryCount;
				PushLogger.onRelease();
				count++;
			} else if (result == -3) {
				cancelled = true;
				DownloadService.a.remove(extra);
				handler.removeCallbacksAndMessages(null);
				if (listener != null) {
					listener.onFailure(3);
				}
				return;
			} else {
				PushLogger.onRelease();
				cancelled = true;
				DownloadService.a.remove(extra);
				handler.removeCallbacksAndMessages(null);
				if (listener != null) {
					listener.onFailure(2);
				}
				return;
			}
		}
		PushLogger.onPause();
		handler.removeCallbacksAndMessages(null);
		cancelled = true;
		if (listener != null) {
			listener.onFailure(1);
		}
	}

	/**
	 * Derives the retry budget from the size in whole 10 MiB units, bounded to 10 through 50, then
	 * multiplied by 1.1 and truncated. Example: 25 MiB gives 2 units, so 20, and 20 * 1.1
	 * truncates to 22. Anything under 20 MiB gives 11, and 60 MiB or more gives 55.
	 */
	private static int calcRetryCount(long filesize) {
		long filesize_in_10mb = filesize / (1024 * 1024 * 10);
		int ret;
		if (filesize_in_10mb < 1) {
			ret = 10;
		} else if (filesize_in_10mb > 5) {
			ret = 50;
		} else {
			ret = (int) (filesize_in_10mb * 10);
		}
		return (int) (ret * 1.1);
	}

	/**
	 * Makes one attempt and returns a status code: 1 success, 2 mismatch with the file deleted, 0
	 * or -1 retryable, -3 not found, and -2 for errors the loop treats as fatal. It takes one of
	 * three paths, chosen by whether a server size is stored for the URL and whether a file
	 * already exists.
	 */
	private int download(Context context, DownloadListener listener, MessageAction extra) {
		String urlString = extra.getUrl();
		String checkSum = extra.getChecksum();
		String dirOnDevice = "";
		String fileName = "";
		// The storage kind chooses the directory and the file name; if no kind matches, both stay
		// empty and the check below returns -2.
		if (extra.isExternal()) {
			dirOnDevice = PathResolver.externalDir(context);
			fileName = extra.fileName + strings[17];
		} else if (extra.isInternal()) {
			dirOnDevice = PathResolver.internalDir(context);
			fileName = extra.fileName;
		} else if (extra.isCustomDir()) {
			dirOnDevice = PathResolver.customDir(context, extra.fileName);
			fileName = extra.fileName + FileNameGenerator.generateName(extra.getUrl());
		}
		int result = Integer.MIN_VALUE;
		if (!TextUtils.isEmpty(urlString) && !TextUtils.isEmpty(dirOnDevice) && !TextUtils.isEmpty(fileName)) {
			String log = strings[16] + urlString + strings[12] + dirOnDevice + strings[10] + fileName;
			PushLogger.onPause();
		} else {
			String err = strings[15] + urlString + strings[21] + dirOnDevice + strings[19] + fileName;
			PushLogger.onStop();
			return -2;
		}
		File dir = new File(dirOnDevice);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		// Rejects a name whose canonical path falls outside the directory, for example one
		// containing "..", so writes and deletes stay inside dirOnDevice.
		if (!isInside(dir, new File(dirOnDevice, fileName))) {
			PushLogger.onStop();
			return -2;
		}

		long size_on_server = resumeState.getLong(urlString, -1);
		long fileSize = 0;

		if (size_on_server <= 0) {
			File partialFile = new File(dirOnDevice, fileName);
			// With no stored size and no non-empty file, the whole body is fetched from offset
			// zero.
			if (!partialFile.exists() || partialFile.length() <= 0) {
				// nothing on disk yet: download the whole file
				PushLogger.onInit();
				HttpGet request = buildGet(urlString, -1);
				DefaultHttpClient client = createHttpClient();
				HttpResponse response = null;
				InputStream stream = null;
				BufferedInputStream bufferedStream = null;
				FileOutputStream outputStream = null;
				BufferedOutputStream bufferedOutputStream = null;
				HttpEntity entity = null;
				try {
					response = client.execute(request);
					if (response != null) {
						int res = response.getStatusLine().getStatusCode();
						if (res == HttpStatus.SC_OK) {
							entity = response.getEntity();
						} else if (res == 404) {
							String dne = strings[18] + urlString;
							PushLogger.onRelease();
							return -3;
						} else {
							String unresolved = strings[14] + res;
							PushLogger.onResume();
							return -2;
						}
					} else {
						PushLogger.onResume();
						return 0;
					}

					// The size is read only from a streaming entity; a missing, zero or negative
					// size ends in CancelException, and a non-numeric one in
					// NumberFormatException, both mapped to -2.
					if (entity.isStreaming()) {
						size_on_server = parseContentLength(response);
					} else {
						PushLogger.onStop();
						return -2;
					}
					// The size is stored before any bytes are read, so if an IOException cuts the
					// transfer short, the next attempt takes the resume path and appends.
					resumeState.putLong(urlString, size_on_server);
					extra.retryCount = calcRetryCount(size_on_server);
					stream = entity.getContent();
					if (stream != null) {
						bufferedStream = new BufferedInputStream(stream);
						// Any stale file is replaced so the byte count starts at zero and matches
						// the file length.
						partialFile.delete();
						partialFile.createNewFile();
						outputStream = new FileOutputStream(partialFile);
						bufferedOutputStream = new BufferedOutputStream(outputStream);
						byte[] buffer = new byte[1024];
						int length = 0;
						while ((length = bufferedStream.read(buffer)) != -1) {
							if (cancelled) {
								PushLogger.onResume();
								throw new CancelException(strings[11]);
							}
							bufferedOutputStream.write(buffer, 0, length);
							fileSize += length;
							downloadedBytes = fileSize;
							totalBytes = size_on_server;
						}
						// The flush must come before the length check, or bytes still in the
						// buffer would make the file look short.
						bufferedOutputStream.flush();
						// Success needs both the exact server size and a passing checksum;
						// anything else deletes the file and returns 2, or -2 if the delete fails.
						if (partialFile != null && (partialFile.length() == size_on_server) && FileChecksum.verify(checkSum, partialFile)) {
							result = 1;
							resumeState.remove(urlString);
							if (listener != null) {
								listener.onComplete(partialFile.getAbsolutePath(), false);
							}
						} else {
							result = 2;
							PushLogger.onResume();
							boolean deleted = partialFile.delete();
							if (!deleted) {
								PushLogger.onStop();
								result = -2;
							}
						}
					} else {
						PushLogger.onResume();
						return 0;
					}
				} catch (final NumberFormatException | ClientProtocolException | FileNotFoundException | IllegalStateException e) {
					PushLogger.onIdle();
					return -2;
				} catch (IOException e) {
					PushLogger.onStart();
					return -1;
				} catch (final CancelException ce) {
					PushLogger.onReset();
					return -2;
				} finally {
					closeQuietly(stream, bufferedStream, outputStream, bufferedOutputStream, entity);
				}
				return result;
			} else if (partialFile.length() > 0) {
				// a finished file is already on disk: check it against the server's size
				HttpGet request = buildGet(urlString, -1);
				DefaultHttpClient client = createHttpClient();
				try {
					long fileSize_on_server = parseContentLength(client.execute(request));
					if ((partialFile.length() == fileSize_on_server) && FileChecksum.verify(checkSum, partialFile)) {
						PushLogger.onRelease();
						if (listener != null) {
							// The second argument is true only on this path, where the file was
							// already complete on disk.
							listener.onComplete(partialFile.getAbsolutePath(), true);
						}
						result = 1;
					} else {
						String resync = strings[20] + partialFile.length() + strings[22] + fileSize_on_server;
						PushLogger.onPause();
						// No size is stored here, so after the delete the next attempt takes the
						// full-download path.
						boolean deleted = partialFile.delete();
						result = 2;
						if (!deleted) {
							PushLogger.onStop();
							result = -2;
						}
					}
				} catch (final ClientProtocolException e) {
					PushLogger.onIdle();
					return -2;
				} catch (final IOException e) {
					PushLogger.onStart();
					return -1;
				} catch (CancelException ce) {
					PushLogger.onReset();
					return -2;
				}
			} else {
				result = -2;
				PushLogger.onStop();
			}
		} else {
			// the server size is known: resume the partial download
			PushLogger.onPause();
			File file = new File(dirOnDevice, fileName);
			long existingLength;
			if (file.exists()) {
				PushLogger.onInit();
				existingLength = file.length();
				// Starting fileSize at the existing length keeps the progress counters and the
				// size check below in whole-file terms.
				fileSize = existingLength;
			} else {
				PushLogger.onInit();
				existingLength = 0;
				try {
					file.createNewFile();
				} catch (IOException e) {
					PushLogger.onIdle();
					return -2;
				}
			}
			String log = strings[13] + existingLength;
			PushLogger.onPause();
			// The count is -1 when no budget has been set yet, so one is derived from the stored
			// size.
			if (extra.retryCount == -1) {
				PushLogger.onRelease();
				extra.retryCount = calcRetryCount(size_on_server);
			}
			// A non-negative offset makes buildGet add its third header, built from the offset.
			HttpGet request = buildGet(urlString, existingLength);
			DefaultHttpClient client = createHttpClient();
			HttpResponse response;
			InputStream stream = null;
			BufferedInputStream bufferedStream = null;
			FileOutputStream outputStream = null;
			BufferedOutputStream bufferedOutputStream = null;
			HttpEntity entity = null;
			try {
				response = client.execute(request);
				if (response != null) {
					int res = response.getStatusLine().getStatusCode();
					// Both 206 and 200 pass here; a 200 that sends the whole file is caught by the
					// size check that follows.
					if (res == HttpStatus.SC_PARTIAL_CONTENT || res == HttpStatus.SC_OK) {
					} else if (res == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE) {
						PushLogger.onStop();
						resumeState.remove(urlString);
						boolean deleted = file.delete();
						if (!deleted) {
							PushLogger.onStop();
						}
						return 0;
					} else if (res == 404) {
						String dne = strings[18] + urlString;
						PushLogger.onRelease();
						return -3;
					} else {
						String unresolved = strings[14] + res;
						PushLogger.onResume();
						return -2;
					}
					entity = response.getEntity();
					if (!entity.isStreaming()) {
						PushLogger.onStop();
						return -2;
					}
					// The advertised remainder plus the bytes on disk must equal the stored size.
					// Example: stored 1000 and 400 on disk need 600; a server that sends all 1000
					// bytes gives 1400, so the file and the state are discarded.
					if (parseContentLength(response) + fileSize != size_on_server) {
						PushLogger.onStop();
						resumeState.remove(urlString);
						boolean deleted = file.delete();
						if (!deleted) {
							PushLogger.onStop();
						}
						return 0;
					}
					stream = entity.getContent();
					if (stream != null) {
						bufferedStream = new BufferedInputStream(stream);
					} else {
						PushLogger.onResume();
						return 0;
					}
					// Opened in append mode so the new bytes follow the existing partial content.
					outputStream = new FileOutputStream(file, true);
					bufferedOutputStream = new BufferedOutputStream(outputStream);

					byte[] buffer = new byte[1024];
					int length;
					while ((length = bufferedStream.read(buffer)) != -1) {
						if (cancelled) {
							PushLogger.onResume();
							throw new CancelException(strings[11]);
						}
						bufferedOutputStream.write(buffer, 0, length);
						fileSize += length;
						downloadedBytes = fileSize;
						totalBytes = size_on_server;
					}
					bufferedOutputStream.flush();
					PushLogger.onRelease();
					if (file != null && (file.length() == size_on_server) && FileChecksum.verify(checkSum, file)) {
						result = 1;
						resumeState.remove(urlString);
						if (listener != null) {
							listener.onComplete(file.getAbsolutePath(), false);
						}
					} else {
						result = 2;
						PushLogger.onResume();
						boolean deleted = file.delete();
						if (!deleted) {
							PushLogger.onStop();
							result = -2;
						}
					}
				} else {
					PushLogger.onResume();
					return 0;
				}
			} catch (final NumberFormatException | ClientProtocolException | FileNotFoundException | IllegalStateException e) {
				PushLogger.onIdle();
				return -2;
			} catch (final IOException e) {
				PushLogger.onStart();
				return -1;
			} catch (CancelException ce) {
				PushLogger.onReset();
				return -2;
			} finally {
				closeQuietly(stream, bufferedStream, outputStream, bufferedOutputStream, entity);
			}
		}
		return result;
	}

	/**
	 * A separator is added to the base before the prefix test so that a directory "/a/dl" does not
	 * accept "/a/dlx/f". If either path cannot be resolved, the file counts as outside.
	 */
	private static boolean isInside(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Turns a missing header into 0, and any value of zero or less into CancelException, so
	 * callers never proceed with an unknown size.
	 */
	private static long parseContentLength(HttpResponse response) throws CancelException {
		Header header = response.getFirstHeader(strings[24]);
		long fileSize = header == null ? 0 : Long.valueOf(header.getValue());
		if (fileSize > 0) {
			return fileSize;
		} else {
			throw new CancelException(strings[23]);
		}
	}

	/**
	 * Every request gets the same two fixed headers; an offset of -1 leaves out the third, and the
	 * full-download and check paths both pass -1.
	 */
	private static HttpGet buildGet(String urlString, long fileSize) {
		HttpGet request = new HttpGet(urlString);
		request.addHeader(strings[4], strings[6]);
		request.addHeader(strings[9], strings[8]);
		if (fileSize >= 0) {
			request.addHeader(strings[7], strings[5] + fileSize + "");
		}
		return request;
	}

	/**
	 * A new client is built for each request, with HTTP/1.1, TCP_NODELAY, and 30-second connect
	 * and read timeouts.
	 */
	private static DefaultHttpClient createHttpClient() {
		BasicHttpParams httpParams = new BasicHttpParams();

		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParams, strings[3]);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);

		return new DefaultHttpClient(httpParams);
	}

	/**
	 * Closes the wrappers before the streams they wrap, then consumes the entity so the
	 * connection's content is released. Each step has its own try, so one failure does not skip
	 * the rest.
	 */
	private static void closeQuietly(InputStream stream, BufferedInputStream bufferedStream, FileOutputStream outputStream, BufferedOutputStream bufferedOutputStream, HttpEntity entity) {
		if (bufferedOutputStream != null) {
			try {
				bufferedOutputStream.close();
			} catch (IOException e) {
			}
		}
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException e) {
			}
		}
		if (bufferedStream != null) {
			try {
				bufferedStream.close();
			} catch (IOException e) {
			}
		}
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
		if (entity != null) {
			try {
				entity.consumeContent();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Among the codes the constructor passes to onFailure, 2 and 3 count as terminal and 1 does
	 * not.
	 */
	public static boolean isTerminal(int result) {
		return 2 == result || 3 == result;
	}

	private static final String[] strings;

	// decodes the obfuscated string table
	static {
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", ""
		};
		strings = new String[25];
		for (int n = 0; n < strings.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int idx = 0;
			do {
				int xor;
				switch (idx % 5) {
					case 0:
						xor = 114;
						break;
					case 1:
						xor = 11;
						break;
					case 2:
						xor = 99;
						break;
					case 3:
						xor = 29;
						break;
					default:
						xor = 45;
				}
				chars[idx] = (char) (chars[idx] ^ xor);
				idx++;
			} while (idx < chars.length);
			strings[n] = new String(chars).intern();
		}
		// Set only after the table is filled, which enables the constructor's loop.
		running = true;
	}
}
