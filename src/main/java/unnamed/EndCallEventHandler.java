package unnamed;

import com.milatro.MilatroClient;

public final class EndCallEventHandler extends EventHandler {

    /**
     * Only forwards the packet; EndCallTask2 does the parsing and dispatch.
     */
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new EndCallTask2(packet));
    }
}
