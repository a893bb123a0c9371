/*
 * Runs each authentication packet as a ConnectRunnable on client.executor; fetchChatRequests asks
 * the client for chat requests through a ChatRequestsCallback.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class AuthenticateHandler extends EventHandler {

    public static void fetchChatRequests(AuthenticateHandler handler, MilatroClient client) {
        client.getChatRequests(new ChatRequestsCallback(client));
    }

    @Override
    public final void handle(MilatroPacket pk, MilatroClient client) {
        client.executor.execute(new ConnectRunnable(this, pk, client));
    }

}
