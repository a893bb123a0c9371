package unnamed;

import com.milatro.MilatroClient;

public final class ResponseDispatchHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        // Passes only the packet to a ResponseRunnable run through client.executor.
        client.executor.execute(new ResponseRunnable(packet));
    }
}
