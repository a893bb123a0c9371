/*
 * Queues the reply as a MediaStateTask on client.executor; handle itself reads nothing from the
 * packet.
 */
package unnamed;

import com.milatro.MilatroClient;

/**
 * Reply to VIDEO_ROOM_ENABLE_DISABLE_AUDIO_VIDEO.
 */
public final class VideoRoomEnableDisableAudioVideoHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new MediaStateTask(packet, client));
    }
}
