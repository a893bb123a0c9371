/*
 * Hands each packet to the client's executor as a VideoTrackUpdateTask bound to that client.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class EventHandler2 extends EventHandler {

    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new VideoTrackUpdateTask(packet, client));
    }
}
