/*
 * Hands each packet and the client to a CallSignalingStateRunnable and runs it on the client's
 * executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class ConversationDispatchHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket message, MilatroClient client) {
        client.executor.execute(new CallSignalingStateRunnable(message, client));
    }

}
