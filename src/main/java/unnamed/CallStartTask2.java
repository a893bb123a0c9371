/*
 * Completes a pending MilatroCall2 once the server answers its start request. On success the call
 * gets its callId, a check timer, registration with MilatroVideo and an entry in call2sByCallId,
 * and only then do the listeners hear success and CALLING. A call whose status is already 487 is
 * instead ended at once with a VIDEO_ROOM_END_CALL request. On failure both the StatusListener and
 * the call listener get the code and message. The requestId entry is removed on both of these
 * outcomes, but the 487 case returns before reaching that removal.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroVideo;

import org.json.JSONException;

/**
 * Handles the server's answer to starting a MilatroCall2. The pending call is found in call2sById
 * by requestId.
 */
public final class CallStartTask2 implements Runnable {
    public final MilatroPacket packet;
    public final MilatroClient client;

    public CallStartTask2(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        this.packet.parseJson();

        try {
            int responseCode = this.packet.getInt("r");
            int requestId = this.packet.getInt("requestId");
            MilatroCall2 call = this.client.call2sById.get(requestId);
            // A reply whose requestId has no pending call is ignored, so a repeated reply after
            // the removal below does nothing.
            if (call == null) {
                return;
            }

            StatusListener statusListener = RequestRegistry.statusListeners.get(requestId);
            MilatroCall2.MilatroCallListener callListener = call.callListener;

            if (responseCode == 0) {
                String callId = this.packet.getString("callId");

                // The call was cancelled before the server answered: end it right away
                if (call.getCallStatus() == 487) {
                    int _requestId;
                    synchronized (RequestRegistry.lock){
                        // The end-call request draws its own id from the shared counter under
                        // RequestRegistry.lock, so increments made under that lock cannot hand out
                        // the same value twice.
                        _requestId = ++RequestRegistry.lastRequestId;
                    }
                    MilatroClient _client = this.client;
                    MilatroPacket _packet = new MilatroPacket(RequestType.VIDEO_ROOM_END_CALL);
                    _packet.put("requestId", _requestId);
                    _packet.put("callId", callId);
                    ConnectionQueueThread queue = _client.requestSender;
                    // Without a request sender the end-call request is dropped and nothing is
                    // reported.
                    if (queue != null) {
                        queue.enqueue(_packet);
                    }
                    return;
                } else {

                    this.packet.getString("roomId");
                    String roomToken = this.packet.getString("roomToken");

                    call.callId = callId;
                    call.callerName = roomToken;

                    call.startCallCheckTimer();

                    MilatroVideo.registerCall(this.client, call);

                    // Storing the call under its new callId lets later packets that carry only a
                    // callId find it.
                    this.client.call2sByCallId.put(call.callId, call);

                    if (statusListener != null) {
                        statusListener.onSuccess();
                    }

                    if (callListener != null) {
                        callListener.onSignalingStateChange(call, MilatroCall2.SignalingState.CALLING, "Calling", -1, "");
                    }
                }

            } else {
                if (statusListener != null) {
                    String message = this.packet.getStringOr("message", "");
                    statusListener.onError(new MilatroError(responseCode, message));
                }

                if (callListener != null) {
                    String message = this.packet.getStringOr("message", "");
                    callListener.onError(call, responseCode, message);
                }
            }

            // The pending entry is removed once the start request has been answered, so any later
            // lookup by this requestId finds nothing.
            this.client.call2sById.remove(Integer.valueOf(requestId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
