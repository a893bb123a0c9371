package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;
import com.milatro.video.MilatroVideoTrack;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomMessageTask implements Runnable {
    public final MilatroPacket packet;
    public final MilatroClient client;

    public CustomMessageTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    /**
     * Capture requests snapshot a call's local video; every other custom message goes to client.connectionListener.
     */
    public final void run() {
        this.packet.parseJson();
        try {
            String fromUser = this.packet.getString("fromUser");
            JSONObject message = (JSONObject) this.packet.get("message");
            // A missing "message" key yields null from get, and the packet is ignored.
            if (message != null) {
                // Only "capture-request" is handled internally; it never reaches onCustomMessage,
                // even when no snapshot is taken.
                String type = message.optString("type");
                // A capture request asks for a snapshot of the local video track of the given call
                if (!MediaUtils.isNullOrBlank(type) && type.equals("capture-request")) {
                    String callId = message.optString("call_id");
                    String requestId = message.optString("requestId");
                    if (!MediaUtils.isNullOrBlank(callId)) {
                        MilatroCall2 call = client.call2sByCallId.get(callId);
                        // The call must be in client.call2sByCallId with video enabled and have a local track;
                        // otherwise the request is dropped.
                        if (call != null && call.videoEnabled) {
                            MilatroVideoTrack localTrack = call.localTrack;
                            if (localTrack != null) {
                                CaptureResultListener listener = new CaptureResultListener(call, requestId, fromUser);
                                localTrack.snapshotLocal(listener);
                            }
                        }
                    }
                } else if (client.connectionListener != null) {
                    client.connectionListener.onCustomMessage(fromUser, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
