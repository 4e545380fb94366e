/*
 * Takes a single signal-strength reading for CellInfoCollector. It converts the value by the
 * collector's phone type, stores it in the collector's static cache and then unregisters itself.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

class SignalStrengthListener extends PhoneStateListener
{

    final CellInfoCollector collector;

    SignalStrengthListener(CellInfoCollector cellinfocollector)
    {
        collector = cellinfocollector;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalstrength)
    {
        super.onSignalStrengthsChanged(signalstrength);
        // 2 is PHONE_TYPE_CDMA, whose value is already in dBm, and 1 is PHONE_TYPE_GSM; any other
        // type leaves the cache unchanged.
        if (collector.phoneType == 2)
        {
            CellInfoCollector.signalStrength = signalstrength.getCdmaDbm();
        }
        if (collector.phoneType == 1)
        {
            // Converts ASU to dBm: a reading of 15 gives 15*2-113 = -83.
            CellInfoCollector.signalStrength = signalstrength.getGsmSignalStrength() * 2 - 113;
        }
        // Listening with 0 stops further updates, so only the first reading after startListening
        // is kept.
        if (collector.telephony != null)
            collector.telephony.listen(collector.phoneStateListener, 0);
    }
}
