package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.listeners.CallbackListener;

import org.json.JSONException;

/**
 * Reply to an agent's answer to a chat request ({r, requestId, convId}). An accepted chat is fetched for the accept
 * callback; a rejected one reports to its status listener. Either way the request is no longer pending.
 */
public final class ChatAgentResponseTask implements Runnable {
    public final MilatroPacket packet;
    public final MilatroClient client;

    public ChatAgentResponseTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        packet.parseJson();
        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            String convId = packet.getStringOrEmpty("convId");
            CallbackListener callback = client.callbacks.get(requestId);
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (r == 0) {
                client.chatRequests.remove(convId);
                if (callback != null) {
                    client.getConversationFromServer(convId, callback);
                }
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                MilatroError error = new MilatroError(r, packet.getStringOr("message", "Failed to answer the chat request."));
                if (callback != null) {
                    callback.onError(error);
                }
                if (listener != null) {
                    listener.onError(error);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
