package unnamed;

import com.milatro.MilatroClient;

/**
 * Hands the packet to a task on the client's executor.
 */
public final class ExecutorDispatchHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket response, MilatroClient client) {
        // Returns at once; UnpublishStatusTask reads the packet later on client.executor.
        client.executor.execute(new UnpublishStatusTask(response));
    }
}
