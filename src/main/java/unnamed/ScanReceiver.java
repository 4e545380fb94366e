/*
 * Wi-Fi broadcast receiver for a locator. It reads the owner's flags, permissions check and state
 * to decide between polling for scan results and scheduling handler work. In the polling branch it
 * starts a scan and polls the Wi-Fi manager for up to ten seconds. It then stores the Wi-Fi data
 * in the owner's cellCells, unregisters itself and, unless the owner is cache-only, calls
 * onLocated. In the other branch it posts message 5 to the owner's handler, or clears locating.
 * The keys it compares come from a table built once in the static initializer.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

import java.util.List;

final class ScanReceiver extends BroadcastReceiver
{
    /**
     * Three strings: entries 0 and 2 are compared with intent actions, and entry 1 is the key of
     * the int extra that is read.
     */
    private static final String[] decodedStrings;
    /**
     * Locator whose fields this receiver reads and writes directly, including the receiver
     * registration it cancels.
     */
    final WifiCellLocator owner;

    private ScanReceiver(final WifiCellLocator owner)
    {
        this.owner = owner;
    }

    @Override
    final public void onReceive(final Context context, final Intent intent)
    {
        // Polling is taken unless the owner is cache-only and has location permissions; only that
        // remaining case reaches the state check below.
        if(!this.owner.cacheOnly || !WifiCellLocator.hasLocationPermissions(this.owner.appContext))
        {
            // The extra defaults to 4 when absent; only the value 3 starts a scan.
            if(intent.getIntExtra(ScanReceiver.decodedStrings[1], 4) == 3)
            {
                // If startScan returns false, the first pass returns at once, without
                // unregistering or notifying.
                boolean startScan = this.owner.cellHelper.getWifiManager().startScan();
                final long startTime = System.currentTimeMillis();
                while(true)
                {
                    // Breaking out of this labelled block means results were found. Falling out of
                    // the do-while instead means the ten-second window expired. Both paths record
                    // the data, unregister and notify.
                    scanFound:
                    {
                        try
                        {
                            // Poll for scan results for up to 10 seconds
                            do
                            {
                                // Checked on every pass, so clearing startScan makes the next pass
                                // return immediately.
                                if(!startScan || intent.getIntExtra(ScanReceiver.decodedStrings[1], 4) != 3)
                                {
                                    return;
                                }
                                final List<ScanResult> scanList = this.owner.cellHelper.getWifiManager().getScanResults();
                                // A null or empty list means no results yet; polling continues in
                                // a busy loop without sleeping.
                                if(scanList != null && scanList.size() != 0)
                                {
                                    break scanFound;
                                }
                            }
                            while(System.currentTimeMillis() - startTime <= 10000L);
                            // Timeout path: the data is still read, and a non-cache-only owner is
                            // still notified even though no results were seen.
                            this.owner.cellCells = this.owner.cellHelper.getWifiInfoJson();
                            // unregisterReceiver throws IllegalArgumentException for a receiver
                            // that is not registered; the catch below turns that into a quiet
                            // return.
                            this.owner.appContext.unregisterReceiver(this.owner.scanReceiver);
                            if(!this.owner.cacheOnly)
                            {
                                this.owner.onLocated();
                            }
                            return;
                        }
                        catch(final Exception e)
                        {
                            // Any exception here, including one from onLocated, ends the call
                            // after this log hook without rethrowing.
                            PushLogger.onIdle();
                            return;
                        }
                    }
                    // Results-found path: the same recording, unregistering and notification as on
                    // timeout.
                    this.owner.cellCells = this.owner.cellHelper.getWifiInfoJson();
                    this.owner.appContext.unregisterReceiver(this.owner.scanReceiver);
                    if(!this.owner.cacheOnly)
                    {
                        this.owner.onLocated();
                    }
                    // Clearing the flag makes the next loop pass return, so the outer loop runs at
                    // most twice.
                    startScan = false;
                }
            }
            return;
        }
        // Reached only by a cache-only owner that holds location permissions; nothing happens
        // unless the owner's state is 2.
        if(this.owner.state == 2)
        {
            final String action = intent.getAction();
            if(ScanReceiver.decodedStrings[0].equals(action))
            {
                // A pending message 5 is dropped first, so repeated broadcasts leave at most one
                // queued.
                this.owner.handler.removeMessages(5);
                // If more than 4 seconds have passed since the last scan, message 5 is posted
                // after a 4-second delay; otherwise it is sent at once. For example, 6000 ms since
                // lastScanTime waits 4000 ms, while 1000 ms sends immediately.
                if(System.currentTimeMillis() - this.owner.lastScanTime > 4000L)
                {
                    this.owner.handler.sendEmptyMessageDelayed(5, 4000L);
                }
                else
                {
                    this.owner.handler.sendEmptyMessage(5);
                }
            }
            else if(this.owner.wifiEnabledByUs)
            {
                // Only reached when the owner itself turned Wi-Fi on; the action must match entry
                // 2 and the extra must equal 2.
                final String action2 = intent.getAction();
                if(ScanReceiver.decodedStrings[2].equals(action2) && intent.getIntExtra(ScanReceiver.decodedStrings[1], 4) == 2)
                {
                    this.owner.scanning = true;
                    WifiCellLocator.clearLocating(this.owner, false);
                    PushLogger.onRelease();
                }
            }
        }
    }
    
    /**
     * Package-visible route to the private constructor; the byte argument is ignored.
     */
    ScanReceiver(final WifiCellLocator wifiCellLocator, final byte b) {
        this(wifiCellLocator);
    }
    
    /**
     * Fills the table one slot at a time, in slot order 0, 1, 2. The array is published to
     * decodedStrings only after the last slot is written.
     */
    static
    {
        // Decodes the XOR-obfuscated string table
        String[] target = new String[3];
        String encoded = "";
        // step selects the next slot: -1 fills slot 0, 0 fills slot 1, and 1 fills slot 2 and ends
        // the loop.
        int step = -1;
        final String[] table = target;
        int index = 0;
        decode:
        while(true)
        {
            final char[] chars = encoded.toCharArray();
            final int length = chars.length;
            int pos;
            int skipXor;
            if(length <= 1)
            {
                pos = 0;
                skipXor = 0;
            }
            else
            {
                pos = 0;
                skipXor = 1;
            }
            while(true)
            {
                if(skipXor == 0)
                {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while(true)
                    {
                        final char c = buffer[pos];
                        int key;
                        // The key is picked by character position modulo 5, so positions 0 to 4
                        // use the five constants in order and position 5 starts the cycle again.
                        switch(keyIndex % 5)
                        {
                            case 0:
                                key = 116;
                                break;
                            case 1:
                                key = 106;
                                break;
                            case 2:
                                key = 34;
                                break;
                            case 3:
                                key = 109;
                                break;
                            default:
                                key = 10;
                                break;
                        }
                        buffer[pos] = (char) (key ^ c);
                        pos = keyIndex + 1;
                        // With a non-empty array, each transform pass changes one character and
                        // then returns to the length check.
                        if(length != 0)
                        {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    skipXor = 1;
                    continue;
                }
                if(length <= pos)
                {
                    // Once every character has been transformed, the result is interned and the
                    // switch on step decides which slot receives it.
                    final String decoded = new String(chars).intern();
                    switch(step)
                    {
                        case 0:
                            target[index] = decoded;
                            index = 2;
                            target = table;
                            encoded = "";
                            step = 1;
                            continue decode;
                        case 1:
                            target[index] = decoded;
                            // The only assignment of the static final field, after all three slots
                            // are filled.
                            decodedStrings = table;
                            break decode;
                        default:
                            target[index] = decoded;
                            encoded = "";
                            index = 1;
                            target = table;
                            step = 0;
                            continue decode;
                    }
                }
                skipXor = 0;
            }
        }
    }
}
