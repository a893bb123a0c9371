package unnamed;

import com.milatro.MilatroClient;

/**
 * Hands each packet to a LeaveRoomStatusTask on client.executor.
 */
public final class ConversationTaskDispatcher extends EventHandler {
    @Override
    public final void handle(MilatroPacket envelope, MilatroClient client) {
        client.executor.execute(new LeaveRoomStatusTask(envelope, client));
    }
}
