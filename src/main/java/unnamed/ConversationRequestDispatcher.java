/*
 * Hands each packet and client to a new EndCallTask on the client's executor, so handle returns at
 * once.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class ConversationRequestDispatcher extends EventHandler {
    @Override
    public final void handle(MilatroPacket payload, MilatroClient client) {
        client.executor.execute(new EndCallTask(payload, client));
    }
}
