/*
 * Turns the outcome of a switch to a named camera into StatusListener calls: success becomes
 * onSuccess, a failure sends its description with code -1, and a null listener receives nothing.
 */
package com.milatro.video;

import com.milatro.listener.StatusListener;

import org.webrtc.CameraVideoCapturer;

import unnamed.CallbackUtils;

public final class CameraSwitchStatusAdapterWithId implements CameraVideoCapturer.CameraSwitchHandler {
    public final StatusListener listener;

    public CameraSwitchStatusAdapterWithId(StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCameraSwitchDone(boolean isFrontCamera) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public final void onCameraSwitchError(String errorDescription) {
        if (listener != null) {
            CallbackUtils.sendError(-1, errorDescription, listener);
        }
    }
}
