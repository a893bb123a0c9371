/*
 * Hands each chat-agent-response packet, with its client, to client.executor as a
 * ChatAgentResponseTask.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class ChatAgentResponseHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket pk, MilatroClient client) {
        client.executor.execute(new ChatAgentResponseTask(pk, client));
    }

}
