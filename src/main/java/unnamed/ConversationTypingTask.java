/*
 * Runs on an incoming packet that reports a user stopped typing and forwards it to the client's
 * typing listener. The packet's JSON is parsed, the conversation and user ids are read, and a User
 * is built with an optional display name. The conversation is then fetched from the server, and
 * the listener is called from that callback. A packet missing either id throws a JSONException,
 * which is printed, and nothing is fetched.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.UserTypingEventListener;

import org.json.JSONException;

public final class ConversationTypingTask implements Runnable {

    public final MilatroPacket args;
    public final MilatroClient client;

    public ConversationTypingTask(MilatroPacket milatroPacket, MilatroClient milatroClient) {
        this.args = milatroPacket;
        this.client = milatroClient;
    }

    @Override
    public final void run() {
        // Must run before any getString call so the fields are available to read.
        this.args.parseJson();
        try {
            final String convId = this.args.getString("convId");
            final String userId = this.args.getString("userId");
            String displayName = this.args.getStringOrEmpty("displayName");
            final User user = new User(userId);
            // The name is set only when the display name is neither null nor blank.
            if (!MediaUtils.isNullOrBlank(displayName)) {
                user.setName(displayName);
            }
            this.client.getConversationFromServer(convId, new CallbackListener() {
                @Override
                public final void onSuccess(Object obj) {
                    Conversation conv = (Conversation) obj;
                    if (conv != null) {
                        // The listener is read when the server answers, not when the task starts,
                        // so a listener set in between still gets the call; a null conversation or
                        // listener makes the callback a no-op.
                        UserTypingEventListener typingListener = client.userTypingListener;
                        if (typingListener != null) {
                            typingListener.onEndTyping(conv, user);
                        }
                    }
                }
            });
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }
}
