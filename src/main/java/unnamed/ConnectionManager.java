package unnamed;

import com.milatro.MilatroClient;

import java.nio.ByteBuffer;

/**
 * Reads the frames of one connection and dispatches them. A frame is "ST", the payload length (int32), the service
 * id (int16) and the payload (UTF-8 JSON). Each complete frame goes to the handler registered for its service id
 * in EventHandler.handlers; a partial frame stays in the buffer until the rest arrives.
 */
public final class ConnectionManager {
    public final MilatroClient client;
    // Cleared by stop(): later frames are dropped and the socket thread does not reconnect
    public boolean running = true;
    public boolean autoReconnect = true;
    // Reconnect backoff in ms: 500, 1000, then 2000; reset on every successful connect
    public int reconnectDelay = 500;
    // Set once "every server failed" has been reported, until a connect succeeds
    public boolean connectionErrorReported;

    public ConnectionManager(MilatroClient client) {
        this.client = client;
    }

    /**
     * Takes every complete frame from buffer, which is flipped for reading. Bytes before a frame's magic are skipped,
     * and a frame whose service id has no handler is dropped.
     */
    public final void handleData(SocketThread socketThread, ByteBuffer buffer) {
        while (buffer.remaining() >= 8) {
            int start = buffer.position();
            if (buffer.get(start) != MilatroPacket.MAGIC_BYTES[0] || buffer.get(start + 1) != MilatroPacket.MAGIC_BYTES[1]) {
                buffer.get();
                continue;
            }
            int length = buffer.getInt(start + 2);
            if (buffer.remaining() < 8 + length) {
                return;
            }
            MilatroPacket packet = new MilatroPacket(buffer.getShort(start + 6));
            packet.dataLength = length;
            packet.rawData = new byte[length];
            buffer.position(start + 8);
            buffer.get(packet.rawData);
            EventHandler handler = (EventHandler) EventHandler.handlers.get(packet.serviceId);
            if (running && handler != null) {
                handler.handle(packet, client);
            }
        }
    }

    public final void stop() {
        running = false;
        autoReconnect = false;
    }
}
