/*
 * Builds a list of cell records from the telephony service. startListening registers
 * SignalStrengthListener and records the phone type. That listener stores one reading in the
 * static signalStrength and then unregisters itself. getCellInfos reads the operator codes and
 * then the current cell location, and gives the serving cell the cached reading; until a reading
 * arrives the strength field stays empty. Neighbour entries carry their own converted signal
 * value.
 */
package unnamed;

import android.content.Context;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.tencent.mm.sdk.platformtools.Log;
import com.tencent.mm.sdk.platformtools.PhoneUtil;

import java.util.LinkedList;
import java.util.List;

public class CellInfoCollector
{
    /**
     * Shared with SignalStrengthListener, which unregisters this same object after its first
     * callback.
     */
    PhoneStateListener phoneStateListener = new SignalStrengthListener(this);
    int phoneType;
    TelephonyManager telephony;

    /**
     * Static, so one cached reading serves every instance; it starts equal to defaultSignal, which
     * getCellInfos treats as no reading yet.
     */
    static int signalStrength;
    private static int defaultSignal = 10000;

    static
    {
        signalStrength = 10000;
    }

    public void startListening(Context context)
    {
        telephony = (TelephonyManager) context.getSystemService("phone");
        // 256 selects PhoneStateListener.LISTEN_SIGNAL_STRENGTHS; the callback branches on
        // phoneType and stores nothing while that is still 0.
        telephony.listen(phoneStateListener, 256);
        phoneType = telephony.getPhoneType();
    }

    public List<PhoneUtil.CellInfo> getCellInfos(Context context)
    {
        TelephonyManager telephonymanager = (TelephonyManager) context.getSystemService("phone");
        List<PhoneUtil.CellInfo> linkedlist = new LinkedList<PhoneUtil.CellInfo>();
        // Fallback codes, used when both the network and SIM operator strings are null or empty.
        String mcc = "460";
        String mnc = "";
        try {
            String operator = telephonymanager.getNetworkOperator();
            if (operator != null && !operator.equals("")) {
                // The operator string is MCC then MNC, so "12345" gives mcc "123" and mnc "45";
                // only two MNC digits are kept, and a string shorter than five characters throws
                // and returns an empty list.
                mcc = operator.substring(0, 3);
                mnc = operator.substring(3, 5);
            } else {
                operator = telephonymanager.getSimOperator();
                if (operator != null && !operator.equals("")) {
                    mcc = operator.substring(0, 3);
                    mnc = operator.substring(3, 5);
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            return linkedlist;
        }
        // 2 is TelephonyManager.PHONE_TYPE_CDMA; when the cast succeeds, this branch adds only the
        // serving base station and no neighbours.
        if (telephonymanager.getPhoneType() == 2) {
            try {
                CdmaCellLocation cdmaLocation = (CdmaCellLocation) telephonymanager.getCellLocation();
                if (cdmaLocation != null) {
                    // Empty while the cached value still equals the sentinel, that is, before any
                    // signal callback has run.
                    String signal = signalStrength == defaultSignal ? "" : "" + signalStrength;
                    // -1 in any CDMA id means unknown, so the station is skipped.
                    if (cdmaLocation.getBaseStationId() != -1 && cdmaLocation.getNetworkId() != -1 && cdmaLocation.getSystemId() != -1) {
                        linkedlist.add(new PhoneUtil.CellInfo(mcc, mnc, "", "", signal, "", "" + cdmaLocation.getBaseStationId(), "" + cdmaLocation.getNetworkId(), "" + cdmaLocation.getSystemId()));
                    }
                }
            } catch (Exception exception) {
                // 读取 CDMA 基站失败时按 GSM 基站读取
                try {
                    // The CdmaCellLocation cast above throws when the location is GSM, which is
                    // how control reaches this fallback.
                    GsmCellLocation gsmLocation = (GsmCellLocation) telephonymanager.getCellLocation();
                    if (gsmLocation != null) {
                        int cid = gsmLocation.getCid();
                        int lac = gsmLocation.getLac();
                        // Keeps the cell only when both ids are known and the LAC is below 0xffff.
                        if (lac < 0xffff && lac != -1 && cid != -1) {
                            linkedlist.add(new PhoneUtil.CellInfo(mcc, mnc, String.valueOf(lac), String.valueOf(cid), "", "", "", "", ""));
                        }
                    }
                } catch (Exception exception1) {
                    exception1.printStackTrace();
                }
                List<NeighboringCellInfo> neighbors = telephonymanager.getNeighboringCellInfo();
                if (neighbors != null && neighbors.size() > 0) {
                    for (NeighboringCellInfo neighbor : neighbors) {
                        if (neighbor.getCid() != -1 && neighbor.getLac() <= 0xffff && neighbor.getLac() != -1) {
                            // Converts the neighbour's ASU reading to dBm: an RSSI of 20 gives
                            // 20*2-113 = -73.
                            String rssi = "" + (neighbor.getRssi() * 2 - 113);
                            linkedlist.add(new PhoneUtil.CellInfo(mcc, mnc, "" + neighbor.getLac(), "" + neighbor.getCid(), rssi, "", "", "", ""));
                        }
                    }
                }
            }
        } else {
            try {
                GsmCellLocation gsmLocation = (GsmCellLocation) telephonymanager.getCellLocation();
                if (gsmLocation != null) {
                    int cid = gsmLocation.getCid();
                    int lac = gsmLocation.getLac();
                    if (lac < 0xffff && lac != -1 && cid != -1) {
                        String signal = signalStrength == defaultSignal ? "" : "" + signalStrength;
                        linkedlist.add(new PhoneUtil.CellInfo(mcc, mnc, String.valueOf(lac), String.valueOf(cid), signal, "", "", "", ""));
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            List<NeighboringCellInfo> neighbors = telephonymanager.getNeighboringCellInfo();
            if (neighbors != null && neighbors.size() > 0) {
                for (NeighboringCellInfo neighbor : neighbors) {
                    // A neighbour is kept when its CID is known and its LAC is at most 0xffff;
                    // each kept one is also logged.
                    if (neighbor.getCid() != -1 && neighbor.getLac() <= 0xffff) {
                        String rssi = "" + (neighbor.getRssi() * 2 - 113);
                        Log.v("checked", "" + neighbor.getLac() + "" + neighbor.getCid() + "" + rssi);
                        linkedlist.add(new PhoneUtil.CellInfo(mcc, mnc, "" + neighbor.getLac(), "" + neighbor.getCid(), rssi, "", "", "", ""));
                    }
                }
            }
        }
        return linkedlist;
    }

}
