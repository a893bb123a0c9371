package unnamed;

import com.milatro.MilatroClient;

/**
 * Hands each packet to a DeleteMessagesTask on client.l.
 */
public final class MessageTaskDispatcher extends EventHandler {
    @Override
    public final void handle(MilatroPacket envelope, MilatroClient client) {
        client.l.execute(new DeleteMessagesTask(envelope, client));
    }
}
