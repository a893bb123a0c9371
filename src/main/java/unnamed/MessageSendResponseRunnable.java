package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class MessageSendResponseRunnable implements Runnable {
    public final MilatroPacket message;

    public MessageSendResponseRunnable(MilatroPacket message) {
        this.message = message;
    }

    public final void run() {
        this.message.parseJson();
        try {
            int rCode = message.getInt("r");
            int requestId = message.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            // An r of 0 means success; any other code goes to onError.
            if (rCode == 0) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else if (listener != null) {
                // Uses the server's message text when present, otherwise a fixed default.
                String errorMessage = message.getStringOr("message", "Failed to send message");
                MilatroError error;
                error = new MilatroError(rCode, errorMessage);
                listener.onError(error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
