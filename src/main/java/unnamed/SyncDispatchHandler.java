/*
 * Runs a RoomParticipantDisconnectRunnable for each packet and client on the client's executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class SyncDispatchHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket message, MilatroClient client) {
        client.executor.execute(new RoomParticipantDisconnectRunnable(message, client));
    }

}
