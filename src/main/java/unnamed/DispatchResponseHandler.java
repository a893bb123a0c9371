/*
 * Queues each reply as a ChatRequestLoader on the client's executor instead of handling it inline.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class DispatchResponseHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket response, MilatroClient client) {
        client.executor.execute(new ChatRequestLoader(response, client));
    }
}
