/*
 * Handles the server's answer to a pin or unpin request. When r is 0, it notifies the registered
 * status listener and looks up the message cached under the same requestId. It then stores that
 * message's id as the conversation's pinned message, or an empty string when isPin is false.
 * Finally it saves the conversation and emits an UPDATE change event. Any other r goes to onError
 * together with the server's message text.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;

public final class PinMessageResponseHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket response, MilatroClient milatroClient) {
        response.parseJson();

        try {
            int r = response.getInt("r");
            int requestId = response.getInt("requestId");
            boolean isPin = response.getBoolean("isPin");
            StatusListener statusListener = RequestRegistry.statusListeners.get(requestId);
            // In this handler the status listener stays in the registry after either outcome.
            if (r == 0) {
                if (statusListener != null) {
                    statusListener.onSuccess();
                }
                Message message = milatroClient.messageCache.get(requestId);
                if (message != null) {
                    Conversation conversation =
                            ConversationDatabase.getInstance(milatroClient.context)
                                    .getConversation(message.getConversationId(), milatroClient.getUserId());
                    if (conversation != null) {
                        conversation.pinnedMsgId = isPin ? message.getId() : "";
                        ConversationDatabase.getInstance(milatroClient.context).updateConversation(conversation);
                        ChangeEventListener changeEventListener = milatroClient.changeEventListener;
                        if (changeEventListener != null) {
                            changeEventListener.onChangeEvent(new MilatroChange(MilatroChange.Type.UPDATE, conversation));
                        }
                    }
                    // The cached message is removed after a successful response even when its
                    // conversation is not found. On failure it stays cached.
                    milatroClient.messageCache.remove(requestId);
                }
            } else if (statusListener != null) {
                statusListener.onError(new MilatroError(r, response.getString("message")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
