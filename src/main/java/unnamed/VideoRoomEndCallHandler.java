/*
 * Queues a CallStatusHandler built from the packet alone on client.executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class VideoRoomEndCallHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket pk, MilatroClient client) {
        client.executor.execute(new CallStatusHandler(pk));
    }

}
