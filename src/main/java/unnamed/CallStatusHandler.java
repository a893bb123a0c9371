/*
 * Handles a call-status reply by parsing the packet, finding the status listener stored under its
 * requestId, and reporting success for r 0 or an error for r 1 or 2.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class CallStatusHandler implements Runnable {
    public final MilatroPacket response;

    public CallStatusHandler(MilatroPacket response) {
        this.response = response;
    }

    @Override
    public final void run() {
        response.parseJson();

        try {
            // Any JSONException from these reads lands in the catch below, which only prints it,
            // so no listener is called.
            int r = response.getInt("r");
            int requestId = response.getInt("requestId");
            StatusListener statusListener = RequestRegistry.statusListeners.get(requestId);
            if (statusListener != null) {
                // An r other than 0, 1 or 2 matches no branch, so the listener gets no callback at
                // all.
                if (r == 0) {
                    statusListener.onSuccess();
                } else if (r == 1) {
                    statusListener.onError(new MilatroError(r, "The call is not existence"));
                } else if (r == 2) {
                    statusListener.onError(new MilatroError(r, "The call answered on another device"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
