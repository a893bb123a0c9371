package unnamed;

import com.milatro.MilatroClient;

/**
 * Hands each packet to a LeaveRoomStatusTask on client.l.
 */
public final class ConversationTaskDispatcher extends EventHandler {
    @Override
    public final void handle(MilatroPacket envelope, MilatroClient client) {
        client.l.execute(new LeaveRoomStatusTask(envelope, client));
    }
}
