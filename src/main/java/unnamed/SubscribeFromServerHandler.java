package unnamed;

import com.milatro.MilatroClient;

/**
 * Creates a SubscribeFromServerTask for each packet and hands it to client.executor.
 */
public final class SubscribeFromServerHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket pk, MilatroClient client) {
        client.executor.execute(new SubscribeFromServerTask(pk, client));
    }

}
