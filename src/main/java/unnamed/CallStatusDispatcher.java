/*
 * Wraps each packet and the client in a CallStatusHandler2 and submits it to the client's
 * executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class CallStatusDispatcher extends EventHandler {
  @Override
  public final void handle(MilatroPacket packet, MilatroClient client) {
    client.executor.execute(new CallStatusHandler2(packet, client));
  }
}
