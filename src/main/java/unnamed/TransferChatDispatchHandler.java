package unnamed;

import com.milatro.MilatroClient;

public final class TransferChatDispatchHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        // Passes the packet and client to a TransferChatTask run through client.executor.
        client.executor.execute(new TransferChatTask(packet, client));
    }
}
