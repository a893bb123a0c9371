/*
 * Forwards every capturer event of a screen capture to the capturer observer of its VideoSource,
 * so the source gets the frames unchanged. When rtcContext holds a screen snapshot callback, the
 * next captured frame also answers it: the callback is cleared first so one frame answers one
 * request, the frame is turned into a bitmap, and a bitmap equal pixel for pixel to a freshly
 * created one of the same size and config is reported as error 1 instead of a snapshot.
 */
package unnamed;

import android.graphics.Bitmap;

import com.milatro.exception.MilatroError;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.video.AnimationSettings;

import org.webrtc.CapturerObserver;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

/**
 * Passes a screen capture's frames to its video source, and answers a pending screen snapshot with the next frame.
 */
public final class ScreenFrameObserver implements CapturerObserver {
    public final AnimationSettings rtcContext;
    public final VideoSource videoSource;

    public ScreenFrameObserver(AnimationSettings rtcContext, VideoSource videoSource) {
        this.rtcContext = rtcContext;
        this.videoSource = videoSource;
    }

    @Override
    public final void onCapturerStarted(boolean success) {
        videoSource.getCapturerObserver().onCapturerStarted(success);
    }

    @Override
    public final void onCapturerStopped() {
        videoSource.getCapturerObserver().onCapturerStopped();
    }

    @Override
    public final void onFrameCaptured(VideoFrame frame) {
        videoSource.getCapturerObserver().onFrameCaptured(frame);
        CallbackListener<Bitmap> callback = rtcContext.screenSnapshotCallback;
        if (callback != null) {
            rtcContext.screenSnapshotCallback = null;
            Bitmap bitmap = MediaUtils.frameToBitmap(frame);
            if (bitmap.sameAs(Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig()))) {
                callback.onError(new MilatroError(1, "Snapshot false"));
            } else {
                callback.onSuccess(bitmap);
            }
        }
    }
}
