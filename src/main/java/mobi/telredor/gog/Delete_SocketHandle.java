/*
 * Callback contract for raw packet bytes, stopping, failed connects, registration and timeout
 * stops.
 */
package mobi.telredor.gog;

public interface Delete_SocketHandle {
	public void packetHandle(byte[] data);
	public void stopConnection();
	public void connectNotComplete();
	public void register();
	public void stopConnectionByTimeout();
}
