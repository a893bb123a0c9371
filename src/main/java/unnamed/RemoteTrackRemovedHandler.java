/*
 * Removes a remote video track from a room when a packet reports it gone. run finds the room by
 * name and locates the track whose id matches the packet's serverId. It drops that track from the
 * room's track map and from its participant's tracks, releases it and then notifies the room
 * listener.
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

public final class RemoteTrackRemovedHandler implements Runnable {
    public final MilatroPacket message;
    public final MilatroClient client;

    public RemoteTrackRemovedHandler(MilatroPacket message, MilatroClient client) {
        this.message = message;
        this.client = client;
    }

    @Override
    public void run() {
        message.parseJson();
        try {
            String roomId = message.getStringOrEmpty("roomId");
            JSONObject trackJson = (JSONObject) message.get("track");
            // org.json getString throws JSONException when serverId is missing, which ends the
            // run.
            String trackId = trackJson.getString("serverId");
            MilatroRoom room = client.roomsByName.get(roomId);
            // An unknown room ends the run with no effect.
            if (room == null) return;
            MilatroRoom currentRoom = client.roomsByName.get(roomId);
            if (currentRoom != null) {
                // Iterating over a copy lets the room map be changed inside the loop.
                List<MilatroVideoTrack> list = new ArrayList<>(room.videoTracks.values());
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        MilatroVideoTrack camera = list.get(i);
                        if (camera.getId() != null && camera.getId().equals(trackId)) {
                            room.videoTracks.remove(trackId);
                            // Removal runs under both the server id and the track's label;
                            // removing an absent key has no effect.
                            room.videoTracks.remove(camera.label);
                            String userId = camera.getUserId();
                            RemoteParticipant participant = currentRoom.remoteParticipants.get(userId);
                            if (participant != null) {
                                participant.tracks.remove(camera.getId());
                            }
                            // The track is released before the listener runs, so
                            // onVideoTrackRemoved receives an already released track.
                            camera.release();

                            MilatroRoomListener roomListener = currentRoom.roomListener;
                            if (roomListener != null) {
                                roomListener.onVideoTrackRemoved(currentRoom, camera);
                            }
                            // Only the first track with a matching id is handled.
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
