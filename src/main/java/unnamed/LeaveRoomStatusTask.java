/*
 * Completes a leave-room request. On status 0 the StatusListener for requestId gets onSuccess;
 * then the room named by roomId is set DISCONNECTED, its listener is told, and the room is removed
 * from client.roomsByName. On any other status only onError is raised, with a default text when
 * the server sends none.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroRoom;

import org.json.JSONException;

public final class LeaveRoomStatusTask implements Runnable {
    public final MilatroPacket packet;
    public final MilatroClient client;

    public LeaveRoomStatusTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    public final void run() {
        this.packet.parseJson();
        try {
            int status = this.packet.getInt("r");
            int reqId = this.packet.getInt("requestId");
            // roomId is read before the status check, so a reply without it throws and nothing is
            // reported, even on failure.
            String roomId = this.packet.getString("roomId");
            StatusListener listener = RequestRegistry.statusListeners.get(reqId);
            if (status == 0) {
                if (listener != null) {
                    listener.onSuccess();
                }

                MilatroRoom room = this.client.roomsByName.get(roomId);
                if (room != null) {
                    room.state = MilatroRoom.State.DISCONNECTED;
                    if (room.roomListener != null) {
                        room.roomListener.onDisconnected(room);
                    }
                }

                // The map entry is removed even when no room was found; on failure the room stays
                // in the map.
                client.roomsByName.remove(roomId);
            } else if (listener != null) {
                listener.onError(new MilatroError(status,
                        this.packet.getStringOr("message", "Failed to leave the room")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
