/*
 * Collects the phone's serving and neighbouring cell data through TelephonyManager and hands it
 * out as JSON arrays or as single fields. A static block fills a string table used for the
 * permission check, the service name, JSON keys and reflected method names. The constructor
 * subscribes a SignalListener to signal-strength and cell-location changes. The getters call
 * refreshCellInfo, which resets and rereads the GSM fields and, on CDMA phones, the base station
 * fields. The CDMA-only methods getCdmaInfoString and getCdmaJsonArray also append a CellRecord to
 * cells and set loaded, and toJsonArray combines the neighbour signals with these fields.
 */
package unnamed;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装GSM/CDMA基站信息
 */
public final class CellInfo {
	/**
	 * Fourteen entries filled once by the static block; index 13 is checked as a permission, 12 is
	 * the system service name, 7 to 11 are method names looked up by reflection, and the rest are
	 * JSON keys or the cell type.
	 */
	private static final String[] strings;
	
	// 解码字符串表
	static {
		// Each pass of the outer loop turns the current source string into one entry: every
		// character is XORed with a key picked by its position modulo 5, the result is interned
		// and stored, and state picks the next slot. State -1 writes slot 0, states 0 to 11 write
		// slots 1 to 12, and state 12 writes slot 13 and publishes the array.
		String[] strs = new String[14];
		int index = 0;
		String str = "";
		int state = -1;
		outer:
		while (true) {
			char[] chars = str.toCharArray();
			int len = chars.length;
			int pos = 0;
			int skip;
			if (len <= 1) {
				skip = 0;
			} else {
				skip = 1;
			}
			while (true) {
				if (skip == 0) {
					int keyPos = pos;
					char[] target = chars;
					while (true) {
						char ch = target[pos];
						int key;
						switch (keyPos % 5) {
						case 0:
							key = 33;
							break;
							
						case 1:
							key = 50;
							break;
							
						case 2:
							key = 110;
							break;
							
						case 3:
							key = 75;
							break;
							
						default:
							key = 93;
							break;
						}
						target[pos] = (char) (key ^ ch);
						pos = keyPos + 1;
						if (len != 0) {
							break;
						}
						target = chars;
						keyPos = pos;
						pos = len;
					}
					skip = 1;
					continue;
				}
				if (len <= pos) {
					String decoded = new String(chars).intern();
					switch (state) {
					case 0:
						strs[index] = decoded;
						index = 2;
						str = "";
						state = 1;
						continue outer;
						
					case 1:
						strs[index] = decoded;
						index = 3;
						str = "";
						state = 2;
						continue outer;
						
					case 2:
						strs[index] = decoded;
						index = 4;
						str = "";
						state = 3;
						continue outer;
						
					case 3:
						strs[index] = decoded;
						index = 5;
						str = "";
						state = 4;
						continue outer;
						
					case 4:
						strs[index] = decoded;
						index = 6;
						str = "";
						state = 5;
						continue outer;
						
					case 5:
						strs[index] = decoded;
						index = 7;
						str = "";
						state = 6;
						continue outer;
						
					case 6:
						strs[index] = decoded;
						index = 8;
						str = "";
						state = 7;
						continue outer;
						
					case 7:
						strs[index] = decoded;
						index = 9;
						str = "";
						state = 8;
						continue outer;
						
					case 8:
						strs[index] = decoded;
						index = 10;
						str = "";
						state = 9;
						continue outer;
						
					case 9:
						strs[index] = decoded;
						index = 11;
						str = "";
						state = 10;
						continue outer;
						
					case 10:
						strs[index] = decoded;
						index = 12;
						str = "";
						state = 11;
						continue outer;
						
					case 11:
						strs[index] = decoded;
						index = 13;
						str = "";
						state = 12;
						continue outer;
						
					case 12:
						strs[index] = decoded;
						strings = strs;
						break outer;
						
					default:
						strs[index] = decoded;
						index = 1;
						str = "";
						state = 0;
						continue outer;
					}
				}
				skip = 0;
			}
		}
	}
	
