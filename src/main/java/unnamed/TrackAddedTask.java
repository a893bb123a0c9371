/*
 * Adds a track announced by the server to the matching room. It finds the room by roomId in
 * client.roomsByName and stops if there is none. It also skips the track when the room already
 * holds a local track with the same id. Otherwise it builds a MilatroVideoTrack from the track
 * JSON and stores it in room.videoTracks under its server id. It then links the track to the
 * publishing user's RemoteParticipant when one exists and calls the room listener's
 * onVideoTrackAdded.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.listener.MilatroRoomListener;
import com.milatro.video.RemoteParticipant;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackAddedTask implements Runnable {
  public final MilatroPacket packet;
  public final MilatroClient client;

  public TrackAddedTask(MilatroPacket packet, MilatroClient client) {
    this.packet = packet;
    this.client = client;
  }

  @Override
  public final void run() {
    packet.parseJson();
    try {
      String roomId = packet.getStringOrEmpty("roomId");
      // A missing serverId throws JSONException, which is printed, and the room is left unchanged.
      JSONObject track = (JSONObject) packet.get("track");
      String trackServerId = track.getString("serverId");
      MilatroRoom room = this.client.roomsByName.get(roomId);
      if (room == null) {
        return;
      }

      MilatroRoom r = this.client.roomsByName.get(roomId);
      if (r == null) {
        return;
      }

      // A track with this id that was published locally is not added again
      boolean existsTrack = false;
      // The loop runs over a copy of the map's values rather than the live view.
      List<MilatroVideoTrack> tracks = new ArrayList<>(room.videoTracks.values());
      if (tracks.size() > 0) {
        for (int i = 0; i < tracks.size(); i++) {
          MilatroVideoTrack t = tracks.get(i);
          // A non-local match does not stop the add; put then overwrites whatever entry is already
          // stored under trackServerId.
          if (t.getId() != null && t.getId().equals(trackServerId)) {
            if (t.isLocal()) {
              existsTrack = true;
              break;
            }
          }
        }
      }

      if (!existsTrack) {
        MilatroVideoTrack videoTrack = new MilatroVideoTrack();
        videoTrack.client = this.client;
        videoTrack.serverTrackId = trackServerId;

        // audio, video and screen must be present as booleans, while isPlayer defaults to false
        // when absent.
        videoTrack.audioOn = track.getBoolean("audio");
        videoTrack.videoOn = track.getBoolean("video");
        videoTrack.screenCapture = track.getBoolean("screen");
        videoTrack.recording = track.optBoolean("isPlayer", false);
        videoTrack.userId = track.getString("userPublish");
        videoTrack.roomId = roomId;
        if (videoTrack.recording) {
          videoTrack.trackType = MilatroVideoTrack.TrackType.PLAYER;
        }
        // The SCREEN check runs after the PLAYER one, so when it passes it overrides PLAYER.
        if (videoTrack.isScreenCapture()) {
          videoTrack.trackType = MilatroVideoTrack.TrackType.SCREEN;
        }

        room.videoTracks.put(trackServerId, videoTrack);
        String userId = videoTrack.getUserId();
        RemoteParticipant remoteParticipant = r.remoteParticipants.get(userId);
        if (remoteParticipant != null) {
          remoteParticipant.tracks.put(videoTrack.getId(), videoTrack);
        }

        MilatroRoomListener listener = r.roomListener;
        if (listener != null) {
          listener.onVideoTrackAdded(r, videoTrack);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
