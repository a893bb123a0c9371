/*
 * Turns an incoming-call packet into a call object and announces it. The task reads callId,
 * fromNumber, toNumber, roomId and roomToken with getString. The video flag, the aliases and the
 * custom data fall back to false or an empty string when absent. It builds a MilatroCall2 bound to
 * the client, copies those fields onto it, and passes it to the client's connectionListener. A
 * JSONException raised while reading the fields is only printed, so no call is announced for that
 * packet.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;
import com.milatro.listener.MilatroConnectionListener;

import org.json.JSONException;

/**
 * Turns an incoming-call packet into a MilatroCall2 and passes it to the client's connection
 * listener.
 */
public final class IncomingCallTask implements Runnable {
    public final MilatroPacket params;
    public final MilatroClient client;

    public IncomingCallTask(MilatroPacket params, MilatroClient client) {
        this.params = params;
        this.client = client;
    }

    @Override
    public final void run() {
        this.params.parseJson();
        try {
            String callId = this.params.getString("callId");
            // A callId already present in client.call2sByCallId is treated as a duplicate and ignored, so the
            // listener is notified at most once per call.
            MilatroCall2 call2ByCallId = (MilatroCall2) this.client.call2sByCallId.get(callId);
            if (call2ByCallId != null) {
                return;
            }

            String fromNumber = this.params.getString("fromNumber");
            String toNumber = this.params.getString("toNumber");
            boolean isVideo = this.params.getBooleanOrFalse("video");
            String fromAlias = this.params.getStringOr("fromAlias", "");
            String toAlias = this.params.getStringOr("toAlias", "");
            String customDataFromYourServer = this.params.getStringOr("customDataFromYourServer", "");
            this.params.getString("roomId");
            String roomToken = this.params.getString("roomToken");

            // The call is built before the listener check, so the lookup map and the listener both
            // see the same callId.
            MilatroCall2 call2 = new MilatroCall2(this.client, callId, fromNumber, toNumber);
            call2.setVideoCall(isVideo);
            call2.fromAlias = fromAlias;
            call2.toAlias = toAlias;
            call2.callerName = roomToken;
            call2.customData = customDataFromYourServer;

            // With no connectionListener set, the built call is simply dropped.
            MilatroClient milatroClientSelf = this.client;
            MilatroConnectionListener callback = milatroClientSelf.connectionListener;
            if (callback != null) {
                callback.onIncomingCall2(call2);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
