/*
 * Stand-in for the Sina Weibo client's RemoteSSO service interface (not shipped with this build):
 * only what the bundled SinaSsoConnection uses, written from that caller.
 */
package com.sina.sso;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Tells which package and activity of the Weibo client run single sign-on.
 */
public interface RemoteSSO extends IInterface {

	String getPackageName() throws RemoteException;

	String getActivityName() throws RemoteException;

	public static abstract class Stub {

		private static final String DESCRIPTOR = "com.sina.sso.RemoteSSO";

		/**
		 * The service in this process if the binder is one, else a remote end whose calls fail:
		 * the client's wire protocol is not part of this build.
		 */
		public static RemoteSSO asInterface(final IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof RemoteSSO) {
				return (RemoteSSO) local;
			}
			return new RemoteSSO() {
				@Override
				public IBinder asBinder() {
					return binder;
				}

				@Override
				public String getPackageName() throws RemoteException {
					throw new RemoteException();
				}

				@Override
				public String getActivityName() throws RemoteException {
					throw new RemoteException();
				}
			};
		}
	}
}
