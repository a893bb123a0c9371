package unnamed;

import com.milatro.MilatroClient;

public final class CallInfoDispatchHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        // Passes the packet and client to a CallInfoHandler run through client.executor.
        client.executor.execute(new CallInfoHandler(packet, client));
    }
}
