/*
 * Reports the outcome of a block-user request to the StatusListener stored under the packet's
 * requestId in RequestRegistry.statusListeners. An r of 0 means success, and any other value
 * becomes the code of a MilatroError.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class BlockUserHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        packet.parseJson();
        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            // When no listener is registered for requestId, the result is read but nobody is told.
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (r == 0) {
                if (listener != null) listener.onSuccess();
            } else {
                if (listener != null) listener.onError(new MilatroError(r, "Fail to block"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
