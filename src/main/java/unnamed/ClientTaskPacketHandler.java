/*
 * Handles a packet by submitting a new ClientPacketTask for it to client.executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class ClientTaskPacketHandler extends EventHandler {
    @Override
    public void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new ClientPacketTask(packet, client));
    }
}
