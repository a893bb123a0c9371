/*
 * Reads convId from the packet and asks the client to fetch that conversation from the server,
 * passing a ConversationRefreshCallback bound to the same client.
 */
package unnamed;

import com.milatro.MilatroClient;

import org.json.JSONException;

public final class GetConversationHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        packet.parseJson();
        try {
            String convId = packet.getString("convId");
            client.getConversationFromServer(convId, new ConversationRefreshCallback(client));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
