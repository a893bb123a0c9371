package unnamed;

import com.milatro.MilatroClient;

/**
 * Hands each packet to a DeleteMessagesTask on client.executor.
 */
public final class MessageTaskDispatcher extends EventHandler {
    @Override
    public final void handle(MilatroPacket envelope, MilatroClient client) {
        client.executor.execute(new DeleteMessagesTask(envelope, client));
    }
}
