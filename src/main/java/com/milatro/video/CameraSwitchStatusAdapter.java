/*
 * Adapts a WebRTC camera-switch callback to a StatusListener: a completed switch calls onSuccess,
 * a failed switch reports the error text with code -1, and a null listener silences both.
 */
package com.milatro.video;

import com.milatro.listener.StatusListener;

import org.webrtc.CameraVideoCapturer;

import unnamed.CallbackUtils;

public final class CameraSwitchStatusAdapter implements CameraVideoCapturer.CameraSwitchHandler {
    public final StatusListener listener;

    public CameraSwitchStatusAdapter(StatusListener listener) {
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
            // The facing flag from the done callback is not passed on; only the error text reaches
            // the listener.
            CallbackUtils.sendError(-1, errorDescription, listener);
        }
    }
}
