/*
 * Reports the result of an unpublish request to the StatusListener registered under requestId:
 * onSuccess on status 0, otherwise onError with the status and the server's message, or a default
 * unpublish failure text.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class UnpublishStatusTask implements Runnable {
    public final MilatroPacket packet;

    public UnpublishStatusTask(MilatroPacket packet) {
        this.packet = packet;
    }

    public final void run() {
        this.packet.parseJson();
        try {
            // A missing r or requestId throws JSONException, so no listener is called.
            int status = this.packet.getInt("r");
            int reqId = this.packet.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(reqId);
            if (status == 0) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else if (listener != null) {
                listener.onError(new MilatroError(status, this.packet.getStringOr("message", "Failed to unpublish the video track")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
