/*
 * Parses the packet's JSON, reads its topic and its message object, and hands both to the client's
 * connection listener. Nothing is reported when no listener is set or the message is null; a
 * JSONException is printed and the packet dropped.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.listener.MilatroConnectionListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message published to a topic this user subscribes to (SUBSCRIBE_FROM_SERVER {topic, message}), for the
 * connection listener.
 */
public final class SubscribeFromServerTask implements Runnable {
    public final MilatroPacket packet;
    public final MilatroClient client;

    public SubscribeFromServerTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        packet.parseJson();
        try {
            String topic = packet.getString("topic");
            // The cast requires the message to be a JSON object.
            JSONObject message = (JSONObject) packet.get("message");
            MilatroConnectionListener listener = client.connectionListener;
            if (listener != null && message != null) {
                listener.onTopicMessage(topic, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
