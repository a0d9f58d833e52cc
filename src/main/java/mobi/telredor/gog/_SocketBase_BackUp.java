/*
 * Runs a TCP connection to the game server on a background thread and drives reconnect and
 * post-connect steps itself through GOGGame.game. The constructor only stores the target;
 * initClientThread starts ClientThread. Each time isRunning is set, that thread opens the socket,
 * wires the streams, calls register and then reads on that thread until the stream ends. Closing a
 * connected socket goes to stopConnection, which, unless manualDisconnected is set, calls
 * reconnect to connect again through initClientSide to the address register saved.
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
import mobi.telredor.gog.security.LoginHandler;
import mobi.telredor.gog.slots.SlotGameWorld;
import mobi.telredor.gog.slots.map1.SlotMapWorld;
import mobi.telredor.gog.utils.Logger;

public class _SocketBase_BackUp {
	/**
	 * Set by reconnect and cleared whenever data arrives; register uses it to choose the
	 * post-connect path.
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
	public String currentServerAddress;
	public int currentServerPort;
	private Socket socket;

	public _SocketBase_BackUp(String address, int port, int localport) {
		this.address = address;
		this.port = port;
	}

	public void initClientThread() {
		this.clientThread = new ClientThread();
		this.clientThread.isRunning = true;
		this.clientThread.start();
	}

	public void newConnect(String address, int port) {
		this.address = address;
		this.port = port;
		clientThread.forceRestart = true;
		// With no socket yet, Receiver_close throws on the null socket and stopReceiveChannel
		// returns false, as it does for a socket that is not connected, so the thread is re-armed
		// for the new address. A connected socket is closed instead, which leads to reconnect
		// rather than to this thread.
		boolean isStopped = stopReceiveChannel();
		if (!isStopped) {
			clientThread.isRunning = true;
		}
	}

	public class ClientThread extends Thread {

		public volatile boolean isRunning;
		public boolean forceRestart;

		@Override
		public void run() {
			while (true) {
				// isRunning is cleared before each attempt, so one connect runs each time it is
				// set.
				if (isRunning) {
					isRunning = false;
					try {
						clientThreadConnect();
					} catch (SocketTimeoutException e) {
						stopConnectionByTimeout();
					} catch (UnknownHostException e) {
						close();
					} catch (Exception e) {
						connectNotComplete();
					}
				}
			}
		}

		public void clientThreadConnect() throws Exception {
			SocketHints hints = new SocketHints();
			hints.keepAlive = true;

			try {
				socket = Gdx.net.newClientSocket(Net.Protocol.TCP, address, port, hints);
			} catch (GdxRuntimeException e) {
				e.printStackTrace();
				connectNotComplete();
				return;
			}
			isConnect = true;
			CreateReceiver();
			// Reading happens on this thread, so run only loops again after the connection ends.
			startListening();
		}
	}

	public void CreateReceiver() {
		if (socket != null) {
			BufferedOutputStream writer = new BufferedOutputStream(socket.getOutputStream());
			CreateSender(writer, socket);
			reader = new BufferedInputStream(socket.getInputStream());
			register();
		}
	}

	public void CreateSender(BufferedOutputStream writer, Socket socket) {
		this.socket = socket;
		this.writer = writer;
		getRemoteInfo();
	}

	private void getRemoteInfo() {
		fullAddress = socket.getRemoteAddress();
		String[] infors = fullAddress.split(":");
		if (infors != null && infors.length == 2) {
			address = infors[0];
			port = Integer.parseInt(infors[1]);
		}
	}

	public void close() {
		stopReceiveChannel();
	}

	public void stopConnection() {
		if (manualDisconnected) {
			System.out.println("~~~~~~~~~~Stop connection by USER");
			manualDisconnected = false;
		} else {
			System.out.println("~~~~~~~~~~Stop connection by DEVICE");
			reconnect(resendPacket, false);
		}
	}

	/**
	 * resendPacket stays set until startListening receives data, which clears it and the flag. The
	 * new connection targets currentServerAddress and currentServerPort from the last register,
	 * and a failure is only printed.
	 */
	public void reconnect(_Data resendPacket, boolean showDialog) {
		reconnect = true;
		this.resendPacket = resendPacket;
		try {
			GOGGame.game.initClientSide(currentServerAddress, currentServerPort, false, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean stopReceiveChannel() {
		boolean isStoppable = false;
		try {
			isStoppable = Receiver_close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isStoppable;
	}

	public void SednderClose() {
		if (socket != null) {
			if (socket.isConnected()) {
				try {
					socket.dispose();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns true only when a connected socket was disposed; its stopConnection call may start a
	 * reconnect.
	 */
	public boolean Receiver_close() throws IOException {
		boolean closed = false;
		if (socket.isConnected()) {
			SednderClose();
			stopConnection();
			closed = true;
		}
		return closed;
	}

	public void stopConnectionByTimeout() {
		stopConnection();
	}

	public void register() {
		System.out.println("~~~~~~~~~~Registered and decrease countdown");
		// This stored address, with slashes removed, is the target that reconnect passes to
		// initClientSide.
		currentServerAddress = getAddress().replace("/", "");
		currentServerPort = getPort();
		GOGGame.game.log(
				"~~~~~~~~~~Done registered with ADDRESS: " + currentServerAddress + ", PORT: " + currentServerPort);
		// After a reconnect, this class's own doAfterConnected runs; on a first connect, a set
		// clientSocketHandle takes over.
		if (reconnect)
			doAfterConnected();
		else {
			if (GOGGame.game.clientSocketHandle != null)
				GOGGame.game.clientSocketHandle.doAfterConnected();
			else {
				doAfterConnected();
			}
		}
	}

	public void doAfterConnected() {
		GOGGame.game.hideProgressDialog();
		// In a slot game or slot map world with a client handle, that handle continues. Otherwise
		// a missing userInfo calls relogin on LoginHandler, and a present one calls
		// GOGGame.game.resendPacket.
		if ((GOGGame.game.getWorld() instanceof SlotGameWorld) && GOGGame.game.clientSocketHandle != null) {
			GOGGame.game.clientSocketHandle.doAfterConnected();
		} else if ((GOGGame.game.getWorld() instanceof SlotMapWorld) && GOGGame.game.clientSocketHandle != null) {
			GOGGame.game.clientSocketHandle.doAfterConnected();
		} else {
			if (GOGGame.game.userInfo == null) {
				LoginHandler.getInstance().relogin();
			} else {
				GOGGame.game.resendPacket();
			}
		}
	}

	public boolean send(byte[] data) {
		boolean sent = false;
		Logger.getInstance().info("data leng, send: " + data.length);
		// Needs a socket. An empty array writes nothing yet counts as sent, and a write failure
		// closes the connection.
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

	void startListening() throws Exception {
		try {
			// When nothing is available, it blocks for the next byte. The loop ends when the stream
			// ends or reading throws SocketException.
			while (true) {
				int dataSize = reader.available();

				// Chunks are whatever available reports, with no framing between server messages.
				if (dataSize > 0) {
					byte[] data = new byte[dataSize];
					reader.read(data);
					Logger.getInstance()
							.info("++++++++ data[] base receive: " + dataSize + ", reader:" + reader.available());
					resendPacket = null;
					reconnect = false;
					packetHandle(data);
				} else {
					// mark and reset let the blocking read peek one byte without consuming it, so
					// that byte is delivered with the next chunk; -1 means the peer ended the
					// stream.
					reader.mark(1);
					if (reader.read() == -1) {
						close();
						return;
					}
					reader.reset();
				}
			}
		} catch (SocketException e) {
			System.err.println("closed reader");
			close();
		}
	}

	public void packetHandle(byte[] data) {
		// Only clears the reconnect state and dismisses the timeout dialog; the bytes are not
		// interpreted here.
		resendPacket = null;
		reconnect = false;
		GOGGame.game.dismissChecKTimeOutDialog();
	}

	public boolean isConnectionClosed() {
		if (!socket.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only logs, so after a failed open nothing reconnects until isRunning is set again.
	 */
	public void connectNotComplete() {
		Logger.getInstance().error("connectNotComplete");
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

	public interface ClientSocketHandle {
		public void execPacketHandle(_Data datap);

		public void doAfterConnected();

		public void exit();
	}

	public interface SocketHandle {

		public void packetHandle(byte[] data);

		public void stopConnectionByTimeout();

		public void stopConnection();

		public void connectNotComplete();

		public void register();

	}
}
