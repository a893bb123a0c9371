/*
 * Sends outgoing packets one at a time on this thread: callers add packets to requests through
 * enqueue, and run takes each one and writes it through connection.sendPacket. Until the client
 * reports itself connected, only AUTHEN packets go out, and only over an open socket. Every other
 * packet waits in deferred until requeueDeferred moves it back onto requests.
 */
package unnamed;

import com.milatro.MilatroClient;

import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

public final class ConnectionQueueThread extends Thread {
	public SocketThread connection;
	public final LinkedBlockingQueue requests = new LinkedBlockingQueue();
	public final LinkedBlockingQueue deferred = new LinkedBlockingQueue();
	public boolean running = false;
	public MilatroClient client;

	public ConnectionQueueThread(MilatroClient milatroClient) {
		this.client = milatroClient;
	}

	/**
	 * Moves packets back in the order they were parked. The emptiness check runs on every pass, so
	 * packets parked while this loop runs are moved too.
	 */
	public final void requeueDeferred() {
		while (!this.deferred.isEmpty()) {
			try {
				MilatroPacket envelope = (MilatroPacket) this.deferred.take();
				this.requests.put(envelope);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public final void enqueue(MilatroPacket envelope) {
		try {
			this.requests.put(envelope);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public final void setConnection(SocketThread socketThread) {
		this.connection = socketThread;
	}

	@Override
	public final void run() {
		// Guards against a second loop if run is called again while running is still true.
		if (!this.running) {
			this.running = true;
			while (this.running) {
				try {
					MilatroPacket envelope = (MilatroPacket) this.requests.take();
					if (this.connection == null || !this.client.isConnected()) {
						// While not connected, only the authentication packet may go out, and only over an open socket
						if (envelope.serviceId != RequestType.AUTHEN.code) {
							this.deferred.put(envelope);
							continue;
						}
						SocketThread tcpClient = this.connection;
						if (tcpClient == null) {
							this.deferred.put(envelope);
							continue;
						}
						Socket socket = tcpClient.socket;
						boolean socketOpen = socket != null && tcpClient.connected && socket.isConnected() && !tcpClient.socket.isClosed();
						if (!socketOpen) {
							this.deferred.put(envelope);
							continue;
						}
					}
					this.connection.sendPacket(envelope);
				} catch (InterruptedException interruptedException) {
					interruptedException.printStackTrace();
				}
			}
		}
	}
}
