/*
 * Applies a server notice that messages were deleted from a conversation: for each id in msgIds it
 * sends a DELETE change for the locally stored message, removes all listed ids from the local
 * store in one call, then refetches the conversation from the server. A missing or empty msgIds
 * array does nothing.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONArray;
import org.json.JSONException;

public final class DeleteMessagesHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        packet.parseJson();
        try {
            String convId = packet.getString("convId");
            JSONArray msgIdsJson = (JSONArray) packet.get("msgIds");

            if (msgIdsJson != null && msgIdsJson.length() > 0) {
                String[] msgIds = new String[msgIdsJson.length()];
                ChangeEventListener listener = client.changeEventListener;
                for (int i = 0; i < msgIdsJson.length(); i++) {
                    msgIds[i] = msgIdsJson.getString(i);
                    // The message is read before deleteMessages runs so the event can carry it;
                    // ids not found locally get no event but are still passed on to the delete.
                    Message message = ConversationDatabase.getInstance(client.context).getMessage(convId, msgIds[i], client.getUserId(), false);
                    if (message != null) {
                        MilatroChange milatroChange = new MilatroChange(MilatroChange.Type.DELETE, message);
                        if (listener != null) {
                            listener.onChangeEvent(milatroChange);
                        }
                    }
                }

                ConversationDatabase.getInstance(client.context).deleteMessages(convId, client.getUserId(), msgIds);
                client.getConversationFromServer(convId, new ConversationUpdateCallback(listener));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
