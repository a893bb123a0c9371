package unnamed;

import com.milatro.MilatroClient;

/**
 * Only the packet goes to StatusResponseTask2. The client is not passed.
 */
public final class AgentContinueChattingHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket pk, MilatroClient client) {
        client.executor.execute(new StatusResponseTask2(pk));
    }

}
