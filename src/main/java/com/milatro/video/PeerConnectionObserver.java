/*
 * Only two callbacks act. A new incoming stream is stored on the track before its listener is
 * told. ICE connection states are folded into two media states, and passing states are ignored.
 * Both forms of work are posted to the track client's executor, so listeners run there and not on
 * the thread that calls the observer. Every other callback has an empty body.
 */
package com.milatro.video;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

/**
 * Events of a room track's peer connection. The media it receives becomes the track's stream, and its ICE state
 * the track's media state; both reach the track's listener on the client executor. Rooms signal no candidates from
 * the client, so gathered candidates are not sent.
 */
public final class PeerConnectionObserver implements PeerConnection.Observer {
    public final MilatroVideoTrack track;

    public PeerConnectionObserver(MilatroVideoTrack track) {
        this.track = track;
    }

    @Override
    public final void onAddStream(final MediaStream mediaStream) {
        track.client.executor.execute(new Runnable() {
            @Override
            public void run() {
                // The stream is stored before the listener runs, so onMediaAvailable can already
                // read it from the track.
                track.localStream = mediaStream;
                // The listener is read when the task runs, not when the event fires, so one set or
                // cleared in between decides who is told.
                if (track.listener != null) {
                    track.listener.onMediaAvailable();
                }
            }
        });
    }

    @Override
    public final void onIceConnectionChange(final PeerConnection.IceConnectionState state) {
        // It is final so the posted Runnable can capture it.
        final MilatroVideoTrack.MediaState mediaState;
        // CONNECTED and COMPLETED give CONNECTED; DISCONNECTED, FAILED and CLOSED give
        // DISCONNECTED. NEW and CHECKING return without a notice. For example, CHECKING, then
        // CONNECTED, then COMPLETED sends two CONNECTED notices.
        if (state == PeerConnection.IceConnectionState.CONNECTED || state == PeerConnection.IceConnectionState.COMPLETED) {
            mediaState = MilatroVideoTrack.MediaState.CONNECTED;
        } else if (state == PeerConnection.IceConnectionState.DISCONNECTED || state == PeerConnection.IceConnectionState.FAILED
                || state == PeerConnection.IceConnectionState.CLOSED) {
            mediaState = MilatroVideoTrack.MediaState.DISCONNECTED;
        } else {
            return;
        }
        track.client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (track.listener != null) {
                    track.listener.onMediaStateChange(mediaState);
                }
            }
        });
    }

    @Override
    public final void onSignalingChange(PeerConnection.SignalingState state) {
    }

    @Override
    public final void onIceConnectionReceivingChange(boolean receiving) {
    }

    @Override
    public final void onIceGatheringChange(PeerConnection.IceGatheringState state) {
    }

    @Override
    public final void onIceCandidate(IceCandidate candidate) {
    }

    @Override
    public final void onIceCandidatesRemoved(IceCandidate[] candidates) {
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
    public final void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
    }
}
