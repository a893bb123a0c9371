/*
 * Applies a server notice that a member left a group conversation to the local
 * ConversationDatabase, then tells the ChangeEventListener. The handler hands the work to the
 * client's executor. The static method loads the conversation for the current user and drops the
 * removed member from its participants. If the removed member is the current user, it deletes the
 * conversation with its messages and participants and reports DELETE. Otherwise it saves the
 * shorter participant list and reports UPDATE. Nothing changes when the conversation is not stored
 * locally.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.ChangeEventListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConversationRemovalHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(() -> ConversationRemovalHandler.handleMemberRemoved(packet, client));
    }

    public static void handleMemberRemoved(MilatroPacket packet, MilatroClient client) {
        packet.parseJson();

        try {
            ConversationDatabase database = ConversationDatabase.getInstance(client.context);
            String conversationId = packet.getString("groupId");
            packet.getString("removedBy");
            String removedInfoJson = packet.getString("removedInfo");
            // optString never returns null, so the equals calls below need no null check.
            String removedUserId = (new JSONObject(removedInfoJson)).optString("user");
            Conversation conversation = database.getConversation(
                    conversationId,
                    client.getUserId()
            );
            ChangeEventListener changeEventListener = client.changeEventListener;
            if (conversation != null) {
                List<User> participants = conversation.getParticipants();

                int i;
                for (i = 0; i < participants.size(); ++i) {
                    if (removedUserId.equals(participants.get(i).getUserId())) {
                        // Only the first matching entry is removed, from both the list and the
                        // database. The break also avoids skipping an item after the removal
                        // shifts later items left.
                        participants.remove(i);
                        database.removeParticipants(conversationId, new String[]{removedUserId});
                        break;
                    }
                }

                if (removedUserId.equals(client.getUserId())) {
                    // The current user left: drop the conversation and its local data
                    database.db.execSQL("DELETE FROM conversations WHERE conversation_id = ? AND user_id = ?",
                            new String[]{conversationId, client.getUserId()});
                    database.db.execSQL("DELETE FROM messages WHERE conversation_id = ? AND user_id = ?",
                            new String[]{conversationId, client.getUserId()});
                    // Participant rows are deleted by conversation alone, while the two statements
                    // above also match user_id.
                    database.db.execSQL("DELETE FROM participants WHERE conversation_id = ?",
                            new String[]{conversationId});
                    if (changeEventListener == null) {
                        return;
                    }

                    changeEventListener.onChangeEvent(new MilatroChange(MilatroChange.Type.DELETE, conversation));
                } else {
                    // The in-memory list already lacks the removed member, so updateConversation
                    // stores the reduced participant list.
                    conversation.participants = participants;
                    database.updateConversation(conversation);
                    if (changeEventListener == null) {
                        return;
                    }

                    changeEventListener.onChangeEvent(new MilatroChange(MilatroChange.Type.UPDATE, conversation));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
