/*
 * Keeps one TCP connection to a server on a background thread and passes received bytes to a
 * SocketHandle. The constructor starts ClientThread, which polls every 5 ms. Once a handle is set
 * and both isRunning and Reciever_Running are true, it opens the socket, wires the buffered
 * streams, calls register on the handle and then stays in startListening on that thread. close,
 * send and newConnect share socket, writer and the running flags with that thread, and close
 * reports back through the handle's reconnect callback when the reconnect flag is set.
 */
package mobi.telredor.gog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.Socket;
import com.badlogic.gdx.net.SocketHints;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import mobi.telredor.gog.commonpacket._Data;
import mobi.telredor.gog.utils.Logger;

public class _SocketBase {
	/**
	 * While this is true, a close that is not manual asks the handle to reconnect with
	 * resendPacket; any received data clears both.
	 */
	public boolean reconnect = false;
	public _Data resendPacket;

	public boolean manualDisconnected = false;
	private ClientThread clientThread;
	private boolean isConnect = false;
	private String fullAddress;
	private String address;
	private int port;
	public boolean isRetry;
	private BufferedOutputStream writer;
	private BufferedInputStream reader;
	private SocketHandle socketHandle;
	public String currentServerAddress;
	public int currentServerPort;
	public Socket socket;
	public boolean Reciever_Running = true;

	/**
	 * The client thread starts at once and connects to address and port as soon as a socket
	 * handle is set.
	 */
	public _SocketBase(String address, int port, int localport) {
		this.address = address;
		this.port = port;
		this.clientThread = new ClientThread();
		this.clientThread.isRunning = true;
		this.clientThread.start();
	}

	/**
	 * close always returns false because isStoppable is never set, so both flags are always
	 * re-armed and the thread connects to the new address on its next poll.
	 */
	public void newConnect(String address, int port) {
		this.address = address;
		this.port = port;
		if (clientThread != null) {
			boolean stopping = close();
			if (!stopping) {
				clientThread.isRunning = true;
				Reciever_Running = true;
			}
		}
	}

	public void CreateReceiver() {
		if (socket != null) {
			BufferedOutputStream writer = new BufferedOutputStream(socket.getOutputStream());
			CreateSender(writer, socket);
			reader = new BufferedInputStream(socket.getInputStream());
			this.socketHandle.register();
			try {
				// This call blocks the thread until Reciever_Running is cleared. Exceptions other
				// than SocketException, such as an interrupted sleep, land here and close the
				// connection.
				startListening();
			} catch (Exception e) {
				e.printStackTrace();
				close();
			}
		}
	}

	public void CreateSender(BufferedOutputStream writer, Socket socket) {
		this.socket = socket;
		this.writer = writer;
		getRemoteInfo();
	}

	/**
	 * Overwrites address and port with the peer's values, which the next connect then uses. A
	 * remote address of h:5000 gives h and 5000, while one that splits into more or fewer parts
	 * leaves both unchanged.
	 */
	private void getRemoteInfo() {
		fullAddress = socket.getRemoteAddress();
		String[] infors = fullAddress.split(":");
		if (infors != null && infors.length == 2) {
			address = infors[0];
			port = Integer.parseInt(infors[1]);
		}
	}

	public boolean close() {
		boolean isStoppable = false;
		Reciever_Running = false;
		try {
			if (socket != null) {
				try {
					if (socket.isConnected()) {
						socket.dispose();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			stopConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isStoppable;
	}

	public class ClientThread extends Thread {

		public volatile boolean isRunning;
		public boolean forceRestart;

		@Override
		public void run() {
			while (true) {
				// isRunning is a one-shot trigger cleared before each attempt, so after an attempt
				// ends nothing reconnects until other code, such as newConnect, sets it again.
				if (isRunning && Reciever_Running && socketHandle != null) {
					isRunning = false;
					try {
						clientThreadConnect();
						System.err.println("clientThreadConnect ... out");
					} catch (SocketTimeoutException e) {
						stopConnectionByTimeout();
					} catch (UnknownHostException e) {
						close();
					} catch (Exception e) {
						socketHandle.connectNotComplete();
					}
				}
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		public void clientThreadConnect() throws Exception {
			SocketHints hints = new SocketHints();
			hints.keepAlive = true;
			hints.socketTimeout = 12000;
			hints.performancePrefLatency = 5;
			try {
				socket = Gdx.net.newClientSocket(Net.Protocol.TCP, address, port, hints);
			} catch (GdxRuntimeException e) {
				e.printStackTrace();
				socketHandle.connectNotComplete();
				return;
			}
			isConnect = true;
			CreateReceiver();
		}
	}

	public void stopConnection() {
		if (manualDisconnected) {
			System.out.println("~~~~~~~~~~Stop connection by USER, Force Stop");
			manualDisconnected = false;
		} else {
			if (reconnect) {
				System.out.println(
						"~~~~~~~~~~Stop connection by DEVICE issue, Lost wifi,3g connect, reconnect again");
				socketHandle.reconnect(resendPacket, false);
			}
		}
	}

	public void stopConnectionByTimeout() {
		socketHandle.reconnect(resendPacket, true);
	}

	public boolean send(byte[] data) {
		boolean sent = false;
		Logger.getInstance().info("data leng, send: " + data.length);
		// Needs an existing socket. An empty array writes nothing yet returns true; a write
		// failure closes the connection and returns false.
		if (socket.isConnected()) {
			try {
				if (data.length > 0) {
					writer.write(data);
					writer.flush();
				} else
					System.out.println("data size send: 0 byte <<<<<<<<<<");
				sent = true;
			} catch (IOException e) {
				e.printStackTrace();
				close();
			}
		}
		return sent;
	}

	int countwaiting = 0;

	void startListening() throws Exception {
		System.err.println("startListening ... ");
		try {
			while (Reciever_Running) {
				int dataSize = reader.available();

				// Bytes are passed on in whatever chunks available reports, with no framing, so
				// one server message may be split across packetHandle calls or several may arrive
				// in one.
				if (dataSize > 0) {
					byte[] data = new byte[dataSize];
					reader.read(data);
					resendPacket = null;
					reconnect = false;
					socketHandle.packetHandle(data);
				}
				Thread.sleep(5);
			}
		} catch (SocketException e) {
			return;
		}
		// This line is reached only after close cleared the flag. Setting it back lets a later
		// connect listen again, while a SocketException returns above without this reset.
		Reciever_Running = true;
		System.err.println("startListening ... out");
		reader = null;
	}

	public boolean isConnectionClosed() {
		if (socket == null || !socket.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	public String getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}

	public String getFullAddress() {
		return fullAddress;
	}

	public void setSocketHandle(SocketHandle socketHandle) {
		this.socketHandle = socketHandle;
	}

	public SocketHandle getSocketHandle() {
		return this.socketHandle;
	}

	public interface SocketHandle {

		public void packetHandle(byte[] data);

		public void doAfterConnected();

		public void reconnect(_Data resendPacket, boolean showTimeOutDialog);

		public void connectNotComplete();

		public void Disconnect();

		public void register();

	}
}
