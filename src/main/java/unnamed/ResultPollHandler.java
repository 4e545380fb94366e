/*
 * Message-driven loop for a scan owned by a WifiCellLocator. Message 1 resets the kept result and
 * starts polling, and message 2 repeats every 600 ms while the controller's state is 2. Message 5
 * ends the scan, cancels pending messages and hands the kept arrays to the controller. Message 10
 * compares base-station or neighbour-cell data to decide whether to call requestScan. A message is
 * ignored unless this handler is still the controller's current one.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class ResultPollHandler extends Handler {
    /**
     * Six fixed texts used in handleMessage: entries 0 and 5 prefix the reported arrays, entries 1
     * and 2 join the cell-change counts, and entries 3 and 4 are passed to showDebugToast.
     */
    private static final String[] messages;

    static {
        String[] decoded = new String[6];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        messages = decoded;
    }

    // Log strings are XOR-masked per character with a five-value cycle.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 121;
                    break;
                case 1:
                    mask = 84;
                    break;
                case 2:
                    mask = 122;
                    break;
                case 3:
                    mask = 21;
                    break;
                default:
                    mask = 104;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    /**
     * Must be set before any message arrives, because handleMessage dereferences it first.
     */
    WifiCellLocator controller;
    /**
     * Starts at 0 and is reset to Float.MIN_VALUE, the smallest positive float, or set to the
     * fixed constant below, so it acts only as a taken marker.
     */
    private float bestScore;
    private JSONArray bestResult;

    @Override
    public final void handleMessage(Message msg) {
        // Drops messages once the controller uses another handler, so delayed polls from an old
        // handler die out.
        if (controller.handler != this) {
            return;
        }
        switch (msg.what) {
            case 1:
                bestResult = null;
                bestScore = Float.MIN_VALUE;
                // a reset also polls once, like message 2
            case 2:
                if (controller.state == 2) {
                    JSONArray result = controller.wifiManagerHelper.toJsonArray();
                    controller.wifiManagerHelper.refreshCellInfo();
                    // The score compared is a constant, so only the first non-null array after a
                    // reset is kept. For results A then B, A raises bestScore to the constant, and
                    // at B the constant is not greater than itself.
                    if (result != null && 1.0653532E09F > bestScore) {
                        bestResult = result;
                        bestScore = 1.0653532E09F;
                    }

                    // Polling stops once state leaves 2, since nothing re-posts it then.
                    sendEmptyMessageDelayed(2, 600L);
                }
                break;
            case 5:
                if (controller.state == 2) {
                    removeMessages(2);
                    removeMessages(10);
                    WifiCellLocator.markScanDone(controller, 3);
                    if (controller.wifiManagerHelper.isGsmCell()) {
                        controller.wifiManagerHelper.getNeighbourSignals();
                    }

                    controller.wifiManagerHelper.getBaseStationId();
                    JSONArray[] result = new JSONArray[2];
                    result[0] = bestResult;
                    if (controller.cellHelper.isWifiEnabled()) {
                        result[1] = controller.cellHelper.getWifiInfoJson();
                    }

                    // If every poll returned null, setWifiCells is skipped; setCellCells depends
                    // only on cellHelper reporting Wi-Fi enabled and returning an array.
                    if (bestResult != null) {
                        new StringBuilder(messages[0]).append(bestResult.toString()).toString();
                        PushLogger.onPause();
                        controller.setWifiCells(bestResult);
                    }
                    if (result[1] != null) {
                        new StringBuilder(messages[5]).append(result[1].toString()).toString();
                        PushLogger.onPause();
                        controller.setCellCells(result[1]);
                    }

                    WifiCellLocator.showDebugToast(controller, messages[4]);
                }
                break;
            case 10:
                // Outside state 1, or while locating, the message is dropped without rescheduling.
                if (controller.state == 1 && !controller.locating) {
                    if (!controller.wifiManagerHelper.isGsmCell()) {
                        // In this non-GSM branch, while signalLevel differs from the current
                        // base-station id, it re-checks after scanIntervalMs without scanning;
                        // when they are equal, it goes on to requestScan.
                        if (controller.signalLevel != controller.wifiManagerHelper.getBaseStationId()) {
                            sendEmptyMessageDelayed(10, WifiCellLocator.scanIntervalMs);
                            return;
                        }
                    } else {
                        int[] cellCellId;
                        // With no stored ids there is nothing to compare, so it returns without
                        // scanning or rescheduling.
                        if (controller.cellIds == null || controller.cellIds.length == 0) {
                            return;
                        }

                        cellCellId = controller.wifiManagerHelper.getNeighbourSignals();
                        if (cellCellId != null && cellCellId.length != 0) {
                            // When the first element is the same, it counts changes at even
                            // indexes instead of scanning. For example, stored [10,a,20,b,30,c]
                            // and new [10,d,20,e,40,f] give common 2, removed 1 and added 1; 2 > 2
                            // is false, so no toast is shown.
                            if (controller.cellIds[0] == cellCellId[0]) {
                                List<Integer> controllerCellIds = new ArrayList<Integer>(controller.cellIds.length / 2);
                                List<Integer> arrayList = new ArrayList<Integer>(cellCellId.length / 2);

                                for (int i = 0; i < controller.cellIds.length; i += 2) {
                                    controllerCellIds.add(controller.cellIds[i]);
                                }

                                for (int i = 0; i < cellCellId.length; i += 2) {
                                    arrayList.add(cellCellId[i]);
                                }

                                int common = 0;
                                for (Integer id : controllerCellIds) {
                                    if (arrayList.contains(id)) {
                                        ++common;
                                    }
                                }
                                int removed = controllerCellIds.size() - common;
                                int added = arrayList.size() - common;
                                if (removed + added > common) {
                                    WifiCellLocator.showDebugToast(controller, new StringBuilder().append(removed).append(messages[2]).append(added).append(messages[1]).append(common).toString());
                                }
                                return;
                            }
                            // When the first element differs, it shows this toast and then reaches
                            // requestScan, as a null or empty neighbour array also does.
                            WifiCellLocator.showDebugToast(controller, messages[3]);
                        }
                    }

                    controller.requestScan();
                }
                break;
            default:
                break;
        }
    }
}
