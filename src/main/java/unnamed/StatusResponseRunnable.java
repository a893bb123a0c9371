/*
 * Parses a status response packet and finds the StatusListener registered under its requestId. It
 * reports success when r is 0, and otherwise an error with code r and the packet message, or
 * Error. A missing listener means nothing is reported, and a JSON failure is only printed.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class StatusResponseRunnable implements Runnable {
    public final MilatroPacket packet;

    public StatusResponseRunnable(MilatroPacket packet) {
        this.packet = packet;
    }

    @Override
    public final void run() {
        this.packet.parseJson();

        try {
            int r = this.packet.getInt("r");
            int requestId = this.packet.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (r == 0) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else if (listener != null) {
                String message = this.packet.getStringOr("message", "Error");
                listener.onError(new MilatroError(r, message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
