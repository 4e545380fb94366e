/*
 * Stand-in for the WeChat SDK's PhoneUtil (the SDK is not shipped with this build): only the
 * member the bundled CellInfoCollector uses, written from that caller.
 */
package com.tencent.mm.sdk.platformtools;

public class PhoneUtil {

	/**
	 * One cell seen by the phone, in the order CellInfoCollector fills it: country and network
	 * codes, GSM area and cell id, signal in dBm, one further value, then the CDMA base station,
	 * network and system ids. Unknown values are "".
	 */
	public static class CellInfo {
		public final String mcc;
		public final String mnc;
		public final String lac;
		public final String cid;
		public final String dbm;
		public final String type;
		public final String stationId;
		public final String networkId;
		public final String systemId;

		public CellInfo(String mcc, String mnc, String lac, String cid, String dbm, String type,
				String stationId, String networkId, String systemId) {
			this.mcc = mcc;
			this.mnc = mnc;
			this.lac = lac;
			this.cid = cid;
			this.dbm = dbm;
			this.type = type;
			this.stationId = stationId;
			this.networkId = networkId;
			this.systemId = systemId;
		}
	}
}
