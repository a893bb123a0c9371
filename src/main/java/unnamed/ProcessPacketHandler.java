/*
 * Hands each packet to the client's executor, wrapped with the client in a
 * ConversationUpdateResponseRunnable.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class ProcessPacketHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new ConversationUpdateResponseRunnable(packet, client));
    }
}
