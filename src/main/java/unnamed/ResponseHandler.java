/*
 * Generic handler for a reply packet: it reads the result code and requestId, then tells the
 * listener registered for that id. Code 0 gives onSuccess; any other code gives onError with the
 * code and the packet's message, falling back to an empty string.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class ResponseHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient milatroClient) {
        packet.parseJson();
        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");

            StatusListener listener = RequestRegistry.statusListeners.get(requestId);

            if (r != 0) {
                if (listener != null) {
                    listener.onError(new MilatroError(r, packet.getStringOr("message", "")));
                }
            } else if (listener != null) {
                listener.onSuccess();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
