/*
 * Receives a download's outcome: a success flag and a local path.
 */
package unnamed;

public interface DownloadCallback {
    void onResult(boolean success, String path);
}
