package unnamed;

import com.milatro.MilatroClient;

/**
 * Passes the unparsed packet and the client to ParticipantConnectedTask through client.executor.
 */
public final class ConversationCreateCommand extends EventHandler {

    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {

        client.executor.execute(new ParticipantConnectedTask(packet, client));
    }
}
