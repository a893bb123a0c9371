/*
 * Marks a conversation ended when the server reports it. The conversation is loaded from
 * ConversationDatabase for the current user; if it exists and is not yet ended, it is flagged
 * ended, saved, and reported to client.liveChatListener together with the user named in "endedby".
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.LiveChatEventListener;

import org.json.JSONException;

public final class ConversationEndedTask implements Runnable {
    public final MilatroPacket packet;
    public final MilatroClient client;

    public ConversationEndedTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    public final void run() {
        this.packet.parseJson();
        try {
            String convId = this.packet.getString("convId");
            String endedBy = this.packet.getString("endedby");

            ConversationDatabase db = ConversationDatabase.getInstance(client.context);
            Conversation conversation = db.getConversation(convId, client.getUserId());
            // A conversation that is unknown or already ended is skipped, so it is neither saved
            // nor announced again.
            if (conversation != null && !conversation.isEnded()) {
                conversation.ended = true;
                db.updateConversation(conversation);

                // Whatever getUser returns goes to the listener as is, with no null check.
                User user = db.getUser(endedBy);
                LiveChatEventListener listener = client.liveChatListener;
                if (listener != null) {
                    listener.onConversationEnded(conversation, user);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
