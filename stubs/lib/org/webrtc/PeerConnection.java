// Stand-in for the WebRTC engine (org.webrtc), which no registry serves in a form that builds here: the classes and
// members that the chat/call client calls. No media flows; see README, "Stand-ins".
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Negotiates descriptions like an engine would: an offer lists the local streams' kinds and the kinds asked for, an
 * answer receives what the remote offer sends, and each description set reports success. Once both sides are set,
 * the media the remote side sends shows up as a remote stream and ICE reports CONNECTED; no candidate is gathered and
 * no media flows. Statistics come back empty.
 */
public class PeerConnection {
    public enum BundlePolicy { BALANCED, MAXCOMPAT }

    public enum RtcpMuxPolicy { REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_CONTINUALLY }

    public enum TcpCandidatePolicy { DISABLED }

    public enum SdpSemantics { PLAN_B }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public static class IceServer {
        final String uri;
        final String username;
        final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public static class RTCConfiguration {
        final List<IceServer> iceServers;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy;
        public TcpCandidatePolicy tcpCandidatePolicy;
        public SdpSemantics sdpSemantics;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onStandardizedIceConnectionChange(IceConnectionState newState) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        default void onIceCandidateError(IceCandidateErrorEvent event) {
        }

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        }

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);

        default void onTrack(RtpTransceiver transceiver) {
        }

        default void onRemoveTrack(RtpReceiver receiver) {
        }
    }

    final RTCConfiguration configuration;
    final Observer observer;
    final List<MediaStream> localStreams = new ArrayList<>();
    SessionDescription localDescription;
    SessionDescription remoteDescription;
    MediaStream remoteStream;
    boolean closed;

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.configuration = configuration;
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        localStreams.add(stream);
        return true;
    }

    public void removeStream(MediaStream stream) {
        localStreams.remove(stream);
    }

    private boolean sends(String kind) {
        for (MediaStream stream : localStreams) {
            if (!(kind.equals("audio") ? stream.audioTracks : stream.videoTracks).isEmpty()) return true;
        }
        return false;
    }

    /** Whether the description has an m-line of the kind whose direction lets its side send. */
    private static boolean sendsIn(SessionDescription description, String kind) {
        int start = description.description.indexOf("m=" + kind + " ");
        if (start < 0) return false;
        int end = description.description.indexOf("m=", start + 2);
        String section = description.description.substring(start, end < 0 ? description.description.length() : end);
        return !section.contains("a=recvonly") && !section.contains("a=inactive");
    }

    /** A description with one m-line per kind that is sent or received. */
    private String describe(boolean[] receive) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(System.nanoTime())
                .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        String[] kinds = {"audio", "video"};
        for (int i = 0; i < 2; i++) {
            boolean send = sends(kinds[i]);
            if (!send && !receive[i]) continue;
            sdp.append("m=").append(kinds[i]).append(" 9 UDP/TLS/RTP/SAVPF ").append(i == 0 ? 111 : 96).append("\r\n")
                    .append("a=mid:").append(kinds[i]).append("\r\n")
                    .append(send && receive[i] ? "a=sendrecv" : send ? "a=sendonly" : "a=recvonly").append("\r\n");
        }
        return sdp.toString();
    }

    /**
     * Both callbacks run on the calling thread before this method returns. The library reports an
     * offer later, on its own signaling thread.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (closed) {
            sdpObserver.onCreateFailure("PeerConnection is closed");
            return;
        }
        boolean[] receive = {"true".equals(constraints.get("OfferToReceiveAudio")), "true".equals(constraints.get("OfferToReceiveVideo"))};
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, describe(receive)));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (closed || remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("No remote offer to answer");
            return;
        }
        boolean[] receive = {sendsIn(remoteDescription, "audio"), sendsIn(remoteDescription, "video")};
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, describe(receive)));
    }

    /**
     * Any description is stored without its SDP being parsed, and onSignalingChange is never
     * called. The library rejects malformed SDP and reports each signaling state change to the
     * observer.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        if (closed) {
            sdpObserver.onSetFailure("PeerConnection is closed");
            return;
        }
        localDescription = description;
        sdpObserver.onSetSuccess();
        negotiated();
    }

    /**
     * As with the local side, the remote description is stored unparsed and reported at once on
     * the calling thread. onSignalingChange is never called, unlike in the library.
     */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        if (closed) {
            sdpObserver.onSetFailure("PeerConnection is closed");
            return;
        }
        remoteDescription = description;
        sdpObserver.onSetSuccess();
        negotiated();
    }

    /** With both descriptions set, the remote media appears as one stream and ICE connects. */
    private void negotiated() {
        if (localDescription == null || remoteDescription == null || remoteStream != null) return;
        remoteStream = new MediaStream("remote" + System.nanoTime());
        if (sendsIn(remoteDescription, "audio")) remoteStream.addTrack(new AudioTrack(remoteStream.id + "a0"));
        if (sendsIn(remoteDescription, "video")) remoteStream.addTrack(new VideoTrack(remoteStream.id + "v0"));
        if (!remoteStream.audioTracks.isEmpty() || !remoteStream.videoTracks.isEmpty()) observer.onAddStream(remoteStream);
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
    }

    /**
     * Nothing is stored or applied; the result only says the connection is open and has a remote
     * description. The library parses the candidate and adds it to the ICE transport.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        return !closed && remoteDescription != null;
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        callback.onStatsDelivered(new RTCStatsReport(Collections.<String, RTCStats>emptyMap()));
    }

    public void dispose() {
        if (closed) return;
        closed = true;
        localStreams.clear();
        observer.onIceConnectionChange(IceConnectionState.CLOSED);
    }
}
