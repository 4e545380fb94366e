/*
 * Runs one push-connection lifetime on its own thread: it opens a native handle through
 * PushProtocol, initialises it against the service's host and port, logs in, and then receives
 * pushes until the loop ends. performHandshake builds a password from a digest of PushService.t
 * and sends the login with a packed version number. On success it parses the binary reply and
 * stores the gateway value and arrival time in PushService statics and settings, then updates the
 * statistics window. The handle lives in the shared field service.v, so each open must be followed
 * by a Close through that field, and service.f receives the final code.
 */
package unnamed;

import cn.jpush.android.service.PushProtocol;
import cn.jpush.android.service.PushService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PushThread extends Thread {
	/**
	 * Text table read by index throughout the class; the static block below fills it once when the
	 * class loads, before any thread can run.
	 */
	private static final String[] strings;
	static {
		String[] ret = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", ""
		};
		for (int j = 0; j < ret.length; j++) {
			char[] buf = ret[j].toCharArray();
			int len = buf.length;
			int i = 0;
			// every char is XORed with a rolling five-value key
			do {
				int key;
				// The key depends only on the position modulo 5, so positions 0, 5 and 10 share
				// key 19, while position 7 uses 124.
				switch (i % 5) {
				case 0x0:
					key = 19;
					break;
				case 0x1:
					key = 75;
					break;
				case 0x2:
					key = 124;
					break;
				case 0x3:
					key = 119;
					break;
				default:
					key = 24;
					break;
				}
				buf[i] = (char) (key ^ buf[i]);
				i++;
			} while (i < len);
			// Interning lets equal entries share one instance.
			ret[j] = new String(buf).intern();
		}
		strings = ret;
	}

	/**
	 * Owning service; this thread reads and replaces its native handle v, so any handle opened
	 * here must be closed through the same field.
	 */
	final PushService service;
    
    public PushThread(PushService svc){
    	service = svc;
    }
    
    /**
     * Logs in over handle v and returns the native error code, not the reply's return code; -1
     * means no login was tried because v was 0. The caller treats both 0 and 9999 as success.
     */
    private int performHandshake() throws NoSuchAlgorithmException {
        PushLogger.onRelease();
        // count this login attempt
        PushPrefs.setLoginCount(
        	service.getApplicationContext(), 
        	PushPrefs.getLoginCount(service.getApplicationContext()) + 1
        );
            
        MessageDigest md = MessageDigest.getInstance(strings[21]);
        // The password is a digest of PushService.t with each byte appended through one format
        // pattern, so its length follows the digest size of the algorithm named in strings[21].
        byte[] rawDigest = md.digest(PushService.t.getBytes());
        StringBuilder sb = new StringBuilder(2 * rawDigest.length);
        for (byte b : rawDigest) {
            sb.append(String.format(strings[9], b));
        }

        final String password = sb.toString();
        final String ambg = String.format(strings[3], PushService.s, password);
        PushLogger.onRelease();
	        
        int err = -1;
        String[] verStr = strings[19].split(strings[18]); 
        // Three dotted parts are packed one byte each, so parts 2, 1, 5 give 2*65536 + 1*256 + 5 =
        // 131333.
        int version = ((Integer.parseInt(verStr[0]) << 16) + (Integer.parseInt(verStr[1]) << 8) + Integer.parseInt(verStr[2]));
        
        String appKey = new StringBuilder(AppInitializer.appKey.length()).append(AppInitializer.appKey).toString();
        if (service.v != 0) {
        	// The reply buffer is a fixed 128 bytes, which caps every field parsed below.
        	byte[] recvBuff = new byte[128];
        	
         	long oldTime = System.currentTimeMillis();
        	err = PushProtocol.LogPushWithBack(service.v, recvBuff, PushService.s, password, appKey, version);
	        long newTime = System.currentTimeMillis();
	        final String duration = new StringBuilder(strings[1]).append(newTime).append(strings[16]).append(oldTime).append(strings[22]).append(newTime - oldTime).toString();
	        PushLogger.onRelease();
	        
            // Any code other than 0 or 9999 counts as a failed login and skips reply parsing.
            if (err != 0 && err != 9999) {
            	PushPrefs.setLoginFailCount(
            		service.getApplicationContext(), 
            		PushPrefs.getLoginFailCount(service.getApplicationContext()) + 1
            	);
            	
            	PushLogger.logError(strings[2], new StringBuilder(strings[24]).append(err).toString());
            } else {
	            int seq = PushSdkHelper.getPacketType(recvBuff);
	            int length = PushSdkHelper.bytesToInt(recvBuff);
	            final String nrd = new StringBuilder(strings[20]).append(err).append(strings[13]).append(seq).append(strings[17]).append(length).toString();
	            PushLogger.onPause();
	            
	            final String recvBuffStr = new StringBuilder(strings[6]).append(PushService.a(recvBuff, length)).toString();
	            PushLogger.onPause();
	            
	            // A reply shorter than 20 bytes is only logged, and parsing continues on whatever
	            // the buffer holds.
	            if (length < 20) {
	            	PushLogger.logError(strings[2], new StringBuilder(strings[15]).append(length).append(strings[4]).toString());
	            }
	            
	            // the reply is read as big-endian fields starting at byte 6
	            int offset = 6;
	            int retCode = 0;
	            for (int i = 0; i < 2; i++) {
	            	// Masking with 0xFF reads each byte as unsigned, so 0xFF adds 255 rather than
	            	// -1; bytes 0x01 and 0x02 give 258.
	            	retCode = (retCode << 8) + (recvBuff[offset + i] & 0xFF);
	            }
	            
	            int result = retCode;
	            // Only a zero return code carries the session fields; the method still returns err
	            // either way.
	            if (result == 0) {
	            	PushPrefs.setLoginDuration(service.getApplicationContext(), newTime - oldTime);
	            	long serverTime = 0;
	            	offset += 2;
	            	
	            	// Bytes 8 to 11 hold the server time as four big-endian bytes.
	            	for (int i = 0; i < 4; i++) {
	            		serverTime = (serverTime << 8) + (recvBuff[offset + i] & 0xFF);
	            	}
	            	
	            	final String v = new StringBuilder(strings[11]).append(serverTime).toString();
	                PushLogger.onPause();
	            	
	                offset += 4;
	                int port = 0;
	                for (int i = 0; i < 2; i++) {
	                    port = (port << 8) + (recvBuff[offset + i] & 0xFF);
	                }
	                
	                String p = new StringBuilder(strings[23]).append(port).toString();
	                PushLogger.onPause();
	                
	                offset += 2;
	                int opLen = 0;
	                for (int i = 0; i < 2; i++) {
	                    opLen = (opLen << 8) + (recvBuff[offset + i] & 0xFF);
	                }
	                
	                offset += 2;
	                // The op string starts at offset 16 and needs four bytes of gateway info after
	                // it, so opLen can be at most 128 - 16 - 4 = 108.
	                if (opLen > recvBuff.length - offset - 4) {
	                	PushLogger.logError(strings[2], new StringBuilder(strings[15]).append(length).append(strings[4]).toString());
	                	return err;
	                }
	                byte[] opBytes = new byte[opLen];
	                for (int i = 0; i < opBytes.length; i++) {
	                    opBytes[i] = (byte)(recvBuff[offset + i] & 0xFF);
	                }
	                
	                // Decoded with the platform default charset.
	                String op = new String(opBytes);
	                String opv = new StringBuilder(strings[8]).append(op).toString();
	                PushLogger.onPause();
	                
	                offset += opLen;
	                long gwinfo = 0;
	                for (int i = 0; i < 4; i++) {
	                	gwinfo = (gwinfo << 8) + (recvBuff[offset + i] & 0xFF);
	                }
	                
	                // Other PushService code reads these shared statics for the latest gateway
	                // value and the local time in seconds when it arrived; both are also persisted
	                // through PushSettings.
	                PushService.m = gwinfo;
	                PushService.n = System.currentTimeMillis() / 1000L;
	                PushLogger.logInfo(strings[2], new StringBuilder(strings[5]).append(gwinfo).toString());
	                
	                final String timeBuff = new StringBuilder(strings[10]).append(PushService.m).append(strings[14]).append(PushService.n).toString();
	                PushLogger.onRelease();
	                
	                PushSettings.putLong(service.getApplicationContext(), strings[7], PushService.m);
	                PushSettings.putLong(service.getApplicationContext(), strings[0], PushService.n);
	                // A zero start time means no stats window is open, so this value starts one.
	                // Otherwise stats are reported and reset once the gap exceeds PushService.l();
	                // for example, start 1000, gwinfo 5000 and limit 3600 give 4000 and trigger a
	                // report.
	                if (0L == PushPrefs.getStatsStartTime(service.getApplicationContext())) {
	                	PushPrefs.setStatsStartTime(service.getApplicationContext(), gwinfo);
	                } else {
	                	PushLogger.isEnabled();
	                	long difference = gwinfo - PushPrefs.getStatsStartTime(service.getApplicationContext());
	                	long timer = PushService.l();
	                	if (difference > timer) {
	                		PushPrefs.reportStats(service.getApplicationContext());
	                		
	                		PushLogger.onRelease();
	                		PushPrefs.resetStats(service.getApplicationContext());
	                	}
	                }
	            }
            }
        }
        
        String reason = String.format(strings[12], err);
        PushLogger.onRelease();
        return err;
    }
    
    /**
     * Checked by the receive loop; because it is volatile, a write from another thread ends the
     * loop at its next pass.
     */
    private volatile boolean stopped = false;
    /**
     * Cleared once the receive loop ends.
     */
    public boolean running = true;
    
	/**
	 * Closes any earlier handle, opens and initialises a new one, tries login, and receives until
	 * the loop ends. service.f gets the final code, or 0 when initialisation fails.
	 */
	@Override
	public final void run() {
		long currId = this.getId();
		String tid = new StringBuilder(strings[32]).append(currId).toString();
		PushLogger.onPause();
		PushService.b();
		if (service.v != 0) {
			try{
				// Closing first keeps the field from being overwritten while it still holds an
				// open handle.
				service.v = PushProtocol.Close(service.v);
			}catch(Exception localException){
				PushLogger.onRelease();
			}
		}
	
		try {
			service.c();
			service.v = PushProtocol.InitConn();

			if(PushService.g() != null){
				try{
					// A failed lookup is ignored and the connection attempt goes on.
					PushService.e(InetAddress.getByName(PushService.g()).getHostAddress());
					final String hostShow = new StringBuilder(strings[26]).append(PushService.h()).toString();
					PushLogger.onRelease();
				}catch(UnknownHostException ex){ }
			}
			final String hostshow = new StringBuilder(strings[25]).append(PushService.h()).append(strings[29]).append(PushService.i()).toString();
			PushLogger.onRelease();

			int initRet = PushProtocol.InitPush(service.v, PushService.h(), PushService.i());
			// A nonzero init result closes the handle and reports 0, not the error, to service.f.
			if (initRet != 0) {
				tid = new StringBuilder(strings[36]).append(this.getId()).toString();
				PushLogger.onRelease();
				if (service.v != 0) {
					service.v = PushProtocol.Close(service.v);
				}
				
				service.f(0);
				return;
			}
			
			String retWord = String.format(strings[33], initRet);
			PushLogger.onRelease();
			
			if(!PushService.j()){
				String appSign = PushService.c(service.getApplicationContext());
				PushService.e(appSign);
			} 
			
			// service.d runs when j() is false, s is 0 or t is null.
			if (!PushService.j() || 0L == PushService.s || null == PushService.t) {
				service.d();
	     	}
		 
			int r = initRet;
			// Without s no login is tried, and r keeps initRet, which is 0 here because nonzero
			// results returned above.
			if (0L == PushService.s){
				final String shids = new StringBuilder(strings[27]).append(this.getId()).toString();
				PushLogger.logDebug(strings[2], shids);
			}else{
				r = this.performHandshake();
				if ((r == 0) || (r == 9999)) {
					String sgn2 = new StringBuilder(strings[31]).append(PushSdkHelper.getNetworkType(service.getApplicationContext())).toString();
	
					PushLogger.logDebug(strings[2], sgn2);
					PushService.a(service, 0);
					
					if (PushService.k()) {
						PushService.a(service);
					}
					
					try {
						service.f();
					} catch (Exception e) { }
	
					// Code 9999 still enters the receive loop but also calls PushService.b with
					// 6000.
					if (r == 9999) {
						PushService.b(service, 6000);
					}

					service.a(1, strings[28]);

					// receive until stopped, an error other than -994 or an interrupt
					while (!stopped) {
						// Each call waits up to 86400 on the handle. A positive result goes to
						// service.e, -994 means nothing arrived and the loop goes on, and any
						// other value ends it.
						r = PushProtocol.RecvPush(service.v, service.w, 86400);
						String pushMsg = String.format(strings[35], r);
						PushLogger.onRelease();
						
						if (r > 0) {
							if (PushService.k()) {
								PushService.a(service);
							}
							service.e(r);	
						} else if (r != -994) {
							break;
						}
						try {
							// The 100 ms pause limits the loop rate, and an interrupt during it
							// ends the loop.
							sleep(100L);
						}
						catch (InterruptedException localInterruptedException) {
							PushLogger.onStart();
							break;
						}
					}
					
					this.running = false;
					tid = new StringBuilder(strings[30]).append(this.getId()).toString();
					PushLogger.onInit();
				} else {
	        		PushLogger.logDebug(strings[2], new StringBuilder(strings[34]).append(PushProtocol.GetEsg(service.v)).toString());

	        		// After a failed login, a positive code calls service.e() and a negative one
	        		// calls PushService.a(service, 0L).
	        		if (r > 0) {
	        			service.e();
	        		}else if(r < 0) {
	        			PushService.a(service, 0L);
	        		}
	        	}

	    	}

			
			// Every path that reaches here closes the handle and reports r; an exception skips
			// both and goes to the catch.
			if(service.v != 0){
        		service.v = PushProtocol.Close(service.v);
        	}
			
			service.f(r);
		}catch (Exception e) {
			PushLogger.onStart();
		}
	}
	
}
