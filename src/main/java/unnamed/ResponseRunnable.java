/*
 * Runnable form of the generic reply handling. Code 0 reports success; any other code goes to the
 * registered listener as an error whose message is "Error" when the packet carries none. A reply
 * that fails to parse is only logged.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class ResponseRunnable implements Runnable {
    public final MilatroPacket response;

    public ResponseRunnable(MilatroPacket response) {
        this.response = response;
    }

    @Override
    public final void run() {
        response.parseJson();
        try {
            int r = response.getInt("r");
            int requestId = response.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (r == 0) {
                if (listener != null) listener.onSuccess();
            } else {
                if (listener != null) {
                    listener.onError(new MilatroError(r, response.getStringOr("message", "Error")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
