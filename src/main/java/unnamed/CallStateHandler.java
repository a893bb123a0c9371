package unnamed;

import com.milatro.MilatroClient;

public final class CallStateHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        // Runs on client.l so the calling thread is not held up.
        client.l.execute(new HoldResponseTask(packet));
    }
}
