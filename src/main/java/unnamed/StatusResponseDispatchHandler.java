package unnamed;

import com.milatro.MilatroClient;

public final class StatusResponseDispatchHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        // Passes only the packet to a StatusResponseTask2 run through client.executor.
        client.executor.execute(new StatusResponseTask2(packet));
    }
}
