/*
 * Reads an end-call reply packet and reports its result to the StatusListener that RequestRegistry
 * holds under the packet's requestId.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class EndCallTask2 implements Runnable {

    public final MilatroPacket params;

    public EndCallTask2(MilatroPacket params) {
        this.params = params;
    }

    @Override
    public final void run() {
        this.params.parseJson();

        try {
            // If reading "r" or "requestId" throws JSONException, no listener is called at all.
            int r = this.params.getInt("r");
            int requestId = this.params.getInt("requestId");
            StatusListener callback = RequestRegistry.statusListeners.get(requestId);
            // r equal to 0 means success. Any other value becomes the MilatroError code. If no
            // listener is registered, the result is dropped.
            if (r == 0) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    // Only the code changes with r: for example, r = 3 yields MilatroError(3,
                    // "Failed to end call").
                    MilatroError errorObj = new MilatroError(r, "Failed to end call");
                    callback.onError(errorObj);
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
