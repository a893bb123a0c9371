/*
 * Hands each packet, without the client, to a new DtmfResponseTask on the client's executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class MessageDispatcher extends EventHandler {
    @Override
    public final void handle(MilatroPacket payload, MilatroClient client) {
        client.executor.execute(new DtmfResponseTask(payload));
    }
}
