package unnamed;

import com.milatro.MilatroClient;

public final class DeleteConversationDispatchHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        // Passes the packet and client to a DeleteConversationRunnable run through client.executor.
        client.executor.execute(new DeleteConversationRunnable(packet, client));
    }
}
