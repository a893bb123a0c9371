/*
 * Adds a newly connected remote participant to a room: roomId and the userId inside the user
 * object are read from the packet, and the room is looked up by roomId in the client's roomsByName
 * map. Unknown rooms are ignored; a JSONException stops the task before any room is touched.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.listener.MilatroRoomListener;
import com.milatro.video.RemoteParticipant;
import com.milatro.video.MilatroRoom;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParticipantConnectedTask implements Runnable {

    public final MilatroPacket packet;
    public final MilatroClient client;

    public ParticipantConnectedTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        packet.parseJson();
        String roomId, userId;
        try {
            roomId = packet.getString("roomId");
            userId = ((JSONObject) packet.get("user")).getString("userId");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        RemoteParticipant remoteParticipant = new RemoteParticipant(userId);
        MilatroRoom milatroRoom = client.roomsByName.get(roomId);
        if (milatroRoom != null) {
            // The map is updated before the listener call, so the listener already finds the
            // participant; a repeated userId replaces the earlier entry.
            milatroRoom.remoteParticipants.put(userId, remoteParticipant);
            MilatroRoomListener roomListener = milatroRoom.roomListener;
            if (roomListener != null) {
                roomListener.onParticipantConnected(milatroRoom, remoteParticipant);
            }
        }
    }
}
