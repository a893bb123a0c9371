/*
 * Turns a numeric status code for a call into a signaling state and a reason, stores both on the
 * matching MilatroCall2 and notifies its listener. On an answered incoming call it also subscribes
 * to the room's remote tracks. For any code of 400 or above, the call's resources are released
 * after the listener has been told.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Applies a call status code from the server to the matching MilatroCall2 and to its listener.
 */
public final class CallStatusHandler2 implements Runnable {
    public final MilatroPacket message;
    public final MilatroClient client;

    public CallStatusHandler2(MilatroPacket message, MilatroClient client) {
        this.message = message;
        this.client = client;
    }

    @Override
    public void run() {
        message.parseJson();
        try {
            String callId = message.getString("callId");
            int status = message.getInt("code");
            // Codes not matched below, such as 101 or 302, keep CALLING with an empty reason.
            MilatroCall2.SignalingState signalingState = MilatroCall2.SignalingState.CALLING;
            String reason = "";
            if (status == 100) {
                signalingState = MilatroCall2.SignalingState.CALLING;
                reason = "Calling";
            } else if (status == 180 || status == 183) {
                signalingState = MilatroCall2.SignalingState.RINGING;
                reason = "Ringing";
            } else if (status == 200) {
                signalingState = MilatroCall2.SignalingState.ANSWERED;
                reason = "Starting";
            } else if (status >= 400) {
                signalingState = MilatroCall2.SignalingState.ENDED;
                reason = MilatroCall2.EndCallCause.NORMAL.getValue();
                // 486 and 603 first take the ENDED branch and are then overridden, so 486 yields
                // BUSY with the USER_BUSY cause while 404 stays ENDED with NORMAL.
                if (status == 486 || status == 603) {
                    signalingState = MilatroCall2.SignalingState.BUSY;
                    reason = MilatroCall2.EndCallCause.USER_BUSY.getValue();
                }

            }

            // The mapping is computed even when the id is unknown; in that case nothing is stored
            // or reported.
            MilatroCall2 call = client.call2sByCallId.get(callId);
            if (call != null) {
                call.callStatus = status;
                call.signalingState = signalingState;
                MilatroCall2.MilatroCallListener callListener = call.callListener;
                if (callListener != null) {
                    callListener.onSignalingStateChange(call, signalingState, reason, -1, "");
                }

                if (status == 200 && call.incoming) {
                    MilatroRoom room = call.room;
                    if (room != null) {
                        // The values are copied into a new list so local tracks can be dropped
                        // without touching the room's own map.
                        List<MilatroVideoTrack> videoTracks = new ArrayList<>(room.videoTracks.values());
                        if (videoTracks.size() > 0) {
                            // Walking backwards keeps the remaining indices valid while elements
                            // are removed.
                            for (int i = videoTracks.size() - 1; i >= 0; i--) {
                                if (videoTracks.get(i).isLocal()) {
                                    videoTracks.remove(i);
                                }
                            }
                        }

                        for (int i = 0; i < videoTracks.size(); i++) {
                            MilatroVideoTrack videoTrack = videoTracks.get(i);
                            // Tracks already marked as recording are left alone; every other
                            // remote track gets a listener bound to this call and is subscribed
                            // with audio on, and with video only for a video call.
                            if (!videoTrack.recording) {
                                videoTrack.setListener(new CallTrackListener(call, videoTrack, callListener));

                                MilatroVideoTrack.Options options = new MilatroVideoTrack.Options();
                                options.audio(true);
                                options.video(call.isVideoCall());
                                room.subscribe(videoTrack, options, new SubscribeCallback());
                            }
                        }
                    }
                }

                if (status == 486 || status == 603 || status >= 400) {
                    call.releaseCallResources();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