    /**
     * Both stay null when the constructor's permission check fails; refreshCellInfo tolerates
     * that, but getCdmaInfoString and getCdmaJsonArray call telephony directly and need it set.
     */
    private TelephonyManager telephony;
    private PhoneStateListener listener;
	
	/**
	 * Grows by one CellRecord per successful CdmaCellLocation read; nothing in this class removes
	 * entries.
	 */
	private ArrayList<CellRecord> cells = new ArrayList<CellRecord>();

    /**
     * Package-private and not assigned in this class; getNeighbourSignals pairs it with the
     * serving cell id.
     */
    int signal;
    private int cellId;
    private int lac;

    private int mcc;
    private int mnc;
    private int networkId;
    private int systemId;
    private int baseStationId;
    private double latitude;
    private double longitude;
	
    // 基本字段是否就绪
	boolean loaded;
	// 是否有效信息
	private boolean valid;
	// 是否是GSM基站
	private boolean isGsm;
	/**
	 * Holds the string form of the newest CDMA CellRecord; getCdmaInfoString returns the same
	 * text.
	 */
	private String lastCell;
	
	/**
	 * Returns early, leaving telephony and listener null, when the permission named by strings[13]
	 * is missing; otherwise it subscribes the SignalListener to both signal-strength and
	 * cell-location updates.
	 */
	public CellInfo(Context context) {
        if (!PushSdkHelper.hasPermission(context, strings[13])) {
        	return;
        }
        
        listener = new SignalListener(this);
        telephony = (TelephonyManager) context.getSystemService(strings[12]);
        telephony.listen(listener, 
        		PhoneStateListener.LISTEN_SIGNAL_STRENGTH | PhoneStateListener.LISTEN_CELL_LOCATION);
    }
	
	/**
	 * On a CDMA phone with a CdmaCellLocation, fills the base station fields, records a CellRecord
	 * and returns its string form; returns null for other phone types or location classes and on
	 * any exception. It sets loaded before the location check, so later getters stop calling
	 * refreshCellInfo.
	 */
	private String getCdmaInfoString() {
		// 基站信息
        CellLocation cellLocation = telephony.getCellLocation();
        
        try {
        	String operator = telephony.getNetworkOperator();
        	int len = operator.length();
			// Only a five-character operator code is split: the first three digits become mcc and
			// the last two mnc, e.g. "31026" gives 310 and 26; other lengths keep the previous
			// values.
			if (len == 5) {
				mcc = Integer.parseInt(operator.substring(0, 3));
				mnc = Integer.parseInt(operator.substring(3, len));
			}
			if (telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
				return null;
			}
			
			loaded = true;
			if ((cellLocation instanceof CdmaCellLocation)) {
         		if (cellLocation != null) {
         			CdmaCellLocation loc = (CdmaCellLocation) cellLocation;
         			// Base station coordinates come in quarter arc-seconds, so dividing by 14400
         			// (4 × 3600) gives degrees, e.g. 1296000 becomes 90.0.
         			latitude = (loc.getBaseStationLatitude() / 14400.0d);
         			longitude = (loc.getBaseStationLongitude() / 14400.0d);
         			systemId = loc.getSystemId();
         			baseStationId = loc.getBaseStationId();
         			networkId = loc.getNetworkId();
         			
         			new StringBuilder().append(systemId);
         			PushLogger.onPause();
         			new StringBuilder().append(baseStationId);
         			PushLogger.onPause();
         			new StringBuilder().append(networkId);
         			PushLogger.onPause();

         			CellRecord cell = new CellRecord();
         			cell.setBaseStationId(baseStationId);
         			cell.setNetworkId(networkId);
         			cell.setSystemId(systemId);
         			// Parses the operator prefix again; a code shorter than three characters
         			// throws here and the catch turns that into a null result.
         			cell.setMcc(Integer.parseInt(operator.substring(0, 3)));
         			cell.setCellType(strings[0]);
         			cells.add(cell);
         			
         			new StringBuilder().append(cell.getBaseStationId());
         			PushLogger.onRelease();
         			lastCell = cell.toString();
         			return lastCell;
         		}
         	}
        } catch (Exception e)  {
       }
        
        return null;
   }
	
