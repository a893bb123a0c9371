package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Watchdog of the client's current connection. The connect timeout bounds only the TCP connect, so a TLS handshake
 * that stalls would hold the connection forever: when the current socket thread has not come up within
 * HANDSHAKE_TIMEOUT of its creation, its socket is closed, which sends it down the reconnect path.
 */
public final class ConnectionHolder extends Thread {
    public static final long HANDSHAKE_TIMEOUT = TimeUnit.SECONDS.toMillis(30);

    public boolean running;
    public volatile SocketThread connection;

    public ConnectionHolder() {
        super("connection-watchdog");
        setDaemon(true);
    }

    public final void attach(SocketThread socketThread) {
        connection = socketThread;
    }

    public final boolean isRunning() {
        return running;
    }

    @Override
    public final synchronized void start() {
        running = true;
        super.start();
    }

    @Override
    public final void run() {
        while (running) {
            SocketThread socketThread = connection;
            if (socketThread != null && !socketThread.connected && socketThread.socket != null
                    && System.currentTimeMillis() - socketThread.createdTime > HANDSHAKE_TIMEOUT) {
                socketThread.closeStreams();
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
