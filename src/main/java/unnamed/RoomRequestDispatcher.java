/*
 * Hands each packet and client to a new MessageHistoryTask on the client's executor, so handle
 * returns at once.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class RoomRequestDispatcher extends EventHandler {
    @Override
    public final void handle(MilatroPacket payload, MilatroClient client) {
        client.executor.execute(new MessageHistoryTask(payload, client));
    }
}
