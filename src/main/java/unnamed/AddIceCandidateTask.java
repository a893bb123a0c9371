/*
 * Applies a remote ICE candidate to a local video track in a room. The packet carries
 * localTrackId, roomId and a data string that is itself JSON holding sdpMid, sdpMLineIndex and
 * candidate. The room is found in client.roomsByName and the track in that room's videoTracks, and
 * the candidate goes to track.handleIceCandidate. A missing room or track ends the task quietly,
 * and malformed JSON is only logged.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddIceCandidateTask implements Runnable {
    public final MilatroPacket message;
    public final MilatroClient client;

    public AddIceCandidateTask(MilatroPacket message, MilatroClient client) {
        this.message = message;
        this.client = client;
    }

    @Override
    public final void run() {
        // parseJson has to run first so the getString calls below can read fields.
        message.parseJson();
        try {
            String localTrackId = message.getString("localTrackId");
            String data = message.getString("data");
            // The candidate is a JSON string nested inside the packet, so it is parsed separately.
            JSONObject jsonObject = new JSONObject(data);
            String roomId = message.getString("roomId");
            MilatroRoom room = client.roomsByName.get(roomId);
            // An unknown room ends the task without any error.
            if (room == null) return;
            MilatroVideoTrack track = room.videoTracks.get(localTrackId);
            // An unknown track drops the candidate.
            if (track == null) return;
            track.handleIceCandidate(new IceCandidateInfo(jsonObject.getString("sdpMid"), jsonObject.getInt("sdpMLineIndex"), jsonObject.getString("candidate")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
