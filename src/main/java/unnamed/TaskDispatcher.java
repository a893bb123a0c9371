package unnamed;

import com.milatro.MilatroClient;

public final class TaskDispatcher extends EventHandler {

    @Override
    public final void handle(MilatroPacket params, MilatroClient client) {
        // Every packet is wrapped in an UnsubscribeTrackTask and handed to client.l.
        client.l.execute(new UnsubscribeTrackTask(params));
    }
}
