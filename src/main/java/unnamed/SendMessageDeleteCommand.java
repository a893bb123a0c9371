package unnamed;

import com.milatro.MilatroClient;

/**
 * Hands the packet alone to StatusCallbackTask through client.executor.
 */
public final class SendMessageDeleteCommand extends EventHandler {

    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new StatusCallbackTask(packet));
    }

}
