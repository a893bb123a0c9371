/*
 * Runs a CallEndedTask for each packet and client on the client's executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class ResultDispatchHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new CallEndedTask(packet, client));
    }

}
