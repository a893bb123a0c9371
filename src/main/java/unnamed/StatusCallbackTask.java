/*
 * Routes a generic status reply to the StatusListener registered under its requestId: an r of zero
 * calls onSuccess, any other value calls onError with a MilatroError carrying r and the packet's
 * message, or "Error" when getStringOr falls back. A missing listener means no callback; JSON
 * errors are only printed.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class StatusCallbackTask implements Runnable {

    public final MilatroPacket packet;

    public StatusCallbackTask(MilatroPacket packet) {
        this.packet = packet;
    }

    @Override
    public final void run() {
        packet.parseJson();
        try {
            int result = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (result == 0) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                if (listener != null) {
                    listener.onError(new MilatroError(result, packet.getStringOr("message", "Error")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
