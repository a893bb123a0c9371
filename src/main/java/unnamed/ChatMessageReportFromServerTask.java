package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Message;

import org.json.JSONException;

/**
 * Another participant received (status 1) or read (status 2) this user's messages up to lastMsgSeq: their state is
 * stored and the conversation is fetched again and reported as updated.
 */
public final class ChatMessageReportFromServerTask implements Runnable {
    public final MilatroPacket packet;
    public final MilatroClient client;

    public ChatMessageReportFromServerTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        packet.parseJson();
        try {
            String convId = packet.getString("convId");
            ConversationDatabase.getInstance(client.context).updateReceipt(packet.getInt("status"), packet.json.getLong("lastMsgSeq"),
                    convId, client.getUserId(), Message.MsgType.SEND.getValue());
            client.getConversationFromServer(convId, new ConversationUpdateCallback(client.changeEventListener));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
