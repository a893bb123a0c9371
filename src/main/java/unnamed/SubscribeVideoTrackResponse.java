/*
 * Handles the server's answer to a video-track subscription. When r is 0, the room named by roomId
 * is looked up, then the track stored under serverTrackId. The track takes serverPcId as its
 * mediaId, is re-keyed under its label and is subscribed with client.context, and the
 * StatusListener under requestId gets onSuccess. Any other r gives onError with the packet's
 * message, or a default text.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import org.json.JSONException;

public final class SubscribeVideoTrackResponse implements Runnable {
    public final MilatroPacket message;
    public final MilatroClient client;

    public SubscribeVideoTrackResponse(MilatroPacket message, MilatroClient client) {
        this.message = message;
        this.client = client;
    }

    @Override
    public final void run() {
        message.parseJson();
        try {
            int r = message.getInt("r");
            int requestId = message.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (r == 0) {
                String localTrackId = message.getString("serverTrackId");
                String mediaId = message.getString("serverPcId");
                String roomId = message.getString("roomId");
                MilatroRoom room = client.roomsByName.get(roomId);
                // An unknown room returns before the listener is told anything.
                if (room == null) return;
                MilatroVideoTrack track = room.videoTracks.get(localTrackId);
                if (track != null) {
                    // The track is re-keyed: removed under localTrackId, then stored under track.label
                    // after track.mediaId is set.
                    room.videoTracks.remove(localTrackId);
                    track.mediaId = mediaId;
                    room.videoTracks.put(track.label, track);
                    track.subscribe(client.context);
                }
                // Success is still reported when the room exists but holds no track under
                // serverTrackId.
                if (listener != null) listener.onSuccess();
            } else {
                // getStringOr falls back to the fixed text when the packet has no message field.
                if (listener != null) listener.onError(new MilatroError(r, message.getStringOr("message", "Failed to subscribe the video track")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
