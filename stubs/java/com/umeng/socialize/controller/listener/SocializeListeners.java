/*
 * Stand-in for the social share SDK's SocializeListeners (the SDK is not shipped with this
 * build): the listener types with the callbacks as the bundled glue in package unnamed
 * implements and calls them.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.UMComment;

import java.util.List;

import unnamed.FriendItem;
import unnamed.ShareParams;
import unnamed.SharePlatform;
import unnamed.ShareResponse;
import unnamed.SocialUser;
import unnamed.SocializeException;

public class SocializeListeners {

	/** Authorisation on a platform. */
	public interface UMAuthListener {
		/** Authorisation failed. */
		void a(SocializeException e, SharePlatform platform);

		/** Authorisation succeeded; the bundle holds "uid", "access_token" ... */
		void a(Bundle values, SharePlatform platform);

		/** Authorisation started. */
		void a(SharePlatform platform);

		/** Authorisation was cancelled. */
		void b(SharePlatform platform);
	}

	/** A post to one platform. */
	public interface SnsPostListener {
		/** The post started. */
		void a();

		/** The post ended with this status (200 is success). */
		void a(SharePlatform platform, int status, SocialUser user);
	}

	/** A request of the social client. */
	public interface SocializeClientListener {
		void a();

		void a(int status, SocialUser user);
	}

	/** A post to several platforms at once. */
	public interface MulStatusListener {
		void a();

		void a(ShareResponse response, int status, SocialUser user);
	}

	public interface FetchFriendsListener {
		void a();

		void a(int status, List<FriendItem> friends);
	}

	public interface FetchCommetsListener {
		void a();

		void a(int status, List<UMComment> comments, SocialUser user);
	}

	public interface FetchUserListener {
	}

	public interface UMDataListener {
	}

	/** A share started straight from the share board. */
	public interface DirectShareListener {
		void a(String whichPlatform, SharePlatform platform);

		void a(SharePlatform platform);
	}

	/** A click on a platform the app handles itself. */
	public interface OnCustomPlatformClickListener {
		void a(ShareParams params, SocialUser user, SnsPostListener listener);
	}

	/**
	 * Result of binding an account: a(int) on failure with its status, a(SharePlatform, boolean)
	 * when done. Both do nothing here; subclasses override what they need.
	 */
	public static class a {
		public void a(int status) {
		}

		public void a(SharePlatform platform, boolean flag) {
		}
	}
}
