/*
 * Builds and drives the WebRTC media side of a MilatroCall. startCall sets up the factory, the EGL
 * context, local audio (plus camera video for video calls) and the PeerConnection, and
 * setRemoteDescription, addRemoteIceCandidate and updateMedia then work on that connection. The
 * factory, the EGL objects, the audio and video sources and the camera capturer are static, so
 * every session shares them, and whichever session last starts or updates media replaces them.
 * Local streams are handed to the call and announced through call.callListener. Peer events go
 * through CallPeerObserver. Captured frames pass through a CapturerObserver that can also produce
 * a one-shot snapshot Bitmap.
 */
package com.milatro.call;

import android.content.Context;
import android.graphics.Bitmap;

import com.milatro.exception.MilatroError;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.LinkedList;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CapturerObserver;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import unnamed.CodeMessagePair;
import unnamed.IceCandidateInfo;
import unnamed.IceServer;
import unnamed.LocalSdpObserver;
import unnamed.MediaConstraintsUtil;
import unnamed.MediaUtils;

public final class CallMediaSession {

    /**
     * Only startCall creates this, and updateMedia reuses it, so updateMedia works only after
     * startCall has run.
     */
    public static PeerConnectionFactory peerConnectionFactory = null;

    /**
     * Static, so each new session's constructor overwrites it with its own client's executor.
     */
    public static ScheduledExecutorService executor = null;

    public static EglBase eglBase = null;

    public static EglBase.Context eglContext = null;

    /**
     * Stays null until the end of startCall, so setRemoteDescription, addRemoteIceCandidate and
     * updateMedia must come after startCall.
     */
    public PeerConnection peerConnection = null;
    public static AudioSource audioSource = null;

    public AudioTrack audioTrack = null;

    public static VideoSource videoSource = null;

    public VideoTrack videoTrack = null;

    public static CameraVideoCapturer cameraCapturer = null;

    public SurfaceTextureHelper surfaceTextureHelper = null;

    public MediaStream localStream = null;

    /**
     * Filled whenever this class creates an offer. CallStatsTask also fills it when it is empty
     * and adds IceRestart to it.
     */
    public MediaConstraints sdpConstraints = null;
    public SessionDescription sessionDescription = null;

    public MilatroCall call = null;
    public Context context = null;
    public LinkedList<IceServer> iceServers = null;

    public boolean started = false;

    public CallListener listener = null;

    /**
     * CallPeerObserver sets this when ICE reports CONNECTED.
     */
    public boolean iceConnected = false;

    /**
     * Holds the frame being turned into a snapshot. While it is non-null, later frames skip the
     * snapshot work.
     */
    public VideoFrame snapshotFrame;

    /**
     * Pending snapshot request. The next captured frame answers it, and then it is cleared, so
     * each request gets exactly one result.
     */
    public CallbackListener<Bitmap> snapshotListener;

    /**
     * Only stores references. No WebRTC object is created until startCall.
     */
    public CallMediaSession(MilatroCall call, LinkedList<IceServer> iceServers,
                     CallListener listener) {
        this.call = call;
        this.context = call.getContext();
        this.listener = listener;
        this.iceServers = iceServers;
        executor = call.getClient().getExecutor();
    }

