// Stand-in for the WebRTC engine (org.webrtc), which no registry serves in a form that builds here: the classes and
// members that the chat/call client calls. No media flows; see README, "Stand-ins".
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String error);
    }

    interface CameraEventsHandler {
    }

    void switchCamera(CameraSwitchHandler handler);

    void switchCamera(CameraSwitchHandler handler, String cameraName);
}
