/*
 * Sends one message as a single UDP datagram: the target bytes and the payload are joined,
 * prefixed with a two-byte length, and sent to the primary or fallback server chosen by the
 * target. If the socket cannot be created or sending fails, the target and the payload text are
 * stored through MessageDatabase instead. The socket is closed in every case.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

final class UdpSendTask implements Runnable {
	/**
	 * Written ahead of the payload and also used to pick the destination.
	 */
	final String target;
	final byte[] payload;
	
	UdpSendTask(String param, byte[] d){
		target = param;
		payload = d;
	}
	
	@Override
    public final void run(){
		DatagramSocket sock = null;
		try{
			sock = new DatagramSocket();
			sock.setSoTimeout(20000);
		            String serverHost;
		            int serverPort;
		            ByteArrayOutputStream out = new ByteArrayOutputStream();
					out.write(target.getBytes());
					out.write(payload);
					byte[] bet = out.toByteArray();
					// the packet is prefixed with its two-byte length
					out = new ByteArrayOutputStream();
					// A 3-byte target and a 10-byte payload give 13, so the final datagram is 2 +
					// 13 = 15 bytes.
					byte[] len = ByteCodec.intToShortBytes(bet.length, 2);
					out.write(len);
					out.write(bet);
					// Only a target equal to strings[1] goes to the primary server; every other
					// target uses the fallback.
					if(strings[1].equals(target)){
						serverHost = ActionDispatcher.serverHost;
						serverPort = ActionDispatcher.serverPort;
						}else{
						serverHost = ActionDispatcher.fallbackHost;
						serverPort = ActionDispatcher.fallbackPort;
						}
					bet = out.toByteArray();
					// Host name resolution happens here, so an unknown host raises an IOException
					// and the message is stored.
					DatagramPacket send = new DatagramPacket(bet, bet.length, InetAddress.getByName(serverHost), serverPort);
					sock.send(send);
        }catch(SocketException e){
			PushLogger.onStart();
			// The payload is decoded with the default charset before storing, and the target is
			// stored as given.
			String message = new String(payload);
			String sendStr = new StringBuilder(strings[0]).append(message).toString();
			PushLogger.onRelease();
			
			MessageDatabase.insertMessage(
					AppInitializer.appContext,
					target, 
					message
			);
        }catch(IOException e){
			PushLogger.onStart();
			String message = new String(payload);
			String sendStr = new StringBuilder(strings[0]).append(message).toString();
			PushLogger.onRelease();
			
			MessageDatabase.insertMessage(
					AppInitializer.appContext,
					target, 
					message
			);
        }finally{
        	if(null != sock){
        		sock.close();
        	}
        }
	}
	
	/**
	 * Text table read by index, filled by XOR with a five-value key when the class loads.
	 */
	private static final String[] strings;
	static {
		String [] ret  = { "", "" };
		for (int j = 0; j < ret.length; j++) {
			char[] buf = ret[j].toCharArray();
			int len = buf.length;
			int i = 0;
			// every char is XORed with a rolling five-value key
			do {
				int key;
				switch(i % 5){
				case 0x0:
					key = 0x1;
					break;
				case 0x1:
					key = 0x6a;
					break;
				case 0x2:
					key = 0xd;
					break;
				case 0x3:
					key = 0x4f;
					break;
				default:
					key = 0x36;
					break;
				}
				buf[i] = (char) (key ^ buf[i]);
				i++;
			} while (i < len);
			ret[j] = new String(buf).intern();
		}
		strings = ret;
	}

}
