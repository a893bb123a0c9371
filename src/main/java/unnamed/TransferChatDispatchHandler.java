package unnamed;

import com.milatro.MilatroClient;

public final class TransferChatDispatchHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        // Passes the packet and client to a TransferChatTask run through client.l.
        client.l.execute(new TransferChatTask(packet, client));
    }
}
