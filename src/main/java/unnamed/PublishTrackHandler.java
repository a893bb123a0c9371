package unnamed;

import com.milatro.MilatroClient;

public final class PublishTrackHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        // Runs on client.executor so the calling thread is not held up.
        client.executor.execute(new TrackAddedTask(packet, client));
    }
}
