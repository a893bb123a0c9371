// Stand-in for the WebRTC engine (org.webrtc), which no registry serves in a form that builds here: the classes and
// members that the chat/call client calls. No media flows; see README, "Stand-ins".
package org.webrtc;

public class VideoSource {
    final boolean screencast;
    boolean capturing;
    boolean disposed;

    VideoSource(boolean screencast) {
        this.screencast = screencast;
    }

    /** The observer a capturer reports to; it keeps whether capture runs. */
    public CapturerObserver getCapturerObserver() {
        return new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                capturing = success;
            }

            @Override
            public void onCapturerStopped() {
                capturing = false;
            }

            @Override
            public void onFrameCaptured(VideoFrame frame) {
            }
        };
    }

    public void dispose() {
        disposed = true;
    }
}
