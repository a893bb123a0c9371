package unnamed;

import com.milatro.MilatroClient;

public final class SubscribeVideoTrackHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        // Runs on client.executor so the calling thread is not held up.
        client.executor.execute(new CallStartTask(packet, client));
    }
}
