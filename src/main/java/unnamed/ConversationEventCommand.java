package unnamed;

import com.milatro.MilatroClient;

/**
 * Passes the unparsed packet and the client to PublishVideoTrackTask through client.executor.
 */
public final class ConversationEventCommand extends EventHandler {

    @Override
    public final void handle(MilatroPacket packet, MilatroClient client)
    {

        client.executor.execute(new PublishVideoTrackTask(packet, client));
    }

}
