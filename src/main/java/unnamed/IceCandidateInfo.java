package unnamed;

/**
 * An ICE candidate as signalled between the client and the server.
 */
public final class IceCandidateInfo {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidateInfo(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}
