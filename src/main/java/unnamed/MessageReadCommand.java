package unnamed;

import com.milatro.MilatroClient;

/**
 * Passes the packet alone to MessageStatusResponseHandler through client.executor.
 */
public final class MessageReadCommand extends EventHandler {

    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {

        client.executor.execute(new MessageStatusResponseHandler(packet));
    }
}
