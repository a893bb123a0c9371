/*
 * Ends a call the server reports as finished: the call found in client.call2sByCallId by callId
 * gets status 487 and state ENDED, its listener is told with cause NORMAL, and its resources are
 * released.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;

import org.json.JSONException;

public final class CallEndedTask implements Runnable {
    public final MilatroPacket request;
    public final MilatroClient client;

    public CallEndedTask(MilatroPacket request, MilatroClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public final void run() {
        request.parseJson();
        try {
            String roomId = request.getString("roomId");
            String callId = request.getString("callId");
            MilatroCall2 call = this.client.call2sByCallId.get(callId);
            // An unknown callId returns with nothing changed.
            if (call == null)
                return;
            call.callStatus = 487;
            call.signalingState = MilatroCall2.SignalingState.ENDED;
            MilatroCall2.MilatroCallListener listener = call.callListener;
            if (listener != null)
                listener.onSignalingStateChange(call, MilatroCall2.SignalingState.ENDED, MilatroCall2.EndCallCause.NORMAL.getValue(), -1, "");
            // Runs after the listener call, so the listener sees the call before its resources are
            // released.
            call.releaseCallResources();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
