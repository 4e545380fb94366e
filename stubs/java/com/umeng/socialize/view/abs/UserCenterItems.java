/*
 * Stand-in for the social share SDK's user-center items, view.abs.UserCenterItems (the SDK is not
 * shipped with this build): only what the bundled UserCenter* / Confirm* / Cancel* / Clear* glue
 * uses, written from those callers.
 */
package com.umeng.socialize.view.abs;

import android.app.Dialog;
import android.content.Context;

import unnamed.ShareTarget;

public class UserCenterItems {

	/** A clickable item of the user center. */
	public static class a {
		/** The item was clicked: the user center is not part of this build. */
		public void a() {
		}
	}

	/**
	 * Asks to confirm an action on an account (1, 2 or 3, run by c, b or d).
	 */
	public static abstract class b {

		protected final Context context;

		private ShareTarget target;

		private int action;

		private boolean confirmed;

		private Dialog dialog;

		public b(Context context) {
			this.context = context;
		}

		/** Asks to confirm the action on the account. */
		public void a(ShareTarget target, int action) {
			this.target = target;
			this.action = action;
			this.confirmed = false;
			if (dialog != null) {
				dialog.show();
			}
		}

		/** Makes the account the pending one. */
		public void a(ShareTarget target) {
			this.target = target;
		}

		/** Gives the account its switch state. */
		protected void a(ShareTarget target, boolean checked) {
			target.checked = checked;
		}

		public abstract void b(ShareTarget target);

		public abstract void c(ShareTarget target);

		public abstract void d(ShareTarget target);

		public static void a(b items, boolean confirmed) {
			items.confirmed = confirmed;
		}

		public static int a(b items) {
			return items.action;
		}

		public static ShareTarget b(b items) {
			return items.target;
		}

		/** The action asked for, to ask again. */
		public static int c(b items) {
			return items.action;
		}

		public static Dialog d(b items) {
			return items.dialog;
		}
	}

	/** Picks one account in a dialog. */
	public static class c {

		public Dialog a_3;

		private ShareTarget selected;

		/** Selects the account; null clears the choice. */
		public void a(ShareTarget target) {
			selected = target;
		}
	}
}
