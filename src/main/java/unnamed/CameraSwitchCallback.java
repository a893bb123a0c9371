/*
 * Adapts a WebRTC camera-switch result to a StatusListener: a finished switch calls onSuccess, a
 * failed one reports error code -1 with the message, and a null listener makes both do nothing.
 */
package unnamed;

import com.milatro.listener.StatusListener;

import org.webrtc.CameraVideoCapturer;

public final class CameraSwitchCallback implements CameraVideoCapturer.CameraSwitchHandler {
    public final StatusListener listener;

    public CameraSwitchCallback(StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCameraSwitchDone(boolean b) {
        if (this.listener != null) {
            this.listener.onSuccess();
        }

    }

    @Override
    public final void onCameraSwitchError(String error) {
        if (this.listener != null) {
            CallbackUtils.sendError(-1, error, this.listener);
        }

    }
}
