package unnamed;

import com.milatro.MilatroClient;

/**
 * Creates a PushTokenUnregisterTask per packet and passes it to client.l.
 */
public final class PushTokenUnregisterHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket pk, MilatroClient client) {
        client.l.execute(new PushTokenUnregisterTask(pk, client));
    }

}
