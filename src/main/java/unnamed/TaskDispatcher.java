package unnamed;

import com.milatro.MilatroClient;

public final class TaskDispatcher extends EventHandler {

    @Override
    public final void handle(MilatroPacket params, MilatroClient client) {
        // Every packet is wrapped in a CallActionRunnable and handed to client.executor.
        client.executor.execute(new CallActionRunnable(params));
    }
}
