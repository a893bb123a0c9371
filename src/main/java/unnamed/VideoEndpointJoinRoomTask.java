/*
 * Matches the join-room reply to the pending MilatroCall2 under its requestId, reports a nonzero r
 * to the call's listener, and otherwise builds a connected MilatroRoom from the packet's
 * participants and tracks. The room is registered in roomsByName and attached to the call, and the
 * call's local track is published; only a call already answered subscribes to each track listed.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;
import com.milatro.video.LocalParticipant;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideo;
import com.milatro.video.MilatroVideoTrack;
import com.milatro.video.RemoteParticipant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to VIDEO_ENDPOINT_JOIN_ROOM: {r, requestId, roomId, participants: [{userId}], tracks: [{serverId,
 * userPublish, audio, video, screen, isPlayer}]}. The call's room is made from it, the call publishes its local
 * track, and an answered call receives the tracks already in the room.
 */
public final class VideoEndpointJoinRoomTask implements Runnable {
    public final MilatroPacket packet;
    public final MilatroClient client;

    public VideoEndpointJoinRoomTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        packet.parseJson();
        try {
            int r = packet.getInt("r");
            // remove takes the call out of call2sById, so a second reply with the same requestId
            // finds nothing and returns here.
            MilatroCall2 call = client.call2sById.remove(packet.getInt("requestId"));
            if (call == null) {
                return;
            }
            // Any nonzero r is a failed join; the server's message is passed on, or "Can not join
            // the room" when it has none.
            if (r != 0) {
                if (call.callListener != null) {
                    call.callListener.onError(call, r, packet.getStringOr("message", "Can not join the room"));
                }
                return;
            }
            MilatroRoom room = new MilatroRoom(client);
            room.roomId = packet.getString("roomId");
            room.state = MilatroRoom.State.CONNECTED;
            room.localParticipant = new LocalParticipant(client.getUserId());
            JSONArray participants = packet.getArray("participants");
            // A missing participants or tracks array just skips its loop, leaving the room without
            // that kind of entry.
            for (int i = 0; participants != null && i < participants.length(); i++) {
                room.addRemoteParticipant(new RemoteParticipant(participants.getJSONObject(i).getString("userId")));
            }
            JSONArray tracks = packet.getArray("tracks");
            for (int i = 0; tracks != null && i < tracks.length(); i++) {
                JSONObject track = tracks.getJSONObject(i);
                MilatroVideoTrack videoTrack = new MilatroVideoTrack();
                videoTrack.client = client;
                videoTrack.roomId = room.roomId;
                videoTrack.serverTrackId = track.getString("serverId");
                videoTrack.userId = track.getString("userPublish");
                videoTrack.audioOn = track.getBoolean("audio");
                videoTrack.videoOn = track.getBoolean("video");
                videoTrack.screenCapture = track.getBoolean("screen");
                // isPlayer wins over screen: a player track that is also a screen capture is typed
                // PLAYER; with neither flag, trackType keeps its default.
                videoTrack.recording = track.optBoolean("isPlayer", false);
                if (videoTrack.recording) {
                    videoTrack.trackType = MilatroVideoTrack.TrackType.PLAYER;
                } else if (videoTrack.screenCapture) {
                    videoTrack.trackType = MilatroVideoTrack.TrackType.SCREEN;
                }
                room.videoTracks.put(videoTrack.serverTrackId, videoTrack);
                // A track is filed under its publisher only when that user was in participants; it
                // stays in room.videoTracks either way.
                RemoteParticipant participant = room.remoteParticipants.get(videoTrack.userId);
                if (participant != null) {
                    participant.tracks.put(videoTrack.serverTrackId, videoTrack);
                }
            }
            room.setListener(new MilatroVideo.CallRoomListener(call));
            client.roomsByName.put(room.roomId, room);
            call.room = room;
            MilatroVideo.publishLocalTrack(call);
            if (call.signalingState == MilatroCall2.SignalingState.ANSWERED) {
                for (MilatroVideoTrack videoTrack : room.videoTracks.values()) {
                    MilatroVideo.subscribe(call, videoTrack);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
