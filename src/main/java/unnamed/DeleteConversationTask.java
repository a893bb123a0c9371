/*
 * Handles the server's reply to a conversation delete request: the reply's requestId picks the
 * StatusListener registered for it, and r decides between success and error. On success the
 * listener is told first, then the conversation named by convId is removed from the local database
 * for the current user and a DELETE change goes to the client's change listener. Any JSONException
 * is printed and ends the run.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;

public final class DeleteConversationTask implements Runnable {

    public final MilatroPacket packet;
    public final MilatroClient client;

    public DeleteConversationTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        packet.parseJson();
        String convId;
        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (r == 0) {
                if (listener != null) {
                    listener.onSuccess();
                }

                convId = packet.getString("convId");

                ConversationDatabase db = ConversationDatabase.getInstance(client.context);
                // Loading the row before deleting it lets the DELETE change carry the
                // Conversation; when it is not stored locally, neither the SQL delete nor the
                // event happens.
                Conversation conversation = db.getConversation(convId, client.getUserId());
                if (conversation != null) {
                    db.db.execSQL("DELETE FROM conversations WHERE conversation_id = ? AND user_id = ?", new String[]{convId, client.getUserId()});
                    ChangeEventListener listener1 = client.changeEventListener;
                    if (listener1 != null) {
                        MilatroChange milatroChange = new MilatroChange(MilatroChange.Type.DELETE, conversation);
                        listener1.onChangeEvent(milatroChange);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onError(new MilatroError(r, packet.getStringOr("message", "Error")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
