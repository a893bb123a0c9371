/*
 * Wraps each packet and the client in a RemoteTrackRemovedHandler and submits it to the client's
 * executor, so handle does no processing itself.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class RemoteTrackRemovedDispatcher extends EventHandler {
  @Override
  public final void handle(MilatroPacket packet, MilatroClient client) {
    client.executor.execute(new RemoteTrackRemovedHandler(packet, client));
  }
}
