package unnamed;

import com.milatro.MilatroClient;

/**
 * Hands each packet to a RoomMessageTask on client.l.
 */
public final class ChatEventTaskDispatcher extends EventHandler {
    @Override
    public final void handle(MilatroPacket envelope, MilatroClient client) {
        client.l.execute(new RoomMessageTask(envelope, client));
    }
}
