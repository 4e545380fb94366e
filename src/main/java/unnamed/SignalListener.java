/*
 * Phone state listener that feeds a CellInfo owner. A cell location change makes the owner refresh
 * its cell info, and a signal strength change stores the raw value in the owner's signal field.
 */
package unnamed;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

final class SignalListener extends PhoneStateListener {

	final CellInfo owner;

	SignalListener(CellInfo owner) {
		this.owner = owner;
	}

	@Override
	public final void onCellLocationChanged(CellLocation loc) {
		owner.refreshCellInfo();
	}

	@Override
	public final void onSignalStrengthChanged(final int strength) {
		owner.signal = strength;
	}

}
