package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;

/**
 * Handles the reply to a message update request. An r of 0 means success. Any other value becomes
 * a MilatroError for the listener registered under requestId.
 */
public final class MessageUpdateResponseCommand extends EventHandler {

    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        packet.parseJson();

        try {
            int r = packet.getInt("r");
            int reqId = packet.getInt("requestId");
            StatusListener observer = RequestRegistry.statusListeners.get(reqId);
            if (r == 0) {
                if (observer != null) {
                    observer.onSuccess();
                }

                // Only a message found under this requestId in client.messageCache is stored, announced and
                // refreshed.
                Message message = client.messageCache.get(reqId);
                if (message != null) {
                    // The stamp is set before updateMessage, so the stored copy and the UPDATE
                    // event carry the same value.
                    message.updateAt = System.currentTimeMillis();
                    ConversationDatabase.getInstance(client.context).updateMessage(message);
                    ChangeEventListener listener = client.changeEventListener;
                    MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, message);
                    if (listener != null) {
                        listener.onChangeEvent(change);
                    }

                    // The conversation is then fetched from the server and handed on with the
                    // message and the listener.
                    client.getConversationFromServer(message.getConversationId(), new MessageChangeCallback(message, listener));
                }
            } else if (observer != null) {
                observer.onError(new MilatroError(r, packet.getString("message")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
