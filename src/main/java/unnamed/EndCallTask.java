/*
 * Ends the call named by the packet's callId: it sets the ENDED state and a status of 487, tells
 * the call's listener, then runs cleanup(true). An unknown callId does nothing.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;

import org.json.JSONException;

public final class EndCallTask implements Runnable {
    public final MilatroPacket message;
    public final MilatroClient client;

    public EndCallTask(MilatroPacket message, MilatroClient client) {
        this.message = message;
        this.client = client;
    }

    @Override
    public final void run() {
        message.parseJson();
        try {
            String callId = message.getString("callId");
            MilatroCall call = client.callsByCallId.get(callId);
            if (call != null) {
                // State and status are set before the listener runs, so the listener reads them
                // already updated on the call.
                call.signalingState = MilatroCall.SignalingState.ENDED;
                call.callStatus = 487;
                MilatroCall.MilatroCallListener callListener = call.callListener;
                if (callListener != null) {
                    // The last argument is "Bye" only for app-to-phone calls and empty otherwise.
                    callListener.onSignalingStateChange(call, MilatroCall.SignalingState.ENDED, "Ended", -1, call.isAppToPhoneCall() ? "Bye" : "");
                }
                // Cleanup runs whether or not a listener was set.
                call.cleanup(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
