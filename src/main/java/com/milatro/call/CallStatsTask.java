/*
 * Runs as a repeating TimerTask that checks whether a call is still receiving data and forces an
 * ICE restart when it stalls. Each run asks the call for stats. The callback compares the received
 * byte total with the total saved on the previous run in call.callStartTime, and counts runs in a
 * row without growth in call.retryCount.
 */
package com.milatro.call;

import java.util.TimerTask;

import org.webrtc.MediaConstraints;

import unnamed.LocalSdpObserver;
import unnamed.MediaConstraintsUtil;

public final class CallStatsTask extends TimerTask {

    public final MilatroCall call;

    public CallStatsTask(MilatroCall call) {
        this.call = call;
    }

    @Override
    public final void run() {
        call.getStats(new MilatroCall.CallStatsListener() {
            @Override
            public void onCallStats(MilatroCall.MilatroCallStats stats) {
                long receivedBytes = stats.callBytesReceived;
                long subBytes = receivedBytes - call.callStartTime;
                call.callStartTime = receivedBytes;
                // A stall counts only while the client is connected and the call is not on hold.
                // For example, totals of 5000 on two runs give subBytes 0 and raise retryCount.
                // The ninth such run in a row takes it to 9, which is over 8, so the count resets
                // to 0 and an offer with IceRestart true is created. Any growth resets the count.
                if (subBytes <= 0 && call.client != null && call.client.isConnected() && !call.isOnHold) {
                    call.retryCount++;
                    if (call.retryCount > 8) {
                        call.retryCount = 0;
                        if (call.mediaSession != null) {
                            // If no offer has been made yet, constraints are built here the same
                            // way as in CallMediaSession.
                            if (call.mediaSession.sdpConstraints == null) {
                                call.mediaSession.sdpConstraints = new MediaConstraints();
                                MediaConstraintsUtil.addKeyValuePair("OfferToReceiveAudio", "true", call.mediaSession.sdpConstraints.mandatory);
                                if (call.mediaSession.call.isVideoCall()) {
                                    MediaConstraintsUtil.addKeyValuePair("OfferToReceiveVideo", "true", call.mediaSession.sdpConstraints.mandatory);
                                } else {
                                    MediaConstraintsUtil.addKeyValuePair("OfferToReceiveVideo", "false", call.mediaSession.sdpConstraints.mandatory);
                                }
                            }
                            MediaConstraintsUtil.addKeyValuePair("IceRestart", "true", call.mediaSession.sdpConstraints.mandatory);
                            MilatroCall sessionCall = call.mediaSession.call;
                            sessionCall.isHandled = false;
                            sessionCall.hasQueuedMessages = false;
                            LocalSdpObserver sdpObserver = new LocalSdpObserver(true, sessionCall);
                            call.mediaSession.peerConnection.createOffer(sdpObserver, call.mediaSession.sdpConstraints);
                        }
                    }
                } else {
                    call.retryCount = 0;
                }
            }
        });
    }
}
