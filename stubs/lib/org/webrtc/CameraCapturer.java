// Stand-in for the WebRTC engine (org.webrtc), which no registry serves in a form that builds here: the classes and
// members that the chat/call client calls. No media flows; see README, "Stand-ins".
package org.webrtc;

import android.content.Context;

/** A camera capturer of either enumerator: it opens no camera and captures no frames. */
class CameraCapturer implements CameraVideoCapturer {
    final CameraEnumerator enumerator;
    String deviceName;
    CapturerObserver observer;
    boolean capturing;

    CameraCapturer(CameraEnumerator enumerator, String deviceName) {
        this.enumerator = enumerator;
        this.deviceName = deviceName;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver observer) {
        this.observer = observer;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        capturing = true;
        if (observer != null) observer.onCapturerStarted(true);
    }

    @Override
    public void stopCapture() {
        if (capturing && observer != null) observer.onCapturerStopped();
        capturing = false;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    /** Switches to the next camera that faces the other way. */
    @Override
    public void switchCamera(CameraSwitchHandler handler) {
        for (String name : enumerator.getDeviceNames()) {
            if (enumerator.isFrontFacing(name) != enumerator.isFrontFacing(deviceName)) {
                switchCamera(handler, name);
                return;
            }
        }
        if (handler != null) handler.onCameraSwitchError("No camera to switch to");
    }

    @Override
    public void switchCamera(CameraSwitchHandler handler, String cameraName) {
        if (!java.util.Arrays.asList(enumerator.getDeviceNames()).contains(cameraName)) {
            if (handler != null) handler.onCameraSwitchError("Camera " + cameraName + " does not exist");
            return;
        }
        deviceName = cameraName;
        if (handler != null) handler.onCameraSwitchDone(enumerator.isFrontFacing(cameraName));
    }
}
