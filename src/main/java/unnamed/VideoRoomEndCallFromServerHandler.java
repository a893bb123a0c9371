package unnamed;

import com.milatro.MilatroClient;

/**
 * The other side ended a room call (VIDEO_ROOM_END_CALL_FROM_SERVER).
 */
public final class VideoRoomEndCallFromServerHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new CallEndedTask2(packet, client));
    }
}