    /**
     * Rereads the cell data unless loaded is set, then returns the GSM cell id, which is 0 when no
     * id was accepted.
     */
    private int getCid() {
        if (!loaded) {
        	refreshCellInfo();
        }
        return cellId;
    }
    
    @SuppressWarnings({"unchecked", "rawtypes"})
    void refreshCellInfo() {
    	// 占位值
        isGsm = false;
        valid = false;
        cellId = 0;
        lac = 0;
        
        mcc = 0;
        mnc = 0;
        
        // 基站信息（无权限时 telephony 为空）
        CellLocation cellLocation = telephony == null ? null : telephony.getCellLocation();
        // No location, including the no-permission case, returns with valid false and all reset
        // fields at zero.
        if (cellLocation == null) {
        	return;
        }
        
        if ((telephony.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) 
        		&& (cellLocation instanceof GsmCellLocation)) {
            isGsm = true;
            
            GsmCellLocation loc = (GsmCellLocation) cellLocation;
            int cid = loc.getCid();
            // 检查GSM基站ID
            if ((cid > 0) && (cid != 65535)) {
                cellId = cid;
                lac = loc.getLac();
            }
        }
        
        try {
        	String operator = telephony.getNetworkOperator();
        	int len = operator.length();
			if (len == 5) {
				mcc = Integer.parseInt(operator.substring(0, 3));
				mnc = Integer.parseInt(operator.substring(3, len));
			}
			
			// GSM and other non-CDMA phones stop here with valid false.
			if (telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
				return;
			}
			 
			// For a CDMA phone whose location is some other class, the five values are read
			// through no-arg methods named in the table; latitude and longitude are stored as
			// returned, without the division by 14400 used below. A missing method or a
			// non-Integer result lands in the catch.
			if (!(cellLocation instanceof CdmaCellLocation)) {
	         	Object[] args = new Object[0];
	         	Class c = cellLocation.getClass();
	         	Class<?>[] params;
	         	Method m1;
	         	Method m2;
	         	Method m3;
	         	Method m4;
	         	Method m5;
	         	
	         	params = new Class[0];
	         	m1 = c.getMethod(strings[7], params);
	         	m2 = c.getMethod(strings[8], params);
	         	m3 = c.getMethod(strings[9], params);
	         	
	         	baseStationId = ((Integer) m1.invoke(cellLocation, args)).intValue();
	         	systemId = ((Integer) m2.invoke(cellLocation, args)).intValue();
	         	networkId = ((Integer) m3.invoke(cellLocation, args)).intValue();

	         	m4 = c.getMethod(strings[10], params);
	         	m5 = c.getMethod(strings[11], params);
	         	
	         	latitude = ((Integer)m4.invoke(cellLocation, args)).intValue();
	         	longitude = ((Integer)m5.invoke(cellLocation, args)).intValue();
	        	valid = true;
	         	return;
			} 
			
			if (cellLocation != null) {
	 			CdmaCellLocation loc = (CdmaCellLocation) cellLocation;
	 			latitude = (loc.getBaseStationLatitude() / 14400.0d);
	 			longitude = (loc.getBaseStationLongitude() / 14400.0d);
	 			systemId = loc.getSystemId();
	 			baseStationId = loc.getBaseStationId();
	 			networkId = loc.getNetworkId();

	 			new StringBuilder().append(systemId);
	 			PushLogger.onPause();
	 			new StringBuilder().append(baseStationId);
	 			PushLogger.onPause();
	 			new StringBuilder().append(networkId);
	 			PushLogger.onPause();
	 			CellRecord cell = new CellRecord();
	 			
	 			cell.setBaseStationId(baseStationId);
	 			cell.setNetworkId(networkId);
	 			cell.setSystemId(systemId);
	 			
	 			// Sets the record's mcc only when the operator string has at least three
	 			// characters, so a short code does not throw here.
	 			if (operator != null && operator.length() >= 3) {
	 				cell.setMcc(Integer.parseInt(operator.substring(0, 3)));
	 			}
	 			
	 			cell.setCellType(strings[0]);
	 			cells.add(cell);
				new StringBuilder().append(cell.getBaseStationId());
	 			PushLogger.onRelease();
	 			lastCell = cell.toString();
	 			valid = true;
			}
        } catch (Exception e)  {
        	// Any failure above ends in PushLogger.onIdle and keeps whatever fields were already
        	// assigned.
        	PushLogger.onIdle();
        } 
    }
    
