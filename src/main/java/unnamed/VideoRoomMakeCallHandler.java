/*
 * Queues the reply as a CallStartTask2 on client.executor; handle itself reads nothing from the
 * packet.
 */
package unnamed;

import com.milatro.MilatroClient;

/**
 * Reply to VIDEO_ROOM_MAKE_CALL.
 */
public final class VideoRoomMakeCallHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new CallStartTask2(packet, client));
    }
}
