package unnamed;

/**
 * Stand-in for the push SDK's download listener (declared nowhere in this tree), as the bundled
 * ServiceDownloadCallback implements it and ResultCodes / DownloadHandler call it.
 */
public interface DownloadListener {
	/** The download ended without a file; {@code result} as ResultCodes gives it. */
	void onFailure(int result);

	void onProgress(long current, long total);

	/** The file is at {@code path}; {@code existing} when it was already there. */
	void onComplete(String path, boolean existing);
}
