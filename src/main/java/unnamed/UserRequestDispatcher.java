/*
 * Hands each packet and client to a new CallSignalingTask on the client's executor, so handle
 * returns at once.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class UserRequestDispatcher extends EventHandler {
    @Override
    public final void handle(MilatroPacket payload, MilatroClient client) {
        client.executor.execute(new CallSignalingTask(payload, client));
    }
}
