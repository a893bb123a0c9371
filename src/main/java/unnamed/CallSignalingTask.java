/*
 * Applies a call-signalling packet to the call found by callId in client.callsByCallId, or queues
 * it on the client to apply later. Packets for unknown calls, or for calls answered elsewhere, are
 * dropped. An "sdp" packet is set as the remote description or queued, depending on the call's
 * direction, status, media readiness and sending device. A status-1000 audio call whose SDP
 * bundles video is first switched to video, and its SDP is then applied at once. Any other packet
 * type is handled as an ICE candidate.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallSignalingTask implements Runnable {

    public final MilatroPacket packet;
    public final MilatroClient client;

    public CallSignalingTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }


    public final void run() {
        // Fills packet.json from the raw bytes, since every getter below reads only that object.
        this.packet.parseJson();
        try {
            // getString throws JSONException when callId is missing, which ends the run in the
            // catch below.
            String callId = this.packet.getString("callId");
            // deviceId is optional; without it the queue key is just the call id.
            String sid = this.packet.getStringOr("deviceId", "");
            MilatroCall call = client.callsByCallId.get(callId);
            if (call != null) {
                if (call.answeredElsewhere) {
                    return;
                }
                String type = this.packet.getString("type");
                String data = this.packet.getString("data");
                PendingEventPayload pendingEventPayload = new PendingEventPayload(type, data);
                if (!call.isOutgoing) {
                    // For incoming calls the sender's device id replaces keySuffix on every
                    // packet, so the last sender wins.
                    call.keySuffix = sid;
                }
                // An incoming SDP whose BUNDLE group contains video turns the call into a video call
                boolean isVideoCall = false;
                // This check matches type exactly, and it runs only while status is 1000 and the
                // call is not yet video.
                if (call.getCallStatus() == 1000 && !call.isVideoCall() && type.equals("sdp")) {
                    // data holds a JSON object whose "sdp" field is the SDP text, and that text is
                    // split into lines on CRLF.
                    String[] arrayOfString = new JSONObject(data).getString("sdp").split("\r\n");
                    for (int t = 0; t < arrayOfString.length; t++) {
                        String s = arrayOfString[t];
                        if (s != null && s.contains("a=group:BUNDLE")) {
                            if (s.contains("video")) {
                                call.setVideoCall(true);
                                isVideoCall = true;
                            }
                            // Only the first BUNDLE group line is examined; the loop stops there
                            // whether or not it lists video.
                            break;
                        }
                    }
                }
                // For example, callId "c1" and deviceId "d2" give the key "c1d2".
                String key = callId + sid;
                int callStatus = call.getCallStatus();
                // data is parsed again as the object handed to the media session; if it is not a
                // JSON object, JSONException ends the run.
                JSONObject descriptionJsonObj = new JSONObject(pendingEventPayload.data);
                // Messages that cannot be applied yet are handed back to the client under the call/device key
                if (pendingEventPayload.type.equalsIgnoreCase("sdp")) {
                    if (isVideoCall) {
                        // Before the video SDP is applied, the handled and queued flags are
                        // cleared and media is updated with both flags false.
                        call.isHandled = false;
                        call.hasQueuedMessages = false;
                        call.mediaSession.updateMedia(false, false);
                        call.mediaSession.setRemoteDescription(call, descriptionJsonObj);
                    } else {
                        if (call.isAppToPhoneCall()) {

                            call.mediaSession.setRemoteDescription(call, descriptionJsonObj);
                        } else if (call.isPhoneToAppCall()) {

                            // Phone-to-app calls apply the SDP only at status 200 or 1000; at any
                            // other status it waits in the queue.
                            if (callStatus == 200 || callStatus == 1000) {
                                call.mediaSession.setRemoteDescription(call, descriptionJsonObj);
                            } else {
                                client.queueSignalingMessage(key, pendingEventPayload);
                            }
                        } else if (call.isOutgoing) {
                            if (callStatus == 200 || callStatus == 1000) {
                                // Outgoing calls apply only an SDP from the device recorded in
                                // keySuffix; SDP from other devices is queued under its own key.
                                if (call.keySuffix != null && call.keySuffix.equals(sid)) {
                                    call.mediaSession.setRemoteDescription(call, descriptionJsonObj);
                                } else {
                                    client.queueSignalingMessage(key, pendingEventPayload);
                                }
                            } else {
                                client.queueSignalingMessage(key, pendingEventPayload);
                            }
                        } else {
                            // Any other call applies the SDP only once its media is ready.
                            if (call.isMediaReady) {
                                call.mediaSession.setRemoteDescription(call, descriptionJsonObj);
                            } else {
                                client.queueSignalingMessage(key, pendingEventPayload);
                            }
                        }
                    }
                } else if (callStatus == 1000) {
                    // At status 1000 a non-SDP packet is discarded, neither applied nor queued.
                    return;
                } else {
                    // A candidate is applied at once only when status is 200 and the call is both
                    // handled and flagged as having queued messages.
                    if (callStatus == 200 && call.isHandled && call.hasQueuedMessages) {
                        call.mediaSession.addRemoteIceCandidate(descriptionJsonObj);
                    } else {
                        client.queueSignalingMessage(key, pendingEventPayload);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
