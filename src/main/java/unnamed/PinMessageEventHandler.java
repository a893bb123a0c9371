package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;

import org.json.JSONException;

public final class PinMessageEventHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        packet.parseJson();
        try {
            String msgId = packet.getString("msgId");
            String convId = packet.getString("convId");
            boolean isPin = packet.getBoolean("isPin");

            // The lookup is scoped to the current user; an unknown conversation is ignored, not
            // created.
            Conversation conversation = ConversationDatabase.getInstance(client.context).getConversation(convId, client.getUserId());
            if (conversation == null) {
                return;
            }

            if (isPin) {
                conversation.pinnedMsgId = msgId;
            } else {
                // Unpinning stores an empty string, not null.
                conversation.pinnedMsgId = "";
            }
            ConversationDatabase.getInstance(client.context).updateConversation(conversation);
            // The change event is sent only after the database has been updated.
            if (null != client.changeEventListener) {
                client.changeEventListener.onChangeEvent(new MilatroChange(MilatroChange.Type.UPDATE, conversation));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
