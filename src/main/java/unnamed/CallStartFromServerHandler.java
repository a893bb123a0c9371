package unnamed;

import com.milatro.MilatroClient;

/**
 * Creates a new CallStartFromServerTask for each packet and hands it to client.executor.
 */
public final class CallStartFromServerHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket pk, MilatroClient client) {
        client.executor.execute(new CallStartFromServerTask(pk, client));
    }

}
