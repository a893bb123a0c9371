package unnamed;

import com.milatro.MilatroClient;

/**
 * Passes the unparsed packet and the client to DeleteConversationTask through client.executor.
 */
public final class ConversationUpdateCommand extends EventHandler {

    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new DeleteConversationTask(packet, client));
    }
}
