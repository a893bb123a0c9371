/*
 * Runs one TCP or TLS connection to a server on its own thread. run connects, checks the TLS host
 * name and queues AUTHEN, then keeps reading bytes into readBuffer and passing them to
 * ConnectionManager.handleData. sendPacket frames outgoing packets and writes them to the same
 * socket from whatever thread calls it. When the connection fails or ends, run reports the
 * disconnect under RequestRegistry.listenerLock. With autoReconnect set, it then waits with
 * backoff, picks the next server address and starts a new SocketThread, which it installs in the
 * client, the request sender and the watchdog. The TLS factory and host verifier are static and
 * shared by all instances.
 */
package unnamed;

import android.graphics.Point;
import android.os.Build;

import com.milatro.MilatroClient;
import com.milatro.common.SocketAddress;
import com.milatro.exception.MilatroError;
import com.milatro.listener.MilatroConnectionListener;
import com.milatro.network.tcpclient.MilatroCertificate;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class SocketThread extends Thread {
    /**
     * Set to true only after the socket is connected and any TLS host check has passed; run keeps
     * a local flag for the same decision.
     */
    public boolean connected = false;
    public Socket socket;
    /**
     * A 5 MiB (5 × 1024 × 1024) direct buffer that holds received bytes; bytes handleData leaves
     * unread stay here for the next read.
     */
    public final ByteBuffer readBuffer = ByteBuffer.allocateDirect(5242880);
    public InetSocketAddress address;
    public ConnectionManager connectionManager;
    public InputStream inputStream;
    public OutputStream outputStream;
    public String host;
    public long createdTime = System.currentTimeMillis();
    /**
     * Selects a TLS socket from sslSocketFactory instead of a plain Socket, and is passed on to
     * each reconnecting thread.
     */
    public boolean secure;

    /**
     * Connect timeout in milliseconds, that is 15 seconds.
     */
    public int connectTimeout = 15000;

    public static SSLSocketFactory sslSocketFactory;
    public static HostnameVerifier hostnameVerifier;

    public SocketThread(ConnectionManager connectionManager, String ip, int port, boolean secure, String host, List<MilatroCertificate> certs, boolean bypass) {
        this(connectionManager, new InetSocketAddress(ip, port), secure, host, certs, bypass);
    }

    /**
     * The socket is only created here; run connects it. If the factory cannot create a socket, the
     * error is only logged.
     */
    public SocketThread(ConnectionManager connectionManager, InetSocketAddress address, boolean secure, String host, List<MilatroCertificate> certs, boolean bypass) {
        super("io-thread");
        this.address = address;
        this.connectionManager = connectionManager;
        this.secure = secure;
        this.host = host;
        if (secure) {
            // certs and bypass matter only while no shared factory exists; once one is set, later
            // arguments have no effect.
            if (sslSocketFactory == null) {
                initSslSocketFactory(certs, bypass);
            }

            try {
                this.socket = SocketThread.sslSocketFactory.createSocket();
            } catch (IOException ex) {
                Logger.getLogger(SocketThread.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            this.socket = new Socket();
        }
    }

    /**
     * Closes the socket only if it is connected and still open, then closes both streams. Each
     * failure is logged, so the remaining closes still run.
     */
    public final void closeStreams() {
        if (this.socket.isConnected() && !this.socket.isClosed()) {
            try {
                this.socket.close();
            } catch (IOException ex) {
                Logger.getLogger(SocketThread.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        if (this.inputStream != null) {
            try {
                this.inputStream.close();
            } catch (IOException ex) {
                Logger.getLogger(SocketThread.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        if (this.outputStream != null) {
            try {
                this.outputStream.close();
            } catch (IOException ex) {
                Logger.getLogger(SocketThread.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Builds one frame and writes it in a single call; a failed write or a missing stream is not
     * reported to the caller.
     */
    public final void sendPacket(MilatroPacket packet) {
        // A JSON packet is serialized once. A non-zero dataLength marks rawData as already filled,
        // so sending the packet again reuses the same bytes.
        if (packet.json != null && packet.dataLength == 0) {
            try {
                packet.rawData = packet.json.toString().getBytes("UTF-8");
                packet.dataLength = packet.rawData.length;
            } catch (UnsupportedEncodingException e) {
                return;
            }
        }

        // Frame layout: magic bytes, payload length, service id, payload
        ByteBuffer buffer = ByteBuffer.allocate(8 + packet.dataLength);
        // The 8 header bytes must hold the magic bytes, the 4-byte length and the 2-byte service
        // id; a 100-byte payload gives a 108-byte buffer.
        buffer.put(MilatroPacket.MAGIC_BYTES);
        buffer.putInt(packet.dataLength);
        buffer.putShort(packet.serviceId);
        buffer.put(packet.rawData);
        ((Buffer) buffer).flip();
        // The buffer is filled exactly, so the backing array and remaining() both cover just this
        // frame.
        byte[] data = buffer.array();
        int dataLen = buffer.remaining();

        boolean success = false;
        // outputStream is null until run has connected, so packets sent before then are dropped.
        if (this.outputStream != null && this.socket.isConnected()) {
            try {
                this.outputStream.write(data, 0, dataLen);
                success = true;
            } catch (IOException ex) {
                Logger.getLogger(SocketThread.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        packet.toString();
        if (success) {
            this.getConnectionManager();
        }
    }

    /**
     * Replaces the shared factory with one built by TlsSocketFactoryBuilder from certs and bypass.
     * If building fails, the previous factory stays, but the host verifier is still set to the
     * platform default.
     */
    public final void initSslSocketFactory(List<MilatroCertificate> certs, boolean bypass) {
        try {
            sslSocketFactory = new TlsSocketFactoryBuilder(certs, bypass).createSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException ex) {
            Logger.getLogger(SocketThread.class.getName()).log(Level.SEVERE, null, ex);
        }

        hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public final ConnectionManager getConnectionManager() {
        return this.connectionManager;
    }

    public final boolean isSecure() {
        return this.secure;
    }

    @Override
    public final void run() {
        boolean connected = false;
        int timeout = this.connectTimeout;
        try {
            // Any IOException from connect, the handshake or the host check goes to the catch
            // below and leaves connected false.
            this.socket.connect(this.address, timeout);
            if (this.secure) {
                SSLSocket sslSocket = (SSLSocket) this.socket;
                sslSocket.addHandshakeCompletedListener(new HandshakeListener());
                sslSocket.startHandshake();

                Objects.toString(sslSocket.getSession().getPeerPrincipal());
                // The session is checked against host; reconnecting threads pass the server's
                // sslAcceptedIP here rather than the address they dial.
                boolean isValid = hostnameVerifier.verify(this.host, sslSocket.getSession());
                if (!isValid) {
                    if (this.socket.isConnected() && !this.socket.isClosed()) {
                        try {
                            this.socket.close();
                        } catch (IOException ex) {
                            Logger.getLogger(SocketThread.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                    // Throwing here reuses the connect-failure path, so the read loop is skipped
                    // and the code after it closes and reconnects.
                    throw new IOException("SSL/TLS - Hostname not valid: " + this.host + "; PeerPrincipal: " + sslSocket.getSession().getPeerPrincipal());
                }
            }

            this.inputStream = this.socket.getInputStream();
            this.outputStream = this.socket.getOutputStream();

            connected = true;
            this.connected = true;
        } catch (IOException e) {
            this.address.getHostName();
            this.address.getPort();
            // Only a handshake failure whose message starts with this certificate text reaches the
            // listener, as error -101. Every other failure falls through to the reconnect logic.
            if (e instanceof SSLHandshakeException && !MediaUtils.isNullOrBlank(e.getMessage())) {
                String message = e.getMessage();
                if (message.startsWith("Unacceptable certificate")) {
                    ConnectionManager certManager = this.getConnectionManager();
                    synchronized (RequestRegistry.listenerLock) {
                        MilatroClient certClient = certManager.client;
                        MilatroConnectionListener certListener = certClient.connectionListener;
                        if (certListener != null) {
                            certListener.onConnectionError(certClient, new MilatroError(-101, "Certificate is invalid"));
                        }
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            // Socket.connect throws IllegalArgumentException for an unsupported address type or a
            // negative timeout; this is handled like a failed connect.
            e.getMessage();
        }


        // A successful connect resets the backoff to 500 ms and the retry count to 0, so a later
        // drop starts the retry sequence over.
        if (connected && this.socket.isConnected()) {
            this.connectionManager.reconnectDelay = 500;
            this.connectionManager.client.retryCount = 0;
            // Authentication is queued on the request sender before any incoming data is read.
            this.authenticate();
            SocketAddressRegistry.ips.clear();
            // Clearing this flag lets the all-servers-failed error be reported again after a later
            // run of failures.
            this.connectionManager.connectionErrorReported = false;

            // Socket.isConnected stays true after the socket is closed, so this loop ends only
            // through end of stream or an IOException.
            while (this.socket.isConnected()) {
                try {
                    byte[] data = new byte[4096];
                    int readBytes = this.inputStream.read(data);

                    if (readBytes > 0) {
                        // New bytes are appended after any leftover bytes. flip exposes all of
                        // them to handleData, and compact moves whatever it left unread to the
                        // front of the buffer.
                        this.readBuffer.put(data, 0, readBytes);
                        ((Buffer) this.readBuffer).flip();
                        this.connectionManager.handleData(this, this.readBuffer);
                        this.readBuffer.compact();
                    } else if (readBytes < 0) {
                        break;
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    break;
                }
            }
        }

        // Both a failed connect and a dropped connection reach this point, so cleanup and
        // reconnect share one path.
        this.closeStreams();

        ConnectionManager manager = this.connectionManager;
        // Listener callbacks and the reconnect decisions run under listenerLock, the same lock
        // used for the certificate error above.
        synchronized (RequestRegistry.listenerLock) {
            MilatroClient client = manager.client;
            client.connected = false;
            MilatroConnectionListener listener = client.connectionListener;
            if (listener != null) {
                listener.onConnectionDisconnected(client, manager.autoReconnect);
            }
            // A retryCount of 2 or more means the current server has failed repeatedly. The -100
            // error is sent once, when ips has as many entries as addresses, and is not sent again
            // until a connect succeeds.
            if (manager.client.retryCount >= 2) {
                SocketAddressRegistry.recordActiveIp();
                if (SocketAddressRegistry.ips.size() == SocketAddressRegistry.addresses.size() && !manager.connectionErrorReported) {
                    manager.connectionErrorReported = true;
                    if (listener != null) {
                        listener.onConnectionError(manager.client,
                                new MilatroError(-100, "Failed to connect after retrying all servers"));
                    }
                }
            }
            if (manager.autoReconnect) {
                long delay = manager.reconnectDelay;
                try {
                    // The wait releases listenerLock for the delay, so other threads are not blocked.
                    if (delay > 0) {
                        RequestRegistry.listenerLock.wait(delay);
                    }
                } catch (InterruptedException e) {
                    Logger.getLogger(ConnectionManager.class.getName()).log(Level.SEVERE, null, e);
                }
                // Exponential backoff capped at 2 seconds
                manager.reconnectDelay *= 2;
                // Starting from 500 ms, the waits run 500, 1000 and 2000 ms, and stay at 2000 ms
                // after that.
                if (manager.reconnectDelay > 2000) {
                    manager.reconnectDelay = 2000;
                }

                // After repeated failures, move on to the next server in the list
                int serverIndex = manager.client.socketIndex;
                // Counting from retryCount 0, failures see 0, 1 and then 2, so the third failure
                // in a row moves to the next server. Setting -1 here, plus the increment at the
                // end, gives the new server a count of 0.
                if (manager.client.retryCount >= 2) {
                    // Index -1 or the last index wraps to 0. With 3 servers, index 2 is greater
                    // than 1 and becomes 0, while index 0 becomes 1.
                    if (serverIndex == -1 || serverIndex > SocketAddressRegistry.addresses.size() - 2) {
                        serverIndex = 0;
                    } else {
                        serverIndex++;
                    }
                    manager.client.socketIndex = serverIndex;
                    manager.client.retryCount = -1;
                }

                SocketAddress nextAddress;
                // Index -1 selects no server from the list, so the fallback address is used.
                if (serverIndex == -1) {
                    nextAddress = SocketAddressRegistry.fallbackAddress;
                } else {
                    nextAddress = SocketAddressRegistry.addresses.get(serverIndex);
                }
                SocketAddressRegistry.activeAddress = nextAddress;
                String ip = nextAddress.getIp();
                int port = nextAddress.getPort();
                String sslAcceptedIP = nextAddress.getSslAcceptedIP();

                String targetHost = "";
                String ipv6Address = "";
                try {
                    // When several addresses resolve, the last IPv4 and the last IPv6 address win,
                    // since later entries overwrite earlier ones; a failed lookup leaves both
                    // empty.
                    InetAddress[] allByName = InetAddress.getAllByName(ip);
                    if (allByName != null) {
                        for (InetAddress resolved : allByName) {
                            if (resolved != null) {
                                if (resolved instanceof Inet4Address) {
                                    targetHost = resolved.getHostAddress();
                                } else if (resolved instanceof Inet6Address) {
                                    ipv6Address = resolved.getHostAddress();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Detect whether the device has a non-loopback IPv4 address
                boolean hasIpv4Interface = false;
                try {
                    Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    if (networkInterfaces != null) {
                        while (networkInterfaces.hasMoreElements()) {
                            Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                            if (inetAddresses != null) {
                                while (inetAddresses.hasMoreElements()) {
                                    InetAddress localAddress = inetAddresses.nextElement();
                                    String hostAddress = localAddress.getHostAddress();
                                    // Only a non-loopback Inet4Address counts as IPv4.
                                    if (hostAddress != null && !localAddress.isLoopbackAddress() && localAddress instanceof Inet4Address) {
                                        hasIpv4Interface = true;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With a local IPv4 address, the resolved IPv4 address is dialed, or the raw ip if
                // none resolved. Without one, a resolved IPv6 address is preferred, again falling
                // back to the raw ip.
                if (hasIpv4Interface) {
                    if (targetHost.length() <= 0) {
                        targetHost = ip;
                    }
                } else if (ipv6Address.length() > 0) {
                    targetHost = ipv6Address;
                } else {
                    targetHost = ip;
                }

                MilatroClient reconnectClient = manager.client;
                // The new thread keeps this connection's TLS setting and verifies the server
                // against sslAcceptedIP.
                SocketThread nextThread = new SocketThread(manager, targetHost, port, this.secure, sslAcceptedIP,
                        reconnectClient.certificates, reconnectClient.trustAllSsl);
                MilatroClient ownerClient = manager.client;
                // The new thread is installed in the client, the request sender and the watchdog
                // before it starts, so all three refer to it before it begins connecting.
                ownerClient.tcpClient = nextThread;
                ConnectionQueueThread requestSender = ownerClient.requestSender;
                if (requestSender != null) {
                    requestSender.connection = nextThread;
                }
                ConnectionHolder worker = ownerClient.watchdog;
                if (worker != null) {
                    worker.connection = nextThread;
                }
                try {
                    nextThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The count rises after each reconnect attempt starts, which drives the server
                // switch above.
                manager.client.retryCount++;
            }
        }
    }

    /**
     * Queues AUTHEN with a fresh requestId taken under the registry lock. It is dropped when there is
     * no request sender.
     */
    private void authenticate() {
        MilatroClient client = this.connectionManager.client;
        MilatroPacket authPacket = new MilatroPacket(RequestType.AUTHEN);
        authPacket.put("accesstoken", client.accessToken);
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = ++RequestRegistry.lastRequestId;
        }
        authPacket.put("requestId", requestId);
        authPacket.put("sdkVersion", "1.1.8");
        Point screenSize = MediaUtils.getScreenSize(client.context);
        // Formatted as width x height, for example 1080x1920.
        authPacket.put("screenSize", String.format("%sx%s", screenSize.x, screenSize.y));
        authPacket.put("platformVersion", Build.VERSION.RELEASE);
        authPacket.put("deviceName", Build.MODEL);
        authPacket.put("platform", 2);
        authPacket.put("deviceId", client.deviceId);
        String sessionId;
        // Until sessionReady is set, each authentication builds a new sessionId from deviceId, a
        // hyphen and the current milliseconds, and stores it in pushToken. After that, every
        // reconnect sends the stored value.
        if (!client.sessionReady) {
            sessionId = client.deviceId + "-" + System.currentTimeMillis();
            client.pushToken = sessionId;
        } else {
            sessionId = client.pushToken;
        }
        authPacket.put("sessionId", sessionId);
        ConnectionQueueThread requestSender = client.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(authPacket);
        }
    }
}
