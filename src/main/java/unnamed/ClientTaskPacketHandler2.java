/*
 * Handles a packet by submitting a new MessageSendResponseHandler for it to client.executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class ClientTaskPacketHandler2 extends EventHandler {
    @Override
    public void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new MessageSendResponseHandler(packet, client));
    }
}
