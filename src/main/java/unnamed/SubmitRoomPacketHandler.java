/*
 * Handles a packet by submitting a new CallEventHandler, built from the packet and the client, to
 * client.executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class SubmitRoomPacketHandler extends EventHandler {
    @Override
    public void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new CallEventHandler(packet, client));
    }
}
