/*
 * Applies an SDP answer from the server to a local video track. run() reads the room, track id and
 * data object, and builds an ANSWER SessionDescription from data's sdp text. It then finds the
 * room in client.roomsByName and the track in its videoTracks, and sets the answer as that track's
 * remote description.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

public final class SdpAnswerTask implements Runnable {
    public final MilatroPacket request;
    public final MilatroClient client;

    public SdpAnswerTask(MilatroPacket request, MilatroClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public final void run() {
        request.parseJson();
        try {
            String trackId = request.getString("localTrackId");
            String roomId = request.getString("roomId");
            String serverPeerConnectionId = request.getString("serverPeerConnectionId");
            JSONObject data = (JSONObject) request.get("data");
            String type = data.getString("type");
            String sdp = data.getString("sdp");
            SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
            // Rooms are keyed here by the packet's roomId, and tracks below by its localTrackId.
            MilatroRoom room = client.roomsByName.get(roomId);
            // An unknown room or track id ends the task silently; no listener or error path is
            // reached.
            if (room == null)
                return;
            MilatroVideoTrack track = room.videoTracks.get(trackId);
            if (track == null)
                return;
            LocalSdpObserver2 sdpObserver = new LocalSdpObserver2(track, false);
            // The answer is applied to the matching track's track.peerConnection, and the result is reported to
            // a LocalSdpObserver2 bound to that track.
            track.peerConnection.setRemoteDescription(sdpObserver, sessionDescription);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
