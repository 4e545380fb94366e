/*
 * Stand-in for the social share SDK's UserCenterController (the SDK is not shipped with this
 * build): only what the bundled UserCenter* / Item* / Switch* / Login* glue uses, written from
 * those callers. The account service is not part of this build: every request fails.
 */
package com.umeng.socialize.view.controller;

import unnamed.ServerRequest;
import unnamed.ShareSettings;
import unnamed.ShareTarget;

/**
 * Signs the user in and out and binds or unbinds the accounts of the user center.
 */
public class UserCenterController {

	/** States of the user center. */
	public enum a {
		SYNC
	}

	/** Told of one request. */
	public interface ASYNCListener {
		/** The request started. */
		void a();

		void a(ServerRequest.RequestResult result);
	}

	/** Told when the user center changes state. */
	public interface OBListener {
		void a(UserCenterController.a state);
	}

	private ShareSettings settings;

	/** The user's settings, or null while nobody is signed in. */
	public ShareSettings b() {
		return settings;
	}

	/** Signs out. */
	public void b(ASYNCListener listener) {
		fail(listener);
	}

	/** Unbinds the account. */
	public void a(ShareTarget target, ASYNCListener listener) {
		fail(listener);
	}

	/** Binds the account. */
	public void b(ShareTarget target, ASYNCListener listener) {
		fail(listener);
	}

	private static void fail(ASYNCListener listener) {
		if (listener != null) {
			listener.a();
			listener.a(ServerRequest.RequestResult.FAIL);
		}
	}
}
