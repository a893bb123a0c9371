/*
 * A TextureView used as a WebRTC video sink: it keeps the events callback it is given along with
 * its scaling, mirror and hardware-scaler settings, and answers each frame by requesting a redraw.
 */
package com.milatro.video;

import android.content.Context;
import android.view.TextureView;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * A TextureView that shows the frames of the video track it is added to as a sink.
 */
public class TextureViewRenderer extends TextureView implements VideoSink {
    RendererCommon.RendererEvents rendererEvents;
    RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    boolean mirror;
    boolean hardwareScaler;

    public TextureViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
    }

    /**
     * It drops only the events callback; the mirror, scaling and scaler settings are kept.
     */
    public void release() {
        rendererEvents = null;
    }

    public void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        // A scaleX of -1 flips the whole view horizontally, and false restores 1.
        setScaleX(mirror ? -1f : 1f);
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // postInvalidate may be called off the UI thread, which a sink's frame callback may run
        // on.
        postInvalidate();
    }
}
