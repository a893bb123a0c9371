package unnamed;

import com.milatro.MilatroClient;
import com.milatro.listener.MilatroRoomListener;
import com.milatro.video.RemoteParticipant;
import com.milatro.video.MilatroRoom;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoomParticipantDisconnectRunnable implements Runnable {
    public final MilatroPacket message;
    public final MilatroClient client;

    public RoomParticipantDisconnectRunnable(MilatroPacket message, MilatroClient client) {
        this.message = message;
        this.client = client;
    }

    @Override
    public void run() {
        message.parseJson();
        try {
            String roomId = message.getString("roomId");
            // reason may be empty when absent, and only "ROOM_DELETED" triggers onDisconnected.
            String reason = message.getStringOrEmpty("reason");
            MilatroRoom room = client.roomsByName.get(roomId);
            // An unknown room ID is ignored.
            if (room != null) {
                MilatroRoomListener listener = room.roomListener;
                String userId = ((JSONObject) message.get("user")).getString("userId");
                RemoteParticipant participant = room.remoteParticipants.get(userId);

                // The participant callback needs both a known user and a listener, and fires
                // before any room-level onDisconnected.
                if (null != participant && null != listener) {
                    listener.onParticipantDisconnected(room, participant);
                }

                if (null != reason && reason.equals("ROOM_DELETED") && null != listener) {
                    listener.onDisconnected(room);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
