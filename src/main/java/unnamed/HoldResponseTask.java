/*
 * Reports the result of a hold/unhold request: the StatusListener registered under requestId in
 * RequestRegistry.statusListeners gets onSuccess for r == 0, otherwise onError with code r and a
 * fixed message.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class HoldResponseTask implements Runnable {
    public final MilatroPacket request;

    public HoldResponseTask(MilatroPacket request) {
        this.request = request;
    }

    @Override
    public final void run() {
        request.parseJson();
        try {
            int r = request.getInt("r");
            int requestId = request.getInt("requestId");
            // The entry stays in the registry after use; with none registered, the result is
            // dropped.
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (r == 0) {
                if (listener != null)
                    listener.onSuccess();
            } else {
                if (listener != null)
                    listener.onError(new MilatroError(r, "Failed to hold/unhold the call."));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
