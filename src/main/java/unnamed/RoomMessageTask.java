/*
 * Forwards a message sent in a room to that room's listener, found by roomId in
 * client.roomsByName, along with a RemoteParticipant built from the sender's userId. Messages for
 * unknown rooms, or for rooms without a listener, are dropped.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.video.RemoteParticipant;
import com.milatro.video.MilatroRoom;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoomMessageTask implements Runnable {
    public final MilatroPacket packet;
    public final MilatroClient client;

    public RoomMessageTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    public final void run() {
        this.packet.parseJson();
        try {
            String roomId = this.packet.getString("roomId");
            JSONObject msg = (JSONObject) this.packet.get("msg");
            JSONObject fromUser = (JSONObject) this.packet.get("fromUser");
            // A fromUser object without userId throws JSONException, so the message is not
            // delivered.
            String userId = fromUser.getString("userId");
            RemoteParticipant from = new RemoteParticipant(userId);
            MilatroRoom room = client.roomsByName.get(roomId);
            if (room != null && room.roomListener != null) {
                room.roomListener.onMessage(room, msg, from);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