    /**
     * Returns the last CDMA base station id; refreshCellInfo does not reset it, so on non-CDMA
     * phones it keeps its previous value or 0.
     */
    public final int getBaseStationId() {
        if (!loaded) {
        	refreshCellInfo();
        }
        return baseStationId;
    }
    
	/**
	 * Same reading steps as getCdmaInfoString, but returns the new CellRecord as a JSON array and
	 * leaves lastCell untouched; null for non-CDMA phones, other location classes or any
	 * exception.
	 */
	public final JSONArray getCdmaJsonArray() {
		// 基站信息
        CellLocation cellLocation = telephony.getCellLocation();
        
        try {
        	String operator = telephony.getNetworkOperator();
        	int len = operator.length();
			if (len == 5) {
				mcc = Integer.parseInt(operator.substring(0, 3));
				mnc = Integer.parseInt(operator.substring(3, len));
			}
			if (telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
				return null;
			}
			
			loaded = true;
			if ((cellLocation instanceof CdmaCellLocation)) {
         		if (cellLocation != null) {
         			CdmaCellLocation loc = (CdmaCellLocation) cellLocation;
         			latitude = (loc.getBaseStationLatitude() / 14400.0d);
         			longitude = (loc.getBaseStationLongitude() / 14400.0d);
         			systemId = loc.getSystemId();
         			baseStationId = loc.getBaseStationId();
         			networkId = loc.getNetworkId();
         			
         			new StringBuilder().append(systemId);
         			PushLogger.onPause();
         			new StringBuilder().append(baseStationId);
         			PushLogger.onPause();
         			new StringBuilder().append(networkId);
         			PushLogger.onPause();

         			CellRecord cell = new CellRecord();
         			cell.setBaseStationId(baseStationId);
         			cell.setNetworkId(networkId);
         			cell.setSystemId(systemId);
         			cell.setMcc(Integer.parseInt(operator.substring(0, 3)));
         			cell.setCellType(strings[0]);
         			cells.add(cell);
         			
         			return cell.toJsonArray();
         		}
         	}
        } catch (Exception e)  {
       }
        
        return null;
   }
    
