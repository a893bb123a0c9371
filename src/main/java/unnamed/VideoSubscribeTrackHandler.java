/*
 * Queues the reply as a SubscribeVideoTrackResponse on client.executor; handle itself reads
 * nothing from the packet.
 */
package unnamed;

import com.milatro.MilatroClient;

/**
 * Reply to VIDEO_SUBSCRIBE_TRACK.
 */
public final class VideoSubscribeTrackHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new SubscribeVideoTrackResponse(packet, client));
    }
}
