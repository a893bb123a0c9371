// Stand-in for the WebRTC engine (org.webrtc), which no registry serves in a form that builds here: the classes and
// members that the chat/call client calls. No media flows; see README, "Stand-ins".
package org.webrtc;

/** The EGL context shared by renderers and capturers; the stand-in creates no GL surface. */
public class EglBase {
    public interface Context {
    }

    final Context context = new Context() {
    };
    boolean released;

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
        released = true;
    }
}