	/**
	 * Builds up to three JSON cell objects from the id and signal pairs of getNeighbourSignals,
	 * each carrying the shared lac, mcc and mnc; when the cell data is valid, the array is
	 * replaced by one object parsed from getCdmaInfoString.
	 */
	public final JSONArray toJsonArray() {
		JSONArray cells = new JSONArray();
		// Fetched before the refresh checks below; the getCid call inside it already refreshes
		// when loaded is false.
		int[] neighbourSignals = getNeighbourSignals();
        if (!loaded) {
        	refreshCellInfo();
        }
        
        double lac = this.lac;
        
        if (!loaded) {
        	refreshCellInfo();
        }
        
        int mcc = this.mcc;
        if (!loaded) {
        	refreshCellInfo();
        }
        
        int mnc = this.mnc;
        // A missing list, or the one-element list returned when no neighbours are known, is
        // replaced by the serving cell id with a fixed signal of -60, giving {0, -60} when no
        // serving id was found.
        if (neighbourSignals == null || neighbourSignals.length < 2) {
            neighbourSignals = new int[] { cellId, -60 };
        }
        
		// Steps through id and signal pairs and stops after three pairs because i reaches at most
		// 4, e.g. a ten-element array yields cells from indexes 0, 2 and 4.
		for (int i = 0; i < neighbourSignals.length && i <= 4; i += 2) {
			int cellId = neighbourSignals[i];
			int rssi = 0;
			int asu = neighbourSignals[i + 1];
			
			// Treats the signal as an ASU value and converts it to dBm as 2 × asu − 113, so 31
			// gives −51 and 0 gives −113; values outside 0 to 31, including the fixed −60, leave
			// rssi at 0.
			if (asu >= 0 && asu <= 31) {
				rssi = asu * 2 - 113;
			}
			
			try {
				JSONObject cell = new JSONObject();
				cell.put(strings[6], cellId);
				cell.put(strings[5], lac);
				cell.put(strings[4], mcc);
				cell.put(strings[3], mnc);
				cell.put(strings[1], rssi);
				cell.put(strings[2], 0);
				cells.put(cell);
			} catch (Exception e) {
				e.getMessage();
				PushLogger.onStop();
			}
		}
		
		// isValid is true only on CDMA phones whose location was read, so GSM results keep the
		// list built above.
		if (isValid()) {
			try {
				String cdmaInfo = getCdmaInfoString();
				if (cdmaInfo != null) {
					// The record's string form must parse as a JSON object; if it does not, the
					// exception is swallowed and the neighbour list is returned instead.
					cells = new JSONArray().put(new JSONObject(cdmaInfo));
				}
			} catch (JSONException e) {
				
			}
		}
		
		return cells;
	}
    
	/**
	 * Returns a flat array of id and signal pairs, serving cell first, skipping neighbours whose
	 * id is not positive or equals 65535. With no serving id it returns an empty array, and with
	 * no neighbours only the serving id without a signal. E.g. serving 1234 with neighbours 0 and
	 * 5678 (rssi 12) gives {1234, signal, 5678, 12}.
	 */
	public final int[] getNeighbourSignals() {
    	int[] cells;
        if (getCid() == 0) {
        	cells = new int[0];	
        } else {
        	List<NeighboringCellInfo> neighbourCells = telephony.getNeighboringCellInfo();
            if (neighbourCells == null || neighbourCells.size() == 0) {
            	cells = new int[] { getCid() };
        	} else {
        		// Sized for every neighbour plus the serving pair; the copy below trims the slots
        		// left by skipped neighbours.
        		int[] all = new int[neighbourCells.size() * 2 + 2];
        		
        		int k = 0;
        		all[k++] = getCid();
        		all[k++] = signal;
        		
        		for (NeighboringCellInfo c : neighbourCells) {
        			int cid = c.getCid();
        			int delta;
        			
        			if (cid > 0 && cid != 65535) {
        				delta = c.getRssi();
        				all[k++] = cid;
	                    all[k++] = delta;
        			}
        		}
        		
        		cells = new int[k];
        		System.arraycopy(all, 0, cells, 0, k);
        	}
        }
        return cells;
    }
    
	/**
	 * Refreshes when loaded is false and reports whether CDMA base station data was read.
	 */
	public final boolean isValid() {
        if (!loaded) {
        	refreshCellInfo();
        }
        return valid;
    }
    
    /**
     * True when the phone type is GSM and the location is a GsmCellLocation, even if no usable
     * cell id was found.
     */
    public final boolean isGsmCell() {
        if (!loaded) {
        	refreshCellInfo();
        }
        return isGsm;
    }

    /**
     * Returns the same constant whatever the cell state; the calls beforehand only refresh the
     * cached fields.
     */
    public final float getWeight() {
    	if (!isValid() && isGsmCell()) {
    		getNeighbourSignals();
    	}
        return 1.0653532E09F;
    }
}
