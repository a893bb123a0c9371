/*
 * Defers handling of a received packet to the client's executor by wrapping it, together with the
 * client, in an SdpAnswerTask.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class ReconnectTask extends EventHandler {
   @Override
   public final void handle(MilatroPacket paramMilatroPacket, MilatroClient paramMilatroClient) {
      paramMilatroClient.executor.execute(new SdpAnswerTask(paramMilatroPacket, paramMilatroClient));
   }
}
