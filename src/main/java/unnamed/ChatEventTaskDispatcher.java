package unnamed;

import com.milatro.MilatroClient;

/**
 * Hands each packet to a RoomMessageTask on client.executor.
 */
public final class ChatEventTaskDispatcher extends EventHandler {
    @Override
    public final void handle(MilatroPacket envelope, MilatroClient client) {
        client.executor.execute(new RoomMessageTask(envelope, client));
    }
}
