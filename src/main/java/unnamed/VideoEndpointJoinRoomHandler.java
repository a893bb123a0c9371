package unnamed;

import com.milatro.MilatroClient;

/**
 * Creates a new VideoEndpointJoinRoomTask per packet and hands it to client.executor.
 */
public final class VideoEndpointJoinRoomHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket pk, MilatroClient client) {
        client.executor.execute(new VideoEndpointJoinRoomTask(pk, client));
    }

}
