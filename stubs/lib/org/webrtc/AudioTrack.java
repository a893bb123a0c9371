// Stand-in for the WebRTC engine (org.webrtc), which no registry serves in a form that builds here: the classes and
// members that the chat/call client calls. No media flows; see README, "Stand-ins".
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
