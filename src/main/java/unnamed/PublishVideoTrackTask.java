/*
 * Handles the server's reply to a video-track publish request. The reply's requestId selects both
 * the StatusListener and the pending track in client.videoTracks; when r is zero the track gets
 * the user, room, server track and server connection ids and is published before the listener
 * hears success, otherwise the listener gets a MilatroError built from r and the message.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroVideoTrack;

import org.json.JSONException;

public final class PublishVideoTrackTask implements Runnable {

    public final MilatroPacket packet;
    public final MilatroClient client;

    public PublishVideoTrackTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        packet.parseJson();
        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (r == 0) {
                MilatroVideoTrack milatroVideoTrack = client.videoTracks.get(requestId);
                // The pending track is dropped before the three ids are read, so a missing id ends
                // the run with the track already gone and no listener call.
                client.videoTracks.remove(Integer.valueOf(requestId));
                String serverTrackId = packet.getString("serverTrackId");
                String roomId = packet.getString("roomId");
                String serverPcId = packet.getString("serverPcId");
                if (milatroVideoTrack != null) {
                    milatroVideoTrack.userId = client.getUserId();
                    milatroVideoTrack.roomId = roomId;
                    milatroVideoTrack.serverTrackId = serverTrackId;
                    milatroVideoTrack.mediaId = serverPcId;
                    milatroVideoTrack.publish(client.context);
                }
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                if (listener != null) {
                    listener.onError(new MilatroError(r, packet.getStringOr("message", "Failed to publish the video track")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
