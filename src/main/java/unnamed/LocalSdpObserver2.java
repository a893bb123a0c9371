/*
 * Observes WebRTC session-description creation and setting for one MilatroVideoTrack and does the
 * follow-up work on the client's executor. For a local track, a created description is remembered
 * and then set as the peer connection's local description with this same observer. Once that set
 * succeeds, the description is sent as a VIDEO_ENDPOINT_SDP request. For a remote track, a
 * successful set marks the track ready and drains its queued ICE candidates into the peer
 * connection.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.video.MilatroVideoTrack;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public final class LocalSdpObserver2 implements SdpObserver {
    public MilatroVideoTrack milatroTrack;
    /**
     * Written by onCreateSuccess and read by the local branch of onSetSuccess, which needs it to
     * be set first.
     */
    public CodeMessagePair sessionDescription;

    /**
     * Chooses the branch in both callbacks; remote observers ignore onCreateSuccess entirely.
     */
    public boolean isLocal;

    public LocalSdpObserver2(MilatroVideoTrack milatroTrack, boolean isLocal) {
        this.milatroTrack = milatroTrack;
        this.isLocal = isLocal;
    }

    @Override
    public void onCreateSuccess(final SessionDescription sdp) {
        milatroTrack.client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (isLocal) {
                    int sdpType;
                    // The numeric code is kept only in the pair; the packet built in onSetSuccess
                    // reads just the pair's message.
                    if (sdp.type == SessionDescription.Type.OFFER) {
                        sdpType = 1;
                    } else if (sdp.type == SessionDescription.Type.PRANSWER) {
                        sdpType = 2;
                    } else if (sdp.type == SessionDescription.Type.ANSWER) {
                        sdpType = 3;
                    } else {
                        sdpType = 1;
                    }
                    sessionDescription = new CodeMessagePair(sdpType, sdp.description);

                    // Passing this observer means the resulting onSetSuccess runs the local branch
                    // below.
                    milatroTrack.peerConnection.setLocalDescription(LocalSdpObserver2.this, sdp);
                }
            }
        });
    }

    @Override
    public void onSetSuccess() {
        milatroTrack.client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (isLocal) {
                    milatroTrack.connected = true;

                    int requestId;
                    synchronized (RequestRegistry.lock) {
                        // Taking the shared lock keeps request ids unique across threads; each
                        // call consumes the next integer, so 41 becomes 42.
                        requestId = ++RequestRegistry.lastRequestId;
                    }

                    MilatroClient client = milatroTrack.client;
                    CodeMessagePair sdp = sessionDescription;

                    MilatroPacket json = new MilatroPacket(RequestType.VIDEO_ENDPOINT_SDP);
                    json.put("requestId", requestId);
                    json.put("serverTrackId", milatroTrack.getId());
                    json.put("serverPcId", milatroTrack.mediaId);
                    json.put("roomId", milatroTrack.getRoomId());
                    json.put("isLocal", true);
                    JSONObject dataJson = new JSONObject();
                    try {
                        // If sessionDescription is still null here, reading sdp.message throws
                        // NullPointerException, which is not caught.
                        dataJson.put("sdp", sdp.message);
                        dataJson.put("type", "offer");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    json.put("data", dataJson);
                    ConnectionQueueThread requestSender = client.requestSender;
                    if (requestSender != null) {
                        // With no request sender the packet is dropped silently, though the track
                        // stays marked connected.
                        requestSender.enqueue(json);
                    }
                } else {
                    milatroTrack.remoteReady = true;
                    LinkedBlockingQueue<IceCandidateInfo> queue = milatroTrack.pendingCandidates;
                    if (queue != null) {
                        // poll does not block here, and each candidate is added while holding the
                        // track's monitor, so adding does not interleave with other code
                        // synchronising on the same track.
                        while (!queue.isEmpty()) {
                            IceCandidateInfo candidateInfo = queue.poll();
                            synchronized (milatroTrack) {
                                IceCandidate iceCandidate = new IceCandidate(candidateInfo.sdpMid, candidateInfo.sdpMLineIndex, candidateInfo.sdp);
                                milatroTrack.peerConnection.addIceCandidate(iceCandidate);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCreateFailure(String s) {
    }

    @Override
    public void onSetFailure(String s) {
    }
}
