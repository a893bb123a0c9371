/*
 * Runnable that reads a call-operation response and reports it to the status listener registered
 * under the packet's requestId. An r of 0 calls onSuccess, and any other value calls onError with
 * a fixed message chosen below. The listener is then removed from the registry, so a later packet
 * with the same id finds no listener.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class CallErrorRunnable implements Runnable {

	public final MilatroPacket request;

	public CallErrorRunnable(MilatroPacket request) {
		this.request = request;
	}

	@Override
	public final void run() {
		this.request.parseJson();

		try {
			int r = this.request.getInt("r");
			int requestId = this.request.getInt("requestId");
			StatusListener statusListener = RequestRegistry.statusListeners.get(requestId);
			if (statusListener != null) {
				if (r == 0) {
					statusListener.onSuccess();
				} else {
					String message;
					if (r == 1) {
						message = "Call not found.";
					} else if (r == 2) {
						message = "User is null.";
					} else if (r == 3) {
						message = "User not in call.";
					} else if (r == 4) {
						message = "Json error";
					} else if (r == 5) {
						message = "User id is null";
					} else if (r == 6) {
						message = "This is not a call.";
					} else {
						// Negative codes and codes above 6 fall through to this message.
						message = "Unknown error.";
					}

					statusListener.onError(new MilatroError(r, message));
				}
				RequestRegistry.statusListeners.remove(requestId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
