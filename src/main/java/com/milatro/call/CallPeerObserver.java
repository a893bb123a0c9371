/*
 * Receives PeerConnection events for one MilatroCall and passes three kinds on to the media
 * session's CallListener: new local ICE candidates, added remote streams and ICE connection state
 * changes. Each of these is posted to call.client.executor, so listener code runs there and not on
 * the thread that delivered the event. The other callbacks do nothing or call the interface
 * defaults. Each posted task checks call.mediaSession and its listener again when it runs, so an
 * event that arrives while either is null is dropped.
 */
package com.milatro.call;

import com.milatro.MilatroClient;

import java.util.concurrent.LinkedBlockingQueue;

import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.IceCandidateErrorEvent;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;

import unnamed.IceCandidateInfo;
import unnamed.PendingEventPayload;

public final class CallPeerObserver implements PeerConnection.Observer {

    public MilatroCall call;

    public CallPeerObserver(MilatroCall call) {
        this.call = call;
    }

    /**
     * Signaling, receiving-state, removed-candidate, remove-stream, data-channel, renegotiation
     * and add-track events are all ignored.
     */
    @Override
    public final void onSignalingChange(PeerConnection.SignalingState signalingEnum) {
    }

    /**
     * Overrides that call PeerConnection.Observer.super keep the interface's default behaviour.
     */
    @Override
    public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
        PeerConnection.Observer.super.onConnectionChange(newState);
    }

    @Override
    public final void onIceConnectionReceivingChange(boolean b) {
    }

    @Override
    public final void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringEnum) {
        iceGatheringEnum.toString();
    }

    /**
     * Copies the mid, the line index and the candidate text into an IceCandidateInfo for the
     * listener. The lookup of mediaSession waits until the task runs.
     */
    @Override
    public final void onIceCandidate(IceCandidate iceCandidate) {
        String sdp = iceCandidate.sdp;
        call.client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (call.mediaSession != null && call.mediaSession.listener != null) {
                    IceCandidateInfo iceCandidateInfo = new IceCandidateInfo(iceCandidate.sdpMid, iceCandidate.sdpMLineIndex, iceCandidate.sdp);
                    call.mediaSession.listener.onIceCandidate(iceCandidateInfo);
                }
            }
        });
    }

    @Override
    public void onIceCandidateError(IceCandidateErrorEvent event) {
        PeerConnection.Observer.super.onIceCandidateError(event);
    }

    @Override
    public final void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
    }

    /**
     * The remote stream is passed to the listener unchanged, on the executor.
     */
    @Override
    public final void onAddStream(MediaStream mediaStream) {
        call.client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (call.mediaSession != null && call.mediaSession.listener != null) {
                    call.mediaSession.listener.onAddStream(mediaStream);
                }
            }
        });
    }

    @Override
    public final void onRemoveStream(MediaStream mediaStream) {
    }

    @Override
    public final void onDataChannel(DataChannel dataChannel) {
    }

    @Override
    public final void onRenegotiationNeeded() {
    }

    @Override
    public void onTrack(RtpTransceiver transceiver) {
        PeerConnection.Observer.super.onTrack(transceiver);
    }

    @Override
    public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState newState) {
        PeerConnection.Observer.super.onStandardizedIceConnectionChange(newState);
    }

    @Override
    public final void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
    }

    @Override
    public void onRemoveTrack(RtpReceiver receiver) {
        PeerConnection.Observer.super.onRemoveTrack(receiver);
    }

    @Override
    public void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        PeerConnection.Observer.super.onSelectedCandidatePairChanged(event);
    }

    /**
     * Translates the WebRTC state into the listener's enum of the same name, starting from NEW. On
     * CONNECTED, the session is marked iceConnected and the client's pendingSignals queue for this
     * call is emptied, and only then is the listener told.
     */
    @Override
    public final void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {
        iceConnectionState.toString();
        final MilatroClient client = call.client;

        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (call.mediaSession != null && call.mediaSession.listener != null) {
                    CallMediaSession.CallListener.IceConnectionState state = CallMediaSession.CallListener.IceConnectionState.NEW;
                    if (iceConnectionState == PeerConnection.IceConnectionState.NEW) {
                        state = CallMediaSession.CallListener.IceConnectionState.NEW;
                    } else if (iceConnectionState == PeerConnection.IceConnectionState.CHECKING) {
                        state = CallMediaSession.CallListener.IceConnectionState.CHECKING;
                    } else if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                        state = CallMediaSession.CallListener.IceConnectionState.CONNECTED;
                    } else if (iceConnectionState == PeerConnection.IceConnectionState.COMPLETED) {
                        state = CallMediaSession.CallListener.IceConnectionState.COMPLETED;
                    } else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                        state = CallMediaSession.CallListener.IceConnectionState.FAILED;
                    } else if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
                        state = CallMediaSession.CallListener.IceConnectionState.DISCONNECTED;
                    } else if (iceConnectionState == PeerConnection.IceConnectionState.CLOSED) {
                        state = CallMediaSession.CallListener.IceConnectionState.CLOSED;
                    }
                    String msgKey;
                    if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                        call.mediaSession.iceConnected = true;
                        // The queue key is the call id with keySuffix appended.
                        msgKey = call.getCallId() + call.keySuffix;
                        LinkedBlockingQueue<PendingEventPayload> q = client.pendingSignals.get(msgKey);
                        // The queue is cleared, not removed, so the map entry stays. A key with no
                        // queue is skipped.
                        if (q != null) {
                            q.clear();
                        }
                    }
                    CallMediaSession.CallListener listener = call.mediaSession.listener;
                    call.getCallId();
                    listener.onIceStateChange(state);
                }
            }
        });
    }
}
