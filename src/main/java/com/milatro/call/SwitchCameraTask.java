/*
 * Runnable queued on the client executor by MilatroCall.switchCamera. When the call still has a
 * media session, it switches the shared camera capturer to the device facing opposite to the
 * call's isFrontCamera flag and reports through a SwitchCameraCallback wrapping this task.
 */
package com.milatro.call;

import com.milatro.listener.StatusListener;

import org.webrtc.CameraVideoCapturer;

import unnamed.CameraSwitchCallback;

public final class SwitchCameraTask implements Runnable {
    public final MilatroCall owner;
    public final StatusListener callback;

    public SwitchCameraTask(MilatroCall owner, StatusListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (owner.mediaSession != null) {
            SwitchCameraCallback switchCallback = new SwitchCameraCallback(this);
            // Switch to the camera facing the other way
            String cameraName = owner.isFrontCamera ? owner.backCameraName : owner.frontCameraName;
            CameraVideoCapturer capturer = CallMediaSession.cameraCapturer;
            // Without a capturer nothing happens, and the callback is never called.
            if (capturer != null) {
                capturer.switchCamera(new CameraSwitchCallback(switchCallback), cameraName);
            }
        }
    }
}
