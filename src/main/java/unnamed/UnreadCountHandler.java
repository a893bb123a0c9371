/*
 * Answers an unread-count reply by passing its count to the callback registered under the packet's
 * requestId, or a MilatroError carrying the nonzero r code. When no callback is registered,
 * nothing is reported. A JSONException from the lookups is only printed, so the callback then
 * receives neither success nor error.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.listeners.CallbackListener;

import org.json.JSONException;

public final class UnreadCountHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket response, MilatroClient client) {
        response.parseJson();
        try {
            int r = response.getInt("r");
            int requestId = response.getInt("requestId");
            CallbackListener callback = client.callbacks.get(requestId);
            if (r == 0) {
                int count = response.getInt("count");
                if (callback != null) {
                    callback.onSuccess(count);
                }
            } else {
                if (callback != null) {
                    callback.onError(new MilatroError(r, "Failed to get total number of unread conversations."));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
