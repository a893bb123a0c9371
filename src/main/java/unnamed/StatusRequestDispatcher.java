/*
 * Hands each packet, without the client, to a new StatusResponseTask on the client's executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class StatusRequestDispatcher extends EventHandler {
    @Override
    public final void handle(MilatroPacket payload, MilatroClient client) {
        client.executor.execute(new StatusResponseTask(payload));
    }
}
