package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

/**
 * Completes the StatusListener registered under requestId. r == 0 means success, and any other r
 * becomes a MilatroError. If no listener is registered, nothing happens.
 */
public final class StatusResponseTask2 implements Runnable {
	public final MilatroPacket envelope;

	public StatusResponseTask2(MilatroPacket envelope) {
		this.envelope = envelope;
	}

	@Override
	public void run() {
		envelope.parseJson();
		try {
			int r = envelope.getInt("r");
			int requestId = envelope.getInt("requestId");
			StatusListener statusListener = RequestRegistry.statusListeners.get(requestId);

			if (r == 0) {
				if (statusListener != null)
					statusListener.onSuccess();
			} else {
				if (statusListener != null) {
					String message = envelope.getStringOr("message", "");
					MilatroError error = new MilatroError(r, message);
					statusListener.onError(error);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
