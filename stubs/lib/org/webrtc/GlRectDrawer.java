// Stand-in for the WebRTC engine (org.webrtc), which no registry serves in a form that builds here: the classes and
// members that the chat/call client calls. No media flows; see README, "Stand-ins".
package org.webrtc;

import android.graphics.Matrix;

/** Draws frame textures into the bound framebuffer; the stand-in's frames carry no texture to draw. */
public class GlRectDrawer {
    public GlRectDrawer() {
    }

    public void drawFrame(VideoFrame frame, Matrix transform, boolean mirror) {
    }

    /** The stand-in holds no GL program, so there is nothing to release. */
    public void release() {
    }
}
