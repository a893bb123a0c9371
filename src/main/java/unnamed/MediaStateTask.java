/*
 * Handles the server's reply to an audio/video-state request. It looks up the StatusListener
 * registered under requestId, then calls onSuccess when r is 0, or onError with a MilatroError
 * built from r and msg otherwise.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroRoom;

import org.json.JSONException;

public final class MediaStateTask implements Runnable {
	public final MilatroPacket envelope;
	public final MilatroClient client;

	public MediaStateTask(MilatroPacket envelope, MilatroClient client) {
		this.envelope = envelope;
		this.client = client;
	}

	@Override
	public void run() {
		envelope.parseJson();
		try {
			int r = envelope.getInt("r");
			int requestId = envelope.getInt("requestId");
			StatusListener statusListener = RequestRegistry.statusListeners.get(requestId);

			// A success also needs roomId to name a room still held in client.roomsByName.
			if (r == 0) {
				String roomId = envelope.getString("roomId");
				MilatroRoom room = (MilatroRoom) client.roomsByName.get(roomId);
				// On success, the listener is called only if client.roomsByName still holds the room.
				// Otherwise the reply is dropped silently.
				if (room == null)
					return;

				if (statusListener != null)
					statusListener.onSuccess();
			} else {
				if (statusListener != null) {
					// A reply without msg gets this default text, so onError always receives a
					// message.
					String message = envelope.getStringOr("msg", "Failed to send audio/video state of video track");
					MilatroError error = new MilatroError(r, message);
					statusListener.onError(error);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
