/*
 * Delivers the server's answer to an existence check to the CallbackListener stored in
 * client.callbacks under requestId: onSuccess with the exist flag on status 0, onError otherwise.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.listeners.CallbackListener;

import org.json.JSONException;

public final class ExistCheckTask implements Runnable {
    public final MilatroPacket packet;
    public final MilatroClient client;

    public ExistCheckTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    public final void run() {
        this.packet.parseJson();
        try {
            // A missing r gives -1 and a missing requestId gives 0, so a malformed reply reports
            // an error to request 0's listener.
            int status = this.packet.getIntOr("r", -1);
            int reqId = this.packet.getIntOrZero("requestId");
            CallbackListener listener = client.callbacks.get(reqId);

            if (status == 0) {
                // A success reply without "exist" throws JSONException, and then no callback runs.
                boolean exist = this.packet.getBoolean("exist");
                if (listener != null) {
                    listener.onSuccess(exist);
                }
            } else if (listener != null) {
                listener.onError(new MilatroError());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
