package unnamed;

import com.milatro.MilatroClient;

/**
 * Only the packet goes to AgentContinueChattingTask. The client is not passed.
 */
public final class AgentContinueChattingHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket pk, MilatroClient client) {
        client.l.execute(new AgentContinueChattingTask(pk));
    }

}
