/*
 * Turns a typing notice into a User and tells the typing listener once the conversation it names
 * has been fetched from the server.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.UserTypingEventListener;

import org.json.JSONException;

public final class TypingNotifyTask implements Runnable {

    public final MilatroPacket payload;
    public final MilatroClient client;

    public TypingNotifyTask(MilatroPacket payload, MilatroClient client) {
        this.payload = payload;
        this.client = client;
    }

    @Override
    public final void run() {
        // The payload must be parsed before its fields are read. A missing convId or userId ends
        // the task in the catch with no callback.
        this.payload.parseJson();
        try {
            final String convId = this.payload.getString("convId");
            final String sendId = this.payload.getString("userId");
            String displayName = this.payload.getStringOrEmpty("displayName");

            // The user is built from the packet alone, with a name only when displayName is
            // non-blank. It is not looked up in the local database.
            final User user = new User(sendId);
            if (!MediaUtils.isNullOrBlank(displayName)) {
                user.setName(displayName);
            }
            this.client.getConversationFromServer(convId, new CallbackListener<Conversation>() {
                @Override
                public final void onSuccess(Conversation conversation) {
                    // A null conversation drops the typing event without notice, and so does an
                    // unset client.userTypingListener.
                    if (conversation != null) {
                        // The listener is read inside the callback, so whichever listener is set
                        // when the server answers gets the event.
                        UserTypingEventListener listener = TypingNotifyTask.this.client.userTypingListener;
                        if (listener != null) {
                            listener.onTyping(conversation, user);
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
