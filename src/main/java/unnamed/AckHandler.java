/*
 * Hands each incoming packet to the client's executor, wrapped in a MessageSendResponseRunnable
 * for processing.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class AckHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new MessageSendResponseRunnable(packet));
    }
}
