/*
 * Event handler for a user-info update reply: after parsing the payload, it notifies the status
 * listener for requestId, with success for r 0 and an error carrying r for any other value.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class UserInfoUpdateHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket payload, MilatroClient client) {
        payload.parseJson();

        try {
            int r = payload.getInt("r");
            int requestId = payload.getInt("requestId");
            // With no listener registered for this id, nothing is reported.
            StatusListener statusListener = RequestRegistry.statusListeners.get(requestId);
            if (statusListener != null) {
                if (r == 0) {
                    statusListener.onSuccess();
                } else {
                    statusListener.onError(new MilatroError(r, "Failed to update user info."));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
