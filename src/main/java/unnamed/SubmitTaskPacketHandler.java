/*
 * Handles a packet by submitting a new CallInfoResponseTask, built from the packet alone, to
 * client.executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class SubmitTaskPacketHandler extends EventHandler {
    @Override
    public void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new CallInfoResponseTask(packet));
    }
}
