package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class StatusResponseHandler implements Runnable {
    public final MilatroPacket message;

    public StatusResponseHandler(MilatroPacket message) {
        this.message = message;
    }

    /**
     * An r of 0 means success; any other code reaches onError with fixed text. If r or requestId
     * is missing, the listener stays registered.
     */
    public final void run() {
        message.parseJson();
        try {
            int rCode = message.getInt("r");
            int requestId = message.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            if (listener != null) {
                if (rCode == 0) {
                    listener.onSuccess();
                } else {
                    MilatroError error = new MilatroError(rCode, "Failed to send a custom message.");
                    listener.onError(error);
                }

                RequestRegistry.statusListeners.remove(Integer.valueOf(requestId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
