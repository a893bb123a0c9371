package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;
import com.milatro.listener.MilatroConnectionListener;

import org.json.JSONException;

/**
 * An incoming call between two clients (CALL_START_FROM_SERVER). The packet is kept in pendingRequests under the
 * call id, because answering reads its ICE servers and fromInternal; a call id already known is ignored.
 */
public final class CallStartFromServerTask implements Runnable {
    public final MilatroPacket packet;
    public final MilatroClient client;

    public CallStartFromServerTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        packet.parseJson();
        try {
            String callId = packet.getString("callId");
            if (client.callsByCallId.get(callId) != null) {
                return;
            }
            client.pendingRequests.put(callId, packet);
            MilatroCall call = new MilatroCall(client, callId, packet.getString("fromNumber"), packet.getString("toNumber"));
            call.isVideoCall = packet.getBooleanOrFalse("video");
            call.fromAlias = packet.getStringOr("fromAlias", "");
            call.toAlias = packet.getStringOr("toAlias", "");
            call.customDataFromServer = packet.getStringOr("customDataFromYourServer", "");
            call.keySuffix = packet.getStringOr("deviceId", "");
            MilatroConnectionListener listener = client.connectionListener;
            if (listener != null) {
                listener.onIncomingCall(call);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
