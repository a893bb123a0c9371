/*
 * Applies a server notice that a track's audio, video or screen flags changed. run() finds the
 * room by roomId, the remote participant by actorUserId, and then the first track in
 * room.videoTracks whose id equals the packet's serverId. That track's flags are set from the
 * packet. Unless the track belongs to the current user, the room's listener gets
 * onVideoTrackNotification with the participant, track and media type.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.listener.MilatroRoomListener;
import com.milatro.video.RemoteParticipant;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoTrackUpdateTask implements Runnable {
    public final MilatroPacket request;
    public final MilatroClient client;

    public VideoTrackUpdateTask(MilatroPacket request, MilatroClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public final void run() {
        request.parseJson();
        try {
            String roomId = request.getString("roomId");
            String userId = request.getString("actorUserId");
            int mediaType = request.getInt("mediaType");
            JSONObject track = (JSONObject) request.get("track");
            String trackId = track.getString("serverId");
            boolean audio = track.getBoolean("audio");
            boolean video = track.getBoolean("video");
            boolean screen = track.getBoolean("screen");

            MilatroRoom room = client.roomsByName.get(roomId);
            if (room == null)
                return;
            RemoteParticipant participant = room.remoteParticipants.get(userId);
            // The actor must be a known remote participant even when the matched track is the
            // user's own; otherwise nothing is updated.
            if (participant == null)
                return;

            // Iterates over a copy of room.videoTracks's values, so the put below does not change the
            // collection being looped over.
            ArrayList<MilatroVideoTrack> videoTracks = new ArrayList<>(room.videoTracks.values());
            if (videoTracks.size() <= 0)
                return;
            for (int i = 0; i < videoTracks.size(); i++) {
                MilatroVideoTrack videoTrack = videoTracks.get(i);
                // A track with a null id is skipped; only the first match is handled, since every
                // path after a match returns.
                if (videoTrack.getId() == null || !videoTrack.getId().equals(trackId))
                    continue;
                videoTrack.audioOn = audio;
                videoTrack.videoOn = video;
                videoTrack.screenCapture = screen;
                // The updated track is stored back under videoTrack.label.
                room.videoTracks.put(videoTrack.label, videoTrack);
                // For the current user's own track the flags are still updated and stored, but no
                // listener call is made.
                if (videoTrack.getUserId().equals(client.getUserId()))
                    return;
                MilatroVideoTrack.MediaType type = MilatroVideoTrack.MediaType.getType(mediaType);
                MilatroRoomListener listener = room.roomListener;
                if (listener != null)
                    listener.onVideoTrackNotification(participant, videoTrack, type);
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
