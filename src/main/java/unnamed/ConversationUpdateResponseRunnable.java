package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;

public final class ConversationUpdateResponseRunnable implements Runnable {
    public final MilatroPacket message;
    public final MilatroClient client;

    public ConversationUpdateResponseRunnable(MilatroPacket message, MilatroClient client) {
        this.message = message;
        this.client = client;
    }

    public final void run() {
        this.message.parseJson();
        try {
            int rCode = message.getInt("r");
            int requestId = message.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            // On success, the success callback runs before the stored conversation is written to
            // the database and broadcast as an UPDATE.
            if (rCode == 0) {
                if (null != listener) {
                    listener.onSuccess();
                }

                // The conversation comes from the entry registered under the same request ID.
                Conversation conv = (Conversation) RequestRegistry.conversations.get(requestId);
                ConversationDatabase.getInstance(this.client.context).updateConversation(conv);
                ChangeEventListener changeListener = this.client.changeEventListener;
                if (null != changeListener) {
                    changeListener.onChangeEvent(new MilatroChange(MilatroChange.Type.UPDATE, conv));
                }
            } else if (listener != null) {
                MilatroError error = new MilatroError(rCode, "Failed to update the conversation.");
                listener.onError(error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