    /**
     * Accepts the type as a word or a digit string, compared case-insensitively: "0"/"offer" gives
     * OFFER, "1"/"pranswer" gives PRANSWER and "2"/"answer" gives ANSWER, while any other text
     * falls back to OFFER. For example, "Answer" matches the third branch, type 3, so an ANSWER
     * with isOffer false reaches RemoteSdpObserver. A missing key or any other exception is
     * printed and dropped, and the caller sees no error.
     */
    public final void setRemoteDescription(MilatroCall call, JSONObject sdp) {
        try {
            String sType = sdp.getString("type");
            String sDescription = sdp.getString("sdp");
            int type = 1;
            if (sType.equalsIgnoreCase("0") || sType.equalsIgnoreCase("offer")) {
                type = 1;
            } else if (sType.equalsIgnoreCase("1") || sType.equalsIgnoreCase("pranswer")) {
                type = 2;
            } else if (sType.equalsIgnoreCase("2") || sType.equalsIgnoreCase("answer")) {
                type = 3;
            }
            SessionDescription description;
            boolean isOffer = false;
            switch (type) {
                case 1:
                    isOffer = true;
                    description = new SessionDescription(SessionDescription.Type.OFFER, sDescription);
                    break;
                case 2:
                    isOffer = false;
                    description = new SessionDescription(SessionDescription.Type.PRANSWER, sDescription);
                    break;
                case 3:
                    isOffer = false;
                    description = new SessionDescription(SessionDescription.Type.ANSWER, sDescription);
                    break;
                default:
                    isOffer = true;
                    description = new SessionDescription(SessionDescription.Type.OFFER, sDescription);
                    break;
            }
            RemoteSdpObserver observer = new RemoteSdpObserver(false, isOffer, call);
            peerConnection.setRemoteDescription(observer, description);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the sdpMid, sdpMLineIndex and candidate keys. A missing key throws inside the try, so
     * it is printed and the candidate is not added.
     */
    public final void addRemoteIceCandidate(JSONObject iceCandidate) {
        try {
            String sdpMid = iceCandidate.getString("sdpMid");
            int sdpMLineIndex = iceCandidate.getInt("sdpMLineIndex");
            String candidate = iceCandidate.getString("candidate");
            IceCandidate iceCandidater = new IceCandidate(sdpMid, sdpMLineIndex, candidate);
            peerConnection.addIceCandidate(iceCandidater);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With haveSessionDescription true, this side creates an offer once the connection exists.
     * With false, media and the connection are set up but no offer is made.
     */
    public final void startCall(boolean haveSessionDescription) {
        started = true;
        boolean isVideoCall = call.isVideoCall();
        // The global WebRTC initialization must come before the factory is built, and it runs on
        // every startCall.
        PeerConnectionFactory.initialize(PeerConnectionFactory
                .InitializationOptions
                .builder(context.getApplicationContext())
                .createInitializationOptions());
        // The EGL context is created first because the encoder and decoder factories, and later
        // the capture SurfaceTextureHelper, are all bound to it.
        eglBase = EglBase.create();
        eglContext = eglBase.getEglBaseContext();

        DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(eglContext, false, false);
        DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(eglContext);
        peerConnectionFactory = PeerConnectionFactory.builder()
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();

        // Audio processing is set through mandatory constraints: echo cancellation, gain control,
        // high-pass filter and noise suppression are on, and audio mirroring is off.
        MediaConstraints constraints = new MediaConstraints();
        MediaConstraintsUtil.addKeyValuePair("googEchoCancellation", "true", constraints.mandatory);
        MediaConstraintsUtil.addKeyValuePair("googExperimentalEchoCancellation", "true", constraints.mandatory);
        MediaConstraintsUtil.addKeyValuePair("googAutoGainControl", "true", constraints.mandatory);
        MediaConstraintsUtil.addKeyValuePair("googExperimentalAutoGainControl", "true", constraints.mandatory);
        MediaConstraintsUtil.addKeyValuePair("googHighpassFilter", "true", constraints.mandatory);
        MediaConstraintsUtil.addKeyValuePair("googNoiseSuppression", "true", constraints.mandatory);
        MediaConstraintsUtil.addKeyValuePair("googExperimentalNoiseSuppression", "true", constraints.mandatory);
        MediaConstraintsUtil.addKeyValuePair("googAudioMirroring", "false", constraints.mandatory);

        audioSource = peerConnectionFactory.createAudioSource(constraints);
        String label = "ARDAMS";
        // Adding the current time in milliseconds to the label gives each stream and track an id
        // that differs from those made at other milliseconds.
        localStream = peerConnectionFactory.createLocalMediaStream(label + System.currentTimeMillis());

        //add an AudioTrack to the MediaStream
        String trackId = label + "a0";
        audioTrack = peerConnectionFactory.createAudioTrack(trackId + System.currentTimeMillis(), audioSource);
        audioTrack.setEnabled(true);
        localStream.addTrack(audioTrack);

        //add a VideoTrack to the MediaStream
        if (isVideoCall) {
            CameraEnumerator enumerator;
            if (Camera2Enumerator.isSupported(context.getApplicationContext())) {
                enumerator = new Camera2Enumerator(context.getApplicationContext());
            } else {
                enumerator = new Camera1Enumerator(true);
            }
            String[] deviceNames = enumerator.getDeviceNames();
            CameraVideoCapturer capturer = null;
            // Prefer a front-facing camera, falling back to any other camera
            for (String deviceName : deviceNames) {
                if (enumerator.isFrontFacing(deviceName)) {
                    capturer = enumerator.createCapturer(deviceName, null);
                    if (capturer != null) {
                        break;
                    }
                }
            }
            // If no camera yields a capturer, the video block is skipped, so the stream carries
            // audio only, but call.eglContext is still set.
            if (capturer == null) {
                for (String deviceName : deviceNames) {
                    if (!enumerator.isFrontFacing(deviceName)) {
                        capturer = enumerator.createCapturer(deviceName, null);
                        if (capturer != null) {
                            break;
                        }
                    }
                }
            }
            cameraCapturer = capturer;
            if (cameraCapturer != null) {

            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglContext);
            videoSource = peerConnectionFactory.createVideoSource(cameraCapturer.isScreencast());

            // Capture size follows call.quality: 1 gives 1280x720, 2 gives 1920x1080, and any
            // other value keeps 800x480. The rate is 30 frames per second in each case.
            int width = 800;
            int height = 480;

            switch (call.quality) {
                case 1:
                    width = 1280;
                    height = 720;
                    break;
                case 2:
                    width = 1920;
                    height = 1080;
                    break;
            }
            // The capturer hands frames to the snapshot observer, which forwards them to
            // videoSource. So videoSource must exist before initialize, and initialize must come
            // before startCapture.
            cameraCapturer.initialize(surfaceTextureHelper, context, newSnapshotObserver());

            cameraCapturer.startCapture(width, height, 30);

            trackId = label + "v0";
            videoTrack = peerConnectionFactory.createVideoTrack(trackId + System.currentTimeMillis(), videoSource);
            videoTrack.setEnabled(true);
            localStream.addTrack(videoTrack);
            }

            call.eglContext = eglContext;
        }

        // The call gets the stream and its listener is told before the PeerConnection exists, so
        // onLocalStream cannot rely on the connection.
        call.localStream = localStream;
        if (call.callListener != null) {
            call.callListener.onLocalStream(call);
        }

        LocalSdpObserver sdpObserver = new LocalSdpObserver(true, call);
        CallPeerObserver peerObserver = new CallPeerObserver(call);

        // Each IceServer becomes a WebRTC server with its uri, username and password. An empty
        // list gives a configuration with no servers.
        LinkedList<PeerConnection.IceServer> servers = new LinkedList<>();
        for (IceServer iceServer : iceServers) {
            servers.add(new PeerConnection.IceServer(iceServer.uri, iceServer.username, iceServer.password));
        }
        PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(servers);
        // App-to-phone calls use MAXCOMPAT bundling and other calls use BALANCED. RTCP
        // multiplexing is required, candidates are gathered continually, TCP candidates are off,
        // and Plan B SDP semantics are used.
        configuration.bundlePolicy = call.isAppToPhoneCall() ? PeerConnection.BundlePolicy.MAXCOMPAT : PeerConnection.BundlePolicy.BALANCED;
        configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        configuration.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;
        configuration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        peerConnection = peerConnectionFactory.createPeerConnection(configuration, peerObserver);
        // isMediaReady is raised right after the connection is created, before the local stream is
        // attached to it.
        call.isMediaReady = true;
        peerConnection.addStream(localStream);

        // The offer always asks to receive audio, and asks to receive video only for video calls.
        if (haveSessionDescription) {
            sdpConstraints = new MediaConstraints();
            MediaConstraintsUtil.addKeyValuePair("OfferToReceiveAudio", "true", sdpConstraints.mandatory);
            if (isVideoCall) {
                MediaConstraintsUtil.addKeyValuePair("OfferToReceiveVideo", "true", sdpConstraints.mandatory);
            } else {
                MediaConstraintsUtil.addKeyValuePair("OfferToReceiveVideo", "false", sdpConstraints.mandatory);
            }
            peerConnection.createOffer(sdpObserver, sdpConstraints);
        }
    }

    /**
     * Rebuilds the local stream on the existing connection, reusing the static factory,
     * audioSource and eglContext from startCall. The old stream is removed and disposed first. The
     * new audio track is enabled or not according to call.isMute(). When isVideoCall is false, the
     * new stream has no video track. With haveSessionDescription, a new offer is created so that
     * the change is renegotiated.
     */
    public final void updateMedia(boolean haveSessionDescription, boolean isVideoCall) {

        call.eglContext = eglContext;
        peerConnection.removeStream(localStream);
        localStream.dispose();
        String label = "ARDAMS";
        localStream = peerConnectionFactory.createLocalMediaStream(label + System.currentTimeMillis());

        //add an AudioTrack to the MediaStream
        String trackId = label + "a0";
        audioTrack = peerConnectionFactory.createAudioTrack(trackId + System.currentTimeMillis(), audioSource);
        audioTrack.setEnabled(!call.isMute());
        localStream.addTrack(audioTrack);

        //add a VideoTrack to the MediaStream
        if (isVideoCall) {

            CameraEnumerator enumerator;
            if (Camera2Enumerator.isSupported(context.getApplicationContext())) {
                enumerator = new Camera2Enumerator(context.getApplicationContext());
            } else {
                enumerator = new Camera1Enumerator(true);
            }
            String[] deviceNames = enumerator.getDeviceNames();
            CameraVideoCapturer capturer = null;
            // Prefer a front-facing camera, falling back to any other camera
            for (String deviceName : deviceNames) {
                if (enumerator.isFrontFacing(deviceName)) {
                    capturer = enumerator.createCapturer(deviceName, null);
                    if (capturer != null) {
                        break;
                    }
                }
            }
            if (capturer == null) {
                for (String deviceName : deviceNames) {
                    if (!enumerator.isFrontFacing(deviceName)) {
                        capturer = enumerator.createCapturer(deviceName, null);
                        if (capturer != null) {
                            break;
                        }
                    }
                }
            }
            // The old capturer is stopped and disposed, and its SurfaceTextureHelper released,
            // before the static fields take the new ones, so the previous camera is let go before
            // the new capture starts.
            if (cameraCapturer != null) {
                try {
                    cameraCapturer.stopCapture();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                cameraCapturer.dispose();
            }
            if (surfaceTextureHelper != null) {
                surfaceTextureHelper.dispose();
            }
            cameraCapturer = capturer;
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglContext);
            videoSource = peerConnectionFactory.createVideoSource(cameraCapturer.isScreencast());

            int width = 800;
            int height = 480;

            switch (call.quality) {
                case 1:
                    width = 1280;
                    height = 720;
                    break;
                case 2:
                    width = 1920;
                    height = 1080;
                    break;
            }
            // Frames from this capturer go through the same snapshot logic as in startCall.
            cameraCapturer.initialize(surfaceTextureHelper, context, newSnapshotObserver());

            cameraCapturer.startCapture(width, height, 30);

            trackId = label + "v0";
            videoTrack = peerConnectionFactory.createVideoTrack(trackId + System.currentTimeMillis(), videoSource);
            videoTrack.setEnabled(true);
            localStream.addTrack(videoTrack);

            // The video flag is updated only when video is added.
            call.setVideoCall(true);
        }
        // Here the stream is attached to the connection before the listener is told, which is the
        // reverse of the order in startCall.
        call.localStream = localStream;
        peerConnection.addStream(localStream);
        if (call.callListener != null) {
            call.callListener.onLocalStream(call);
        }

        if (haveSessionDescription) {
            sdpConstraints = new MediaConstraints();
            MediaConstraintsUtil.addKeyValuePair("OfferToReceiveAudio", "true", sdpConstraints.mandatory);
            if (isVideoCall) {
                MediaConstraintsUtil.addKeyValuePair("OfferToReceiveVideo", "true", sdpConstraints.mandatory);
            } else {
                MediaConstraintsUtil.addKeyValuePair("OfferToReceiveVideo", "false", sdpConstraints.mandatory);
            }
            LocalSdpObserver sdpObserver = new LocalSdpObserver(true, call);
            peerConnection.createOffer(sdpObserver, sdpConstraints);
        }
    }

    /**
     * Wraps videoSource's own observer. Every start, stop and frame event is forwarded first, so
     * the video track keeps receiving frames, and only then does the snapshot handling run.
     * videoSource is read when each event arrives, so events always go to whichever static source
     * is current.
     */
    private CapturerObserver newSnapshotObserver() {
        return new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean b) {
                videoSource.getCapturerObserver().onCapturerStarted(b);
            }

            @Override
            public void onCapturerStopped() {
                videoSource.getCapturerObserver().onCapturerStopped();
            }

            @Override
            public void onFrameCaptured(VideoFrame videoFrame) {
                videoSource.getCapturerObserver().onFrameCaptured(videoFrame);
                // Snapshot work runs only while a request is pending. A non-null snapshotFrame
                // stops a second frame from starting another conversion for the same request.
                if (snapshotListener != null) {
                    if (snapshotFrame != null) {
                        return;
                    }
                    snapshotFrame = videoFrame;
                    Bitmap bitmap = MediaUtils.frameToBitmap(videoFrame);

                    // Check if bitmap is empty
                    Bitmap emptyBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    // A frame that matches a fresh bitmap of the same width, height and config is
                    // treated as empty and reported as error code 1 instead of a snapshot.
                    if (bitmap.sameAs(emptyBitmap)) {
                        snapshotListener.onError(new MilatroError(1, "Snapshot false"));
                    } else {
                        snapshotListener.onSuccess(bitmap);
                    }

                    // Clearing both fields ends the request, so later frames are only forwarded
                    // until a new listener is set.
                    snapshotListener = null;
                    snapshotFrame = null;
                }
            }
        };
    }

    /**
     * Callbacks from the media session to its owner. CallPeerObserver calls onIceCandidate,
     * onAddStream and onIceStateChange on the client's executor.
     */
    public interface CallListener {
        void onSessionDescription(CodeMessagePair sessionDescription);

        void onIceCandidate(IceCandidateInfo iceCandidate);

        void onIceStateChange(IceConnectionState iceState);

        void onAddStream(MediaStream mediaStream);

        /**
         * Has the same seven names as WebRTC's PeerConnection.IceConnectionState, and
         * CallPeerObserver maps one onto the other.
         */
        enum IceConnectionState {
            NEW,
            CHECKING,
            CONNECTED,
            COMPLETED,
            FAILED,
            DISCONNECTED,
            CLOSED;
        }
    }
}
