/*
 * Forwards every capturer event unchanged to the video source's own observer. On each frame, if
 * AnimationSettings holds a pending local snapshot callback, it converts that frame to a bitmap
 * and completes the request.
 */
package com.milatro.video;

import android.graphics.Bitmap;

import com.milatro.exception.MilatroError;
import com.milatro.messaging.listeners.CallbackListener;

import org.webrtc.CapturerObserver;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

import unnamed.MediaUtils;

/**
 * Passes a camera's frames to its video source, and answers a pending local snapshot with the next frame.
 */
public final class CapturerEventsObserver implements CapturerObserver {
    public final AnimationSettings rtcContext;
    public final VideoSource videoSource;

    public CapturerEventsObserver(AnimationSettings rtcContext, VideoSource videoSource) {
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
        // The frame goes to the source first, so the stream is fed whether or not a snapshot is
        // pending.
        videoSource.getCapturerObserver().onFrameCaptured(frame);
        CallbackListener<Bitmap> callback = rtcContext.localSnapshotCallback;
        if (callback != null) {
            // The request is cleared before conversion, so it is answered once, from this frame;
            // later frames skip this block.
            rtcContext.localSnapshotCallback = null;
            Bitmap bitmap = MediaUtils.frameToBitmap(frame);
            // A new bitmap of equal size and config has every pixel transparent, so an entirely
            // blank frame is reported as error 1 rather than returned.
            if (bitmap.sameAs(Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig()))) {
                callback.onError(new MilatroError(1, "Snapshot false"));
            } else {
                callback.onSuccess(bitmap);
            }
        }
    }
}
