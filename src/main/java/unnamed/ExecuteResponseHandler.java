/*
 * Queues each reply as a ConversationLeftTask on the client's executor instead of handling it
 * inline.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class ExecuteResponseHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket response, MilatroClient client) {
        client.executor.execute(new ConversationLeftTask(response, client));
    }
}
