/*
 * Stand-in for the social share SDK's SocializeAlertDialog (the SDK is not shipped with this
 * build): only the listener type the bundled SwitchChangeListener implements.
 */
package com.umeng.socialize.view.abs;

public class SocializeAlertDialog {

	/** Told which of the dialog's two choices was taken. */
	public interface SwitchListener {
		void a();

		void b();
	}
}
