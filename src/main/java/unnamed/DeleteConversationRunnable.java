/*
 * Handles the server's reply to a delete-conversation request. On a zero result code it removes
 * the conversation's local rows, announces a DELETE change and reports success to the status
 * listener registered under the reply's requestId. Any other code becomes an error for that same
 * listener.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;

public final class DeleteConversationRunnable implements Runnable {

    public final MilatroPacket response;
    public final MilatroClient client;

    public DeleteConversationRunnable(MilatroPacket response, MilatroClient client) {
        this.response = response;
        this.client = client;
    }

    @Override
    public final void run() {
        response.parseJson();
        try {
            int r = response.getInt("r");
            int requestId = response.getInt("requestId");
            // No listener may be registered for this requestId, so each callback below is
            // null-checked.
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (r == 0) {
                String conversationId = response.getString("convId");
                ConversationDatabase database = ConversationDatabase.getInstance(client.context);
                // Looked up before the deletes so the change event still has the conversation
                // object to carry.
                Conversation conversation = database.getConversation(conversationId, client.getUserId());
                database.db.execSQL("DELETE FROM conversations WHERE conversation_id = ? AND user_id = ?", new String[]{conversationId, client.getUserId()});
                database.db.execSQL("DELETE FROM messages WHERE conversation_id = ? AND user_id = ?", new String[]{conversationId, client.getUserId()});
                database.db.execSQL("DELETE FROM participants WHERE conversation_id = ?", new String[]{conversationId});

                ChangeEventListener changeEventListener = client.changeEventListener;
                if (changeEventListener != null) {
                    changeEventListener.onChangeEvent(new MilatroChange(MilatroChange.Type.DELETE, conversation));
                }

                if (listener != null) listener.onSuccess();
            } else {
                if (listener != null) {
                    // The server's numeric result code travels into the error alongside a fixed
                    // message.
                    listener.onError(new MilatroError(r, "Failed to delete the conversation"));
                }
            }
        } catch (JSONException e) {
            // A reply that fails to parse is only logged: no listener is called, so the caller
            // sees neither success nor error.
            e.printStackTrace();
        }
    }
}
