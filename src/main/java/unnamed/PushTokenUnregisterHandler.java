package unnamed;

import com.milatro.MilatroClient;

/**
 * Creates a PushTokenUnregisterTask per packet and passes it to client.executor.
 */
public final class PushTokenUnregisterHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket pk, MilatroClient client) {
        client.executor.execute(new PushTokenUnregisterTask(pk, client));
    }

}
