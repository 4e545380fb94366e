/*
 * Stand-in for the social share SDK's UMediaObject (the SDK is not shipped with this build): only
 * what the bundled glue uses.
 */
package com.umeng.socialize.media;

/** Media attached to a share. */
public interface UMediaObject {

	/** Told while the media's bytes are fetched. */
	public interface FetchMediaDataListener {
		/** Fetching started. */
		void a();

		/** Fetching ended; null when nothing was fetched. */
		void a(byte[] data);
	}
}
