/*
 * Handles a packet by submitting a new StatusResponseRunnable, built from the packet alone, to
 * client.executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class DirectTaskPacketHandler extends EventHandler {
    @Override
    public void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new StatusResponseRunnable(packet));
    }
}
