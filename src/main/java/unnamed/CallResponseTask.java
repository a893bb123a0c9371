/*
 * Reads the server's reply to a request about an existing MilatroCall. A code r of 0 goes to the
 * StatusListener registered under requestId. Codes 1 and 2 are turned into fixed messages and sent
 * to the listener of the call found by callId. Any other code is ignored, and JSON errors are only
 * printed.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class CallResponseTask implements Runnable {
    public final MilatroPacket packet;
    public final MilatroClient client;

    public CallResponseTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        this.packet.parseJson();

        try {
            int responseCode = this.packet.getInt("r");
            String callId = this.packet.getString("callId");
            MilatroCall call;
            if (responseCode == 0) {
                int requestId = this.packet.getInt("requestId");
                StatusListener listener = RequestRegistry.statusListeners.get(requestId);
                if (listener != null) {
                    listener.onSuccess();
                }
            } else if (responseCode == 2 || responseCode == 1) {
                // Only a call this client still tracks under the packet's callId receives the
                // error.
                call = this.client.callsByCallId.get(callId);
                if (call != null) {
                    String message = "";
                    if (responseCode == 1) {
                        message = "This call does not exist on Milatro server.";
                    } else if (responseCode == 2) {
                        message = "This call is answered from another device.";
                    }

                    MilatroCall.MilatroCallListener callListener = call.callListener;
                    if (callListener != null) {
                        // The code is negated for the call listener, so code 1 arrives as -1 and
                        // code 2 as -2.
                        callListener.onError(call, -responseCode, message);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
