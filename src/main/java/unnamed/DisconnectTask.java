/*
 * Defers handling of a received packet to the client's executor by wrapping it in a
 * StatusResponseTask3.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class DisconnectTask extends EventHandler {
   @Override
   public final void handle(MilatroPacket paramMilatroPacket, MilatroClient paramMilatroClient) {
      paramMilatroClient.executor.execute(new StatusResponseTask3(paramMilatroPacket));
   }
}
