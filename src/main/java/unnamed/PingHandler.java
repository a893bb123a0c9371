/*
 * Answers each incoming packet by queueing a new PING packet on the client's request sender;
 * without a sender, nothing is sent.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class PingHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        ConnectionQueueThread queueThread = client.requestSender;

        MilatroPacket pingPacket = new MilatroPacket(RequestType.PING);
        if (queueThread != null) {
            queueThread.enqueue(pingPacket);
        }
    }
}
