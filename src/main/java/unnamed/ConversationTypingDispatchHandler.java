package unnamed;

import com.milatro.MilatroClient;

public final class ConversationTypingDispatchHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        // Passes the packet and client to a ConversationTypingTask run through client.executor.
        client.executor.execute(new ConversationTypingTask(packet, client));
    }
}
