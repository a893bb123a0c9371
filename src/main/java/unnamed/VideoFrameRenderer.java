package unnamed;

import android.graphics.Matrix;
import android.opengl.GLES20;

import org.webrtc.GlRectDrawer;
import org.webrtc.VideoFrame;

/**
 * Draws a video frame into the bound framebuffer, for snapshots.
 */
public final class VideoFrameRenderer {
    public final void drawFrame(VideoFrame frame, GlRectDrawer drawer, Matrix transform, int width, int height, boolean mirror) {
        GLES20.glViewport(0, 0, width, height);
        drawer.drawFrame(frame, transform, mirror);
    }
}
