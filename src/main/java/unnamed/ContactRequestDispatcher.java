/*
 * Hands each packet and client to a new ConversationEndedTask on the client's executor, so handle
 * returns at once.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class ContactRequestDispatcher extends EventHandler {
    @Override
    public final void handle(MilatroPacket payload, MilatroClient client) {
        client.executor.execute(new ConversationEndedTask(payload, client));
    }
}
