/*
 * Reads the server reply to a delete-messages request on the calling thread rather than through
 * the executor. On success the waiting status listener is told first. Then each listed message
 * still in the local database is announced as a DELETE change, all listed ids are removed from the
 * database, and the conversation is refreshed from the server.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles the reply to a delete-messages request. An r of 0 means success. Any other value becomes
 * a MilatroError with the server message for the waiting listener.
 */
public final class MessageDeleteResponseCommand extends EventHandler {

    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        packet.parseJson();

        try {
            int r = packet.getInt("r");
            int reqId = packet.getInt("requestId");
            StatusListener observer = RequestRegistry.statusListeners.get(reqId);
            if (r == 0) {
                if (observer != null) {
                    observer.onSuccess();
                }
                String convId = packet.getString("convId");
                // A missing or empty msgIds array skips both the deletion and the server refresh.
                JSONArray jsonArray = (JSONArray) packet.get("msgIds");
                if (jsonArray != null && jsonArray.length() > 0) {
                    String[] msgIds = new String[jsonArray.length()];
                    ChangeEventListener listener = client.changeEventListener;

                    for (int i = 0; i < jsonArray.length(); ++i) {
                        msgIds[i] = jsonArray.getString(i);
                        // Each message is read before deleteMessages runs below, so the change
                        // carries the stored message. Ids not found locally are not announced, but
                        // they are still passed to the delete.
                        Message message = ConversationDatabase.getInstance(client.context).getMessage(convId, msgIds[i], client.getUserId(), false);
                        if (message != null) {
                            MilatroChange milatroChange = new MilatroChange(MilatroChange.Type.DELETE, message);
                            if (listener != null) {
                                listener.onChangeEvent(milatroChange);
                            }
                        }
                    }
                    ConversationDatabase.getInstance(client.context).deleteMessages(convId, client.getUserId(), msgIds);
                    // The refresh reuses the listener captured before the loop.
                    client.getConversationFromServer(convId, new ConversationUpdateCallback(listener));
                }
            } else if (observer != null) {
                observer.onError(new MilatroError(r, packet.getString("message")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
