/*
 * Runnable that fetches a URL with HTTP GET, saves the body in the given directory under the URL's
 * last path segment, and reports the result to the callback. A non-200 status or any exception
 * reports false with an empty path; success, including reuse of a matching existing file, reports
 * the file's absolute path.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class DownloadTask2 implements Runnable {
    final String url;
    final String directory;
    final DownloadCallback callback;

    DownloadTask2(String url, String directory, DownloadCallback callback) {
        this.url = url;
        this.directory = directory;
        this.callback = callback;
    }

    @Override
    public final void run() {
        FileOutputStream bo = null;
        BufferedInputStream bi = null;
        InputStream is = null;
        DefaultHttpClient httpclient = HttpUtil.createClient();
        HttpGet hg = new HttpGet(this.url);
        try {
            HttpResponse response = httpclient.execute(hg);
            if (response.getStatusLine().getStatusCode() != 200) {
                this.callback.onResult(false, "");
                return;
            }
            // getContentLength returns -1 when the length is unknown, and a file length is never
            // negative, so in that case the existing file is never reused.
            long fileSize = response.getEntity().getContentLength();
            int len = this.url.lastIndexOf("/");
            // Keeps everything after the last slash, e.g. "a/b/c.zip" gives "c.zip"; with no slash
            // lastIndexOf is -1 and the whole URL is used.
            String filename = this.url.substring(len + 1);
            File localFile = new File(this.directory, filename);
            if (localFile.exists()) {
                // An existing file of the expected size is reused as is
                if (localFile.length() == fileSize && fileSize != 0) {
                    this.callback.onResult(true, localFile.getAbsolutePath());
                    return;
                }
                // A size mismatch discards the old file so the download starts from an empty one.
                localFile.delete();
                localFile.createNewFile();
            } else {
                File dirs = new File(this.directory);
                if (!dirs.exists()) {
                    // Missing parent directories are created first because createNewFile fails
                    // without them.
                    dirs.mkdirs();
                }
                localFile.createNewFile();
            }
            is = response.getEntity().getContent();
            bi = new BufferedInputStream(is);
            bo = new FileOutputStream(localFile);
            // Copies in 1024-byte reads until read returns -1, writing only the numRead bytes each
            // time.
            byte[] buf = new byte[1024];
            while (true) {
                int numRead = bi.read(buf);
                if (numRead == -1) {
                    break;
                }
                bo.write(buf, 0, numRead);
            }
            bo.flush();
            this.callback.onResult(true, localFile.getAbsolutePath());
        } catch (Exception e) {
            // onDestroy has an empty body, so a failure only reaches the callback.
            PushLogger.onDestroy();
            this.callback.onResult(false, "");
        } finally {
            // Each stream is closed in its own try so a failing close does not skip the others.
            if (bo != null) {
                try {
                    bo.close();
                } catch (IOException ignored) {
                }
            }
            if (bi != null) {
                try {
                    bi.close();
                } catch (IOException ignored) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
