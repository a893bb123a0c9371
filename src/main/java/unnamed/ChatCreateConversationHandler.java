/*
 * Handles the server's reply to a create-conversation request on the client's executor. It looks
 * up the request's callback by requestId and takes the pending conversation out of
 * conversationCache by localDbId. On success the conversation gets the server id, is inserted or
 * updated in ConversationDatabase, is announced to changeEventListener and is handed to the
 * callback. A JSONException is only printed, and the callback is not called.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import org.json.JSONException;

/**
 * Reply to CHAT_CREATE_CONVERSATION: {r, requestId, localDbId, convId, created}. The conversation that
 * createConversation kept under its local id gets the server's id, is stored with its participants and goes to the
 * request's callback.
 * A live chat, created without a local copy, is fetched from the server instead.
 */
public final class ChatCreateConversationHandler extends EventHandler {
    @Override
    public final void handle(final MilatroPacket packet, final MilatroClient client) {
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                packet.parseJson();
                try {
                    int r = packet.getInt("r");
                    CallbackListener callback = client.callbacks.get(packet.getInt("requestId"));
                    // Removed before r is checked, so an error reply also drops the cached
                    // conversation.
                    Conversation conversation = client.conversationCache.remove(packet.getString("localDbId"));
                    if (r != 0) {
                        if (callback != null) {
                            callback.onError(new MilatroError(r, packet.getStringOr("message", "Failed to create the conversation.")));
                        }
                        return;
                    }
                    String convId = packet.getString("convId");
                    // No cached copy, as for a live chat, means there is nothing to store locally;
                    // the server's version goes to the callback instead.
                    if (conversation == null) {
                        if (callback != null) {
                            client.getConversationFromServer(convId, callback);
                        }
                        return;
                    }
                    conversation.id = convId;
                    // Falls back to the current time when the reply has no "created"; updatedAt is
                    // set to the same value.
                    conversation.createdAt = packet.json.optLong("created", System.currentTimeMillis());
                    conversation.updatedAt = conversation.createdAt;
                    ConversationDatabase db = ConversationDatabase.getInstance(client.context);
                    // A row already stored for this server id and user turns the write into an
                    // update that keeps the stored dbId, and makes the change event UPDATE instead
                    // of INSERT.
                    Conversation stored = db.getConversation(convId, client.getUserId());
                    if (stored == null) {
                        conversation.dbId = (int) db.insertConversation(conversation);
                        for (User participant : conversation.getParticipants()) {
                            // Participants start with received and seen sequence 0;
                            // insertParticipant replaces an existing row for the same conversation
                            // and user.
                            db.insertParticipant(convId, participant.getUserId(), 0, 0, participant.getRole());
                        }
                    } else {
                        conversation.dbId = stored.dbId;
                        db.updateConversation(conversation);
                    }
                    if (client.changeEventListener != null) {
                        client.changeEventListener.onChangeEvent(new MilatroChange(stored == null ? MilatroChange.Type.INSERT : MilatroChange.Type.UPDATE, conversation));
                    }
                    if (callback != null) {
                        callback.onSuccess(conversation);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
