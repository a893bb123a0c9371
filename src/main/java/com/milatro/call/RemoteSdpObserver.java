package com.milatro.call;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import unnamed.CodeMessagePair;
import unnamed.CreateAnswerTask;
import unnamed.LocalSdpObserver;

/**
 * Result of applying a description to a call's peer connection. A local description, once set, is signalled to the
 * other side; a remote offer, once set, is answered.
 */
public final class RemoteSdpObserver implements SdpObserver {
    public final boolean isLocal;
    // For a local description: whether the call has video; for a remote one: whether it is an offer
    public final boolean flag;
    public final MilatroCall call;

    public RemoteSdpObserver(boolean isLocal, boolean flag, MilatroCall call) {
        this.isLocal = isLocal;
        this.flag = flag;
        this.call = call;
    }

    @Override
    public final void onSetSuccess() {
        final CallMediaSession mediaSession = call.mediaSession;
        if (mediaSession == null) {
            return;
        }
        if (isLocal) {
            SessionDescription description = mediaSession.sessionDescription;
            int code = description.type == SessionDescription.Type.OFFER ? 1 : description.type == SessionDescription.Type.PRANSWER ? 2 : 3;
            mediaSession.listener.onSessionDescription(new CodeMessagePair(code, description.description));
        } else if (flag) {
            CallMediaSession.executor.execute(new CreateAnswerTask(mediaSession, new LocalSdpObserver(call.isVideoCall(), call), new org.webrtc.MediaConstraints()));
        }
    }

    @Override
    public final void onCreateSuccess(SessionDescription description) {
    }

    @Override
    public final void onCreateFailure(String error) {
    }

    @Override
    public final void onSetFailure(String error) {
    }
}
