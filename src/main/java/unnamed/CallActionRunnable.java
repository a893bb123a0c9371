/*
 * Parses a response packet and reports its result to the StatusListener registered under the
 * packet's requestId: a code r of 0 calls onSuccess, and any other code calls onError with that
 * code and the server's message. With no listener registered nothing is reported, and a JSON error
 * only prints its stack trace.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

// Handles the server's response to an unsubscribe request
public final class CallActionRunnable implements Runnable {
    public final MilatroPacket packet;

    public CallActionRunnable(MilatroPacket packet) {
        this.packet = packet;
    }

    @Override
    public final void run() {
        this.packet.parseJson();

        try {
            int responseCode = this.packet.getInt("r");
            int requestId = this.packet.getInt("requestId");
            StatusListener statusListener = RequestRegistry.statusListeners.get(requestId);

            if (responseCode == 0) {
                if (statusListener != null) {
                    statusListener.onSuccess();
                }
            } else if (statusListener != null) {
                int code = responseCode;
                // Falls back to a fixed text when the packet carries no message.
                String message = this.packet.getStringOr("message", "Failed to unsubscribe the video track");
                statusListener.onError(new MilatroError(code, message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
