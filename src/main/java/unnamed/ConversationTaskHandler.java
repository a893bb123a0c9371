package unnamed;

import com.milatro.MilatroClient;

/**
 * Hands the packet and client to a task on the client's executor.
 */
public final class ConversationTaskHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket response, MilatroClient client) {
        // Returns at once; CustomMessageTask processes the packet later on client.executor.
        client.executor.execute(new CustomMessageTask(response, client));
    }
}
