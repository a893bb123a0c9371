package unnamed;

import com.milatro.MilatroClient;

public final class IncomingCallEventHandler extends EventHandler {

    /**
     * Only forwards the packet; IncomingCallTask does the parsing and dispatch.
     */
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new IncomingCallTask(packet, client));
    }
}
