package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

public final class CallbackUtils {
    /**
     * Reports a failure found before any request is sent.
     */
    public static void sendError(int code, String message, StatusListener listener) {
        if (listener != null) {
            listener.onError(new MilatroError(code, message));
        }
    }
}
