package unnamed;

import com.milatro.call.StatsTask;
import com.milatro.call.CallStatsTask;
import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;

import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CallSignalingStateRunnable implements Runnable {
    public final MilatroPacket message;
    public final MilatroClient client;

    public CallSignalingStateRunnable(MilatroPacket message, MilatroClient client) {
        this.message = message;
        this.client = client;
    }

    public final void run() {
        this.message.parseJson();
        try {
            String callId = message.getString("callId");
            int code = message.getInt("code");
            String deviceId = message.getStringOr("deviceId", "");
            final MilatroCall.SignalingState state;
            final String status;
            final String reason;
            // Codes follow SIP responses: 1xx keep CALLING or RINGING, 200 answers, 486 and 603
            // are busy, and any other code of 400 or above ends the call.
            switch (code) {
                case 100:
                    reason = "Trying";
                    status = "Calling";
                    state = MilatroCall.SignalingState.CALLING;
                    break;
                case 180:
                    reason = "Ringing";
                    status = "Ringing";
                    state = MilatroCall.SignalingState.RINGING;
                    break;
                case 183:
                    reason = "Session Progress";
                    status = "Ringing";
                    state = MilatroCall.SignalingState.RINGING;
                    break;
                case 200:
                    reason = "OK";
                    status = "Starting";
                    state = MilatroCall.SignalingState.ANSWERED;
                    break;
                case 486:
                case 603:
                    reason = "Busy Here";
                    status = "Busy Here";
                    state = MilatroCall.SignalingState.BUSY;
                    break;
                default: {
                    if (code >= 400) {
                        reason = "";
                        status = "Ended";
                        state = MilatroCall.SignalingState.ENDED;
                    } else {
                        // An unlisted code below 400 keeps CALLING with an empty status.
                        reason = "";
                        status = "";
                        state = MilatroCall.SignalingState.CALLING;
                    }
                }
            }

            MilatroCall call = client.callsByCallId.get(callId);
            // Signaling for an unknown call ID is dropped.
            if (call != null) {
                // Callers other than app-to-phone calls get -1 here and an empty reason.
                int sipCallCode = call.isAppToPhoneCall() ? code : -1;
                call.callStatus = code;
                if (code == 200) {
                    call.keySuffix = deviceId;
                    if (call.mediaSession.iceConnected) {
                        call.callStatus = 1000;
                    }
                    if (call.isOutgoing) {
                        // Pending payloads are keyed by call ID plus device ID, e.g. "c1" + "d2"
                        // gives "c1d2".
                        String key = callId + deviceId;
                        PendingEventPayload obj = client.sdpMessages.get(key);
                        if (obj != null) {
                            try {
                                call.mediaSession.setRemoteDescription(call, new JSONObject(obj.data));
                                // The entry is removed only after it was applied, so a malformed
                                // payload stays stored.
                                client.sdpMessages.remove(key);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        if (call.hasQueuedMessages) {
                            LinkedBlockingQueue<PendingEventPayload> queue = client.pendingSignals.get(key);
                            if (queue != null) {
                                // The whole queue is drained; a malformed entry is skipped without
                                // stopping the rest.
                                while (!queue.isEmpty()) {
                                    PendingEventPayload signal = queue.poll();
                                    try {
                                        JSONObject json = new JSONObject(signal.data);
                                        call.mediaSession.addRemoteIceCandidate(json);
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Timers start only on a 200 with call.isOutgoing set: every 1 s for non-P2P calls
                        // and every 3 s for all of them.
                        if (!call.isP2P()) {
                            if (call.statusTimer != null) {
                                call.statusTimer.cancel();
                            }
                            call.statusTimer = new Timer();
                            call.statusTask = new CallStatsTask(call);
                            call.statusTimer.schedule(call.statusTask, 0, 1000);
                        }

                        call.statsArray = new JSONArray();
                        if (call.statsTimer != null) {
                            call.statsTimer.cancel();
                        }
                        call.statsTimer = new Timer();
                        call.statsTask = new StatsTask(call);
                        call.statsTimer.schedule(call.statsTask, 0, 3000);
                    }
                }
                // The state is stored and the listener notified before call.a(true) runs for busy
                // or ended codes.
                call.signalingState = state;
                MilatroCall.MilatroCallListener callListener = call.callListener;
                if (null != callListener) {
                    callListener.onSignalingStateChange(call, state, status, sipCallCode, call.isAppToPhoneCall() ? reason : "");
                }
                // 486 and 603 are also at least 400, so every BUSY or ENDED code reaches
                // call.a(true).
                if (code == 486 || code == 603 || code >= 400) {
                    call.cleanup(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
