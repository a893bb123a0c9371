/*
 * Applies a server notice that a message was edited: the new text is stored on the locally held
 * message, the change listener gets an UPDATE for it, and the conversation is then refetched with
 * a ConversationUpdateCallback2 holding the message and listener. Messages not stored locally are
 * ignored, and a JSONException stops the handler after printing.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class EditMessageHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        packet.parseJson();
        String convId, msgId, text;
        try {
            convId = packet.getString("convId");
            msgId = packet.getString("msgId");
            String newContent = packet.getString("newContent");

            // newContent is itself a JSON string; for example {"content":"hi"} sets the text to
            // hi.
            JSONObject json = new JSONObject(newContent);
            text = json.getString("content");

            Message message = ConversationDatabase.getInstance(client.context).getMessage(convId, msgId, client.getUserId(), false);
            if (message != null) {
                message.text = text;
                ConversationDatabase.getInstance(client.context).updateMessage(message);
                ChangeEventListener listener = client.changeEventListener;
                if (listener != null) {
                    MilatroChange milatroChange = new MilatroChange(MilatroChange.Type.UPDATE, message);
                    listener.onChangeEvent(milatroChange);
                }
                client.getConversationFromServer(convId, new ConversationUpdateCallback2(message, listener));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
