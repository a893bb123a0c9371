/*
 * Handles a packet by submitting a new ConversationInfoResponseHandler for it to client.executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class ClientTaskPacketHandler3 extends EventHandler {
    @Override
    public void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new ConversationInfoResponseHandler(packet, client));
    }
}
