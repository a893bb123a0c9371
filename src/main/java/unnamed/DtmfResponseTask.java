/*
 * Reports the outcome of sending a DTMF to the StatusListener registered under the packet's
 * requestId: onSuccess when r is 0, otherwise onError with r as the code. The listener is then
 * removed.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class DtmfResponseTask implements Runnable {
    public final MilatroPacket message;

    public DtmfResponseTask(MilatroPacket message) {
        this.message = message;
    }

    @Override
    public final void run() {
        message.parseJson();
        try {
            int requestId = message.getInt("requestId");
            int r = message.getInt("r");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (listener != null) {
                if (r == 0) {
                    listener.onSuccess();
                } else {
                    listener.onError(new MilatroError(r, "Failed to send a DTMF"));
                }
                // Removing the listener means a repeated packet with the same requestId finds
                // nothing and does nothing.
                RequestRegistry.statusListeners.remove(requestId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
