/*
 * Manages one WebRTC media track in a room, either published from this device or subscribed to.
 * createLocalMedia or startScreenCapture builds the capture chain and fills localStream. publish
 * and subscribe then call connect, which creates the peer connection and starts an offer. ICE
 * candidates wait in pendingCandidates until the connected and remoteReady flags both allow them.
 * renderView and renderView2 attach video to a lazily created view, the notification methods
 * report enable state to the server through the client's request queue, and release disposes the
 * native objects.
 */
package com.milatro.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.milatro.MilatroClient;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.AbstractCollection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RendererCommon;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import unnamed.RequestRegistry;
import unnamed.MilatroPacket;
import unnamed.RequestType;
import unnamed.LocalSdpObserver2;
import unnamed.ConnectionQueueThread;
import unnamed.IceCandidateInfo;
import unnamed.MediaConstraintsUtil;
import unnamed.StringBuilderUtils;
import unnamed.IceServer;
import unnamed.ScreenFrameObserver;

public class MilatroVideoTrack {
    /**
     * Read by connect to build the offer constraints; mute and enableVideo change the tracks, not
     * these flags.
     */
    public boolean audioOn = true;
    public boolean videoOn = true;
    /**
     * connect asks to receive video when this is true, even if videoOn is false.
     */
    public boolean screenCapture = false;
    public boolean recording = false;
    // The camera faces the user: createLocalMedia prefers a front camera
    public boolean frontMode = true;
    /**
     * Server-side identifier returned by getId and sent as serverTrackId in the enable/disable
     * notifications.
     */
    public String serverTrackId;
    public String userId;
    public String roomId;
    public String mediaId;
    public String label;
    /**
     * Together with remoteReady, decides whether handleIceCandidate applies a candidate now or
     * queues it.
     */
    public boolean connected;
    public boolean remoteReady;
    /**
     * FIFO buffer of candidates that arrived before both flags were set; drained in arrival order.
     */
    public LinkedBlockingQueue<IceCandidateInfo> pendingCandidates = new LinkedBlockingQueue<>();
    /**
     * Chooses the render source (videoTrack vs. first track of localStream) and whether release
     * also disposes the capturer, video source and texture helper.
     */
    public boolean local;
    public Listener listener;
    public TrackType trackType = TrackType.CAMERA;
    public PeerConnection peerConnection;
    /**
     * Holds the tracks created by createLocalMedia or startScreenCapture; connect adds it to the
     * peer connection only when publishing.
     */
    public MediaStream localStream;
    public SurfaceViewRenderer surfaceView;
    public TextureViewRenderer textureView;
    public VideoTrack videoTrack;
    public AudioTrack audioTrack;
    public VideoCapturer capturer;
    public VideoSource videoSource;
    public AudioSource audioSource;
    private SurfaceTextureHelper surfaceTextureHelper;
    public MilatroClient client;
    /**
     * Shared per-context instance stored by connect and the capture methods; the snapshot methods
     * need it to be set first.
     */
    public AnimationSettings rtcContext;

    public enum MediaType {
        AUDIO((short)1),
        VIDEO((short)2);

        /**
         * Only 2 maps to VIDEO; any other value, such as 0, 1 or 7, returns AUDIO.
         */
        public static MediaType getType(int v) {
            if (v == 2) {
                return VIDEO;
            }
            return AUDIO;
        }

        MediaType(int i) {
            this.value = (short)i;
        }

        private final short value;

        public short getValue() {
            return value;
        }
    }

    /**
     * Each constant carries a short code readable through getValue.
     */
    public enum TrackType {
        CAMERA((short)0),
        SCREEN((short)1),
        PLAYER((short)2);

        TrackType(int i) {
            this.value = (short)i;
        }

        private final short value;

        public short getValue() {
            return value;
        }
    }

    public interface Listener {
        void onMediaAvailable();
        void onMediaStateChange(MediaState state);
    }

    public enum MediaState {
        CONNECTED(0),
        DISCONNECTED(1);

        MediaState(int i) {
            this.value = (short)i;
        }

        private final short value;

        public short getValue() {
            return value;
        }
    }

    /**
     * Plain holder read by createLocalMedia; booleans default to false and a null videoDimensions
     * makes createLocalMedia fall back to 800x480.
     */
    public static class Options {
        private boolean audio;
        private boolean screen;
        private boolean video;
        private VideoDimensions videoDimensions;

        public void audio(boolean audio) {
            this.audio = audio;
        }

        public boolean audioEnabled() {
            return audio;
        }

        public VideoDimensions getVideoDimensions() {
            return videoDimensions;
        }

        public boolean isScreenCapture() {
            return screen;
        }

        public void screen(boolean screen) {
            this.screen = screen;
        }

        public void video(boolean video) {
            this.video = video;
        }

        public void videoDimensions(VideoDimensions videoDimensions) {
            this.videoDimensions = videoDimensions;
        }

        public boolean videoEnabled() {
            return video;
        }
    }

    /**
     * Returns the flag set by setAudioOn, not whether audioTrack is currently enabled.
     */
    public boolean audioEnabled() {
        return audioOn;
    }

    public boolean videoEnabled() {
        return videoOn;
    }

    /**
     * Only toggles the track; videoOn keeps its value, and nothing happens before a video track
     * exists.
     */
    public void enableVideo(boolean enabled) {
        if (videoTrack != null) {
            videoTrack.setEnabled(enabled);
        }
    }

    public String getId() {
        return serverTrackId;
    }

    public String getRoomId() {
        return roomId;
    }

    public TrackType getTrackType() {
        return trackType;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Lazily creates and caches the renderer; renderView uses the surfaceView field directly, so
     * this must be called before rendering.
     */
    public SurfaceViewRenderer getView(Context context) {
        if (surfaceView == null) {
            surfaceView = new SurfaceViewRenderer(context);
        }

        return surfaceView;
    }

    /**
     * Same lazy caching as getView, for the TextureViewRenderer that renderView2 draws into.
     */
    public TextureViewRenderer getView2(Context context) {
        if (textureView == null) {
            textureView = new TextureViewRenderer(context);
        }

        return textureView;

    }

    public boolean isLocal() {
        return local;
    }

    /**
     * Must be set before rendering or releasing so those take the local paths.
     */
    public final void markLocal() {
        local = true;
    }

    public boolean isScreenCapture() {
        return screenCapture;
    }

    /**
     * Inverts the argument: mute(true) disables the audio track; without an audio track it does
     * nothing.
     */
    public void mute(boolean mute) {
        if (audioTrack != null) {
            audioTrack.setEnabled(!mute);
        }
    }

    /**
     * Publishing adds localStream to the new peer connection, so local media should exist before
     * this call.
     */
    public void publish(Context context) {
        connect(context, true);
    }

    /**
     * Each field is nulled after disposal, so a second call skips what is already gone.
     */
    public void release() {
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }

        if (surfaceView != null) {
            surfaceView.release();
            surfaceView = null;
        }

        if (textureView != null) {
            textureView.release();
            textureView = null;
        }

        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }

        // Capturer, video source and texture helper are only created for local media, so only
        // local tracks dispose them; capture is stopped before the capturer is disposed.
        if (local) {
            if (capturer != null) {
                try {
                    capturer.stopCapture();
                } catch (InterruptedException e) {
                    // An interruption while stopping capture is rethrown unchecked and ends the
                    // method at this point.
                    throw new RuntimeException(e);
                }
                capturer.dispose();
                capturer = null;
            }

            if (videoSource != null) {
                videoSource.dispose();
                videoSource = null;
            }

            if (surfaceTextureHelper != null) {
                surfaceTextureHelper.dispose();
                surfaceTextureHelper = null;
            }
        }
    }

    public void renderView(boolean mediaOverlay) {
        renderView(mediaOverlay, RendererCommon.ScalingType.SCALE_ASPECT_FIT, null);
    }

    public void renderView(boolean mediaOverlay, RendererCommon.RendererEvents rendererEvents) {
        renderView(mediaOverlay, RendererCommon.ScalingType.SCALE_ASPECT_FIT, rendererEvents);
    }

    public void renderView(boolean mediaOverlay, RendererCommon.ScalingType scaleType) {
        renderView(mediaOverlay, scaleType, null);
    }

    /**
     * Re-initialises the cached SurfaceViewRenderer with the shared EGL context and adds it as a
     * sink of the chosen video track; returns early when there is no track to show.
     */
    public void renderView(boolean mediaOverlay, RendererCommon.ScalingType scaleType, RendererCommon.RendererEvents rendererEvents) {
        VideoTrack videoTrack;
        SurfaceViewRenderer surfaceViewRenderer;
        if (isLocal()) {
            videoTrack = this.videoTrack;
            // A device without a camera has no local video track to show.
            if (videoTrack == null) {
                return;
            }
            surfaceViewRenderer = this.surfaceView;
            // Releasing first lets the same renderer be initialised again on repeated calls.
            surfaceViewRenderer.release();
            surfaceViewRenderer.setEnableHardwareScaler(true);
            surfaceViewRenderer.init(AnimationSettings.eglContext, rendererEvents);
            // A null scaleType leaves the renderer's current scaling unchanged.
            if (scaleType != null) {
                switch (scaleType) {
                    case SCALE_ASPECT_BALANCED:
                        surfaceViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                        break;
                    case SCALE_ASPECT_FILL:
                        surfaceViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                        break;
                    case SCALE_ASPECT_FIT:
                        surfaceViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                        break;
                }
            }
        } else {
            // Non-local tracks render the first video track of localStream; with no stream or an
            // empty track list nothing is drawn.
            MediaStream localStream = this.localStream;
            if (localStream == null) {
                return;
            }
            List<VideoTrack> videoTracks = localStream.videoTracks;
            if (videoTracks == null || videoTracks.size() <= 0) {
                return;
            }
            videoTrack = this.localStream.videoTracks.get(0);
            surfaceViewRenderer = this.surfaceView;
            surfaceViewRenderer.release();
            surfaceViewRenderer.setEnableHardwareScaler(true);
            surfaceViewRenderer.init(AnimationSettings.eglContext, rendererEvents);
            if (scaleType != null) {
                switch (scaleType) {
                    case SCALE_ASPECT_BALANCED:
                        surfaceViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                        break;
                    case SCALE_ASPECT_FILL:
                        surfaceViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                        break;
                    case SCALE_ASPECT_FIT:
                        surfaceViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                        break;
                }
            }
        }
        // Applies to both branches and controls whether this surface is stacked above other media
        // surfaces.
        surfaceViewRenderer.setZOrderMediaOverlay(mediaOverlay);
        videoTrack.addSink(surfaceViewRenderer);
    }

    public void renderView2() {
        renderView2(RendererCommon.ScalingType.SCALE_ASPECT_FIT, null);
    }

    public void renderView2(RendererCommon.RendererEvents rendererEvents) {
        renderView2(RendererCommon.ScalingType.SCALE_ASPECT_FIT, rendererEvents);
    }

    public void renderView2(RendererCommon.ScalingType scaleType) {
        renderView2(scaleType, null);

    }

    /**
     * Same flow as renderView but targets the TextureViewRenderer and has no Z-order step;
     * getView2 must have created the view first.
     */
    public void renderView2(RendererCommon.ScalingType scalingType, RendererCommon.RendererEvents rendererEvents) {
        VideoTrack videoTrack;
        TextureViewRenderer textureViewRenderer;
        if (isLocal()) {
            videoTrack = this.videoTrack;
            // A device without a camera has no local video track to show.
            if (videoTrack == null) {
                return;
            }
            textureViewRenderer = this.textureView;
            textureViewRenderer.release();
            textureViewRenderer.setEnableHardwareScaler(true);
            textureViewRenderer.init(AnimationSettings.eglContext, rendererEvents);
            if (scalingType != null) {
                switch (scalingType) {
                    case SCALE_ASPECT_BALANCED:
                        textureViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                        break;
                    case SCALE_ASPECT_FILL:
                        textureViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                        break;
                    case SCALE_ASPECT_FIT:
                        textureViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                        break;
                }
            }
        } else {
            MediaStream localStream = this.localStream;
            if (localStream == null) {
                return;
            }
            List<VideoTrack> videoTracks = localStream.videoTracks;
            if (videoTracks == null || videoTracks.size() <= 0) {
                return;
            }
            videoTrack = this.localStream.videoTracks.get(0);
            textureViewRenderer = this.textureView;
            textureViewRenderer.release();
            textureViewRenderer.setEnableHardwareScaler(true);
            textureViewRenderer.init(AnimationSettings.eglContext, rendererEvents);
            if (scalingType != null) {
                switch (scalingType) {
                    case SCALE_ASPECT_BALANCED:
                        textureViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                        break;
                    case SCALE_ASPECT_FILL:
                        textureViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                        break;
                    case SCALE_ASPECT_FIT:
                        textureViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                        break;
                }
            }
        }
        // Adding the sink is the last step, so frames only arrive after init and scaling are set.
        videoTrack.addSink(textureViewRenderer);
    }

    /**
     * Builds an enable/disable packet for audio, registers the listener under a fresh request id,
     * and queues the packet on the client's sender.
     */
    public void sendAudioEnableNotification(boolean enable, StatusListener statusListener) {
        int requestId;
        // The id is incremented under the shared lock so concurrent requests never receive the
        // same id, e.g. two callers after id 41 get 42 and 43.
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        // The listener is registered before the packet is queued, keyed by the same requestId the
        // packet carries.
        if (statusListener != null) {
            RequestRegistry.statusListeners.put(requestId, statusListener);
        }
        MilatroClient client = this.client;
        String roomId = this.roomId;
        String mediaId = this.serverTrackId;
        MilatroPacket packet = new MilatroPacket(RequestType.VIDEO_ROOM_ENABLE_DISABLE_AUDIO_VIDEO);
        packet.put("requestId", requestId);
        packet.put("roomId", roomId);
        // 1 equals MediaType.AUDIO's value.
        packet.put("mediaType", 1);
        packet.put("enable", enable);
        packet.put("serverTrackId", mediaId);
        // With no request sender, the packet is not sent.
        ConnectionQueueThread requestSender = client.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    /**
     * Same request flow as sendAudioEnableNotification, but marks the packet as video.
     */
    public void sendVideoEnableNotification(boolean enable, StatusListener statusListener) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (statusListener != null) {
            RequestRegistry.statusListeners.put(requestId, statusListener);
        }
        MilatroClient client = this.client;
        String roomId = this.roomId;
        String mediaId = this.serverTrackId;
        MilatroPacket packet = new MilatroPacket(RequestType.VIDEO_ROOM_ENABLE_DISABLE_AUDIO_VIDEO);
        packet.put("requestId", requestId);
        packet.put("roomId", roomId);
        // 2 equals MediaType.VIDEO's value.
        packet.put("mediaType", 2);
        packet.put("enable", enable);
        packet.put("serverTrackId", mediaId);
        ConnectionQueueThread requestSender = client.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the callback on the shared context; if rtcContext has not been set yet, the
     * callback is dropped.
     */
    public void snapshotLocal(CallbackListener<Bitmap> callbackListener) {
        if (rtcContext != null) {
            rtcContext.localSnapshotCallback = callbackListener;
        }
    }

    /**
     * Stores the callback for screen snapshots on the shared context, with the same rtcContext
     * precondition as snapshotLocal.
     */
    public void snapshotScreen(CallbackListener<Bitmap> callbackListener) {
        if (rtcContext != null) {
            rtcContext.screenSnapshotCallback = callbackListener;
        }
    }

    /**
     * Subscribing creates the peer connection and offer without adding localStream.
     */
    public void subscribe(Context context) {
        connect(context, false);
    }

    /**
     * Only a camera capturer can switch; with a screen capturer or no capturer the call returns
     * and the listener is never called.
     */
    public void switchCamera(StatusListener statusListener) {
        VideoCapturer videoCapturer = capturer;
        if (videoCapturer == null || !(videoCapturer instanceof CameraVideoCapturer)) {
            return;
        }
        ((CameraVideoCapturer) videoCapturer).switchCamera(new CameraSwitchStatusAdapter(statusListener));
    }

    /**
     * Switches to the given camera id, with the same early return when the capturer is not a
     * camera.
     */
    public void switchCamera(StatusListener statusListener, String cameraId) {
        VideoCapturer videoCapturer = capturer;
        if (videoCapturer == null || !(videoCapturer instanceof CameraVideoCapturer)) {
            return;
        }
        ((CameraVideoCapturer) videoCapturer).switchCamera(new CameraSwitchStatusAdapterWithId(statusListener), cameraId);
    }

    /**
     * Builds a local stream holding one screen video track; no audio track is made, and
     * videoDimensions must be non-null.
     */
    public final void startScreenCapture(Activity context, VideoDimensions videoDimensions, ScreenCapturerAndroid screenCapturer) {
        AnimationSettings rtcContext = AnimationSettings.getInstance(context);
        this.rtcContext = rtcContext;
        // getClass throws a NullPointerException here if getInstance returned null, stopping
        // before any media object is created.
        rtcContext.getClass();
        // Stream and track ids get a millisecond timestamp suffix so repeated captures produce
        // distinct ids.
        MediaStream createLocalMediaStream = AnimationSettings.peerConnectionFactory.createLocalMediaStream(StringBuilderUtils.fromString("ARDAMS").append(System.currentTimeMillis()).toString());
        localStream = createLocalMediaStream;
        // The helper's thread receives the captured frames, using the shared EGL context.
        SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create("CaptureScreenThread", AnimationSettings.eglContext);
        this.surfaceTextureHelper = surfaceTextureHelper;
        VideoSource videoSource = AnimationSettings.peerConnectionFactory.createVideoSource(screenCapturer.isScreencast());
        // ScreenFrameObserver gets both the shared context and the video source to handle the
        // captured frames.
        screenCapturer.initialize(surfaceTextureHelper, context, new ScreenFrameObserver(rtcContext, videoSource));
        // Captures at the requested size and a fixed 30 frames per second.
        screenCapturer.startCapture(videoDimensions.width, videoDimensions.height, 30);
        videoTrack = AnimationSettings.peerConnectionFactory.createVideoTrack(StringBuilderUtils.fromString("ARDAMSv0").append(System.currentTimeMillis()).toString(), videoSource);
        this.videoSource = videoSource;
        // Storing the capturer lets release stop and dispose it; screenCapture is not set here,
        // setScreenCapture does that.
        capturer = screenCapturer;
        createLocalMediaStream.addTrack(videoTrack);
    }

    /**
     * Only changes the flag that connect reads later.
     */
    public final void setAudioOn(boolean v) {
        this.audioOn = v;
    }

    public final void setScreenCapture(boolean v) {
        this.screenCapture = v;
    }

    public final void setVideoOn(boolean v) {
        this.videoOn = v;
    }

    /**
     * Builds localStream with an audio track and a camera track as options request; without a
     * usable camera it returns after the audio part, leaving videoTrack null.
     */
    public final void createLocalMedia(Context context, Options options) {
        AnimationSettings rtcContext = AnimationSettings.getInstance(context);
        this.rtcContext = rtcContext;
        rtcContext.getClass();
        // All audio processing keys go in as mandatory constraints, but the audio source that uses
        // them is only created when audio is enabled.
        MediaConstraints mediaConstraints = new MediaConstraints();
        MediaConstraintsUtil.addKeyValuePair("googEchoCancellation", "true", mediaConstraints.mandatory);
        MediaConstraintsUtil.addKeyValuePair("googExperimentalEchoCancellation", "true", mediaConstraints.mandatory);
        MediaConstraintsUtil.addKeyValuePair("googAutoGainControl", "true", mediaConstraints.mandatory);
        MediaConstraintsUtil.addKeyValuePair("googExperimentalAutoGainControl", "true", mediaConstraints.mandatory);
        MediaConstraintsUtil.addKeyValuePair("googHighpassFilter", "true", mediaConstraints.mandatory);
        MediaConstraintsUtil.addKeyValuePair("googNoiseSuppression", "true", mediaConstraints.mandatory);
        MediaConstraintsUtil.addKeyValuePair("googExperimentalNoiseSuppression", "true", mediaConstraints.mandatory);
        MediaConstraintsUtil.addKeyValuePair("googAudioMirroring", "false", mediaConstraints.mandatory);
        MediaStream createLocalMediaStream = AnimationSettings.peerConnectionFactory.createLocalMediaStream(StringBuilderUtils.fromString("ARDAMS").append(System.currentTimeMillis()).toString());
        localStream = createLocalMediaStream;
        // The audio source is kept so release can dispose it.
        if (options.audioEnabled()) {
            AudioSource createAudioSource = AnimationSettings.peerConnectionFactory.createAudioSource(mediaConstraints);
            AudioTrack createAudioTrack = AnimationSettings.peerConnectionFactory.createAudioTrack(StringBuilderUtils.fromString("ARDAMSa0").append(System.currentTimeMillis()).toString(), createAudioSource);
            audioTrack = createAudioTrack;
            audioSource = createAudioSource;
            createLocalMediaStream.addTrack(createAudioTrack);
        }

        if (options.videoEnabled()) {
            // Default capture size, replaced further down by options' dimensions when they are
            // set.
            int width = 800;
            int height = 480;
            // Camera2 is used when the device supports it; otherwise the Camera1 enumerator is
            // used.
            boolean isSupported = Camera2Enumerator.isSupported(context.getApplicationContext());
            CameraEnumerator cameraEnumerator = null;
            VideoCapturer videoCapturer = null;
            // Prefer a front-facing camera, otherwise take the first other camera that opens
            if (isSupported) {
                cameraEnumerator = new Camera2Enumerator(context.getApplicationContext());
                String[] deviceNames = cameraEnumerator.getDeviceNames();
                for (String n : deviceNames) {
                    if (cameraEnumerator.isFrontFacing(n)) {
                        videoCapturer = cameraEnumerator.createCapturer(n, null);
                        if (videoCapturer != null) {
                            break;
                        }
                    }
                }

                // Second pass: with no front camera available, the first other camera that yields
                // a capturer is taken.
                if (videoCapturer == null) {
                    for (String n : deviceNames) {
                        if (!cameraEnumerator.isFrontFacing(n)) {
                            VideoCapturer videoCapturer2 = cameraEnumerator.createCapturer(n, null);
                            if (videoCapturer2 != null) {
                                videoCapturer = videoCapturer2;
                                break;
                            }
                        }
                    }
                }
            } else {
                // The same two-pass choice of front camera, then any other camera, using the
                // Camera1 enumerator.
                cameraEnumerator = new Camera1Enumerator(true);
                String[] deviceNames = cameraEnumerator.getDeviceNames();
                String[] deviceNames2 = deviceNames;
                for (String n : deviceNames) {
                    if (cameraEnumerator.isFrontFacing(n)) {
                        videoCapturer = cameraEnumerator.createCapturer(n, null);
                        if (videoCapturer != null) {
                            break;
                        }
                    }
                }

                if (videoCapturer == null) {
                    for (String n : deviceNames2) {
                        if (!cameraEnumerator.isFrontFacing(n)) {
                            VideoCapturer videoCapturer2 = cameraEnumerator.createCapturer(n, null);
                            if (videoCapturer2 != null) {
                                videoCapturer = videoCapturer2;
                                break;
                            }
                        }
                    }
                }
            }

            // No capturer means no video track; the stream keeps only what the audio step added.
            if (videoCapturer == null) {
                return;
            }
            // The texture helper is created on a capture thread sharing the EGL context and is
            // stored so release can dispose it.
            SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", AnimationSettings.eglContext);
            this.surfaceTextureHelper = surfaceTextureHelper;
            VideoSource createVideoSource = AnimationSettings.peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());
            // Example: options with 1280x720 start capture at 1280x720, otherwise at 800x480, both
            // at 30 fps.
            if (options.getVideoDimensions() != null) {
                width = options.getVideoDimensions().width;
                height = options.getVideoDimensions().height;
            }
            // CapturerEventsObserver receives the shared context and the video source.
            videoCapturer.initialize(surfaceTextureHelper, context, new CapturerEventsObserver(rtcContext, createVideoSource));
            videoCapturer.startCapture(width, height, 30);
            VideoTrack createVideoTrack = AnimationSettings.peerConnectionFactory.createVideoTrack(StringBuilderUtils.fromString("ARDAMSv0").append(System.currentTimeMillis()).toString(), createVideoSource);
            videoTrack = createVideoTrack;
            videoSource = createVideoSource;
            capturer = videoCapturer;
            createLocalMediaStream.addTrack(createVideoTrack);
        }
    }

    /**
     * Creates this track's peer connection and starts an offer, both for publishing (isLocal) and
     * subscribing. ICE servers are copied from MilatroVideo.iceServers on every call.
     */
    public final void connect(Context context, boolean isLocal) {
        // Each ICE server entry becomes a WebRTC IceServer with its URI, username and password,
        // keeping list order.
        AbstractCollection iceServerList = MilatroVideo.iceServers;
        LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();
        for (IceServer iceServerData : (AbstractCollection<IceServer>) iceServerList) {
            iceServers.add(new PeerConnection.IceServer(iceServerData.uri, iceServerData.username, iceServerData.password));
        }

        // Balanced bundling, required RTCP mux, continual gathering, no TCP candidates and Plan B
        // SDP semantics.
        PeerConnection.RTCConfiguration conf = new PeerConnection.RTCConfiguration(iceServers);
        conf.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
        conf.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        conf.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        conf.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        conf.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;

        AnimationSettings rtcContext = AnimationSettings.getInstance(context);
        this.rtcContext = rtcContext;
        PeerConnectionObserver pc = new PeerConnectionObserver(this);
        // Creation is synchronized on the shared context instance, serialising it with other code
        // that locks the same instance.
        synchronized (rtcContext) {
            peerConnection = AnimationSettings.peerConnectionFactory.createPeerConnection(conf, pc);
        }

        // Only publishing sends localStream; subscribe creates a connection without local tracks.
        if (isLocal) {
            peerConnection.addStream(localStream);
        }

        MediaConstraints sdpMediaConstraints = new MediaConstraints();
        // Example: audioOn false, videoOn false, screenCapture true gives OfferToReceiveAudio
        // false and OfferToReceiveVideo true.
        MediaConstraintsUtil.addKeyValuePair("OfferToReceiveAudio", audioOn ? "true" : "false", sdpMediaConstraints.mandatory);
        boolean needVideo = videoOn || screenCapture;
        MediaConstraintsUtil.addKeyValuePair("OfferToReceiveVideo", needVideo ? "true" : "false", sdpMediaConstraints.mandatory);

        // The offer is started on every connect, for both publishing and subscribing.
        peerConnection.createOffer(new LocalSdpObserver2(this, true), sdpMediaConstraints);
    }

    public final void setTrackType(TrackType trackType) {
        this.trackType = trackType;
    }

    // Candidates are queued until the connection and the remote side are both ready
    public final void handleIceCandidate(IceCandidateInfo candidateInfo) {
        synchronized (this) {
            // Queue when either flag is false, so candidates arriving early are not applied before
            // the connection is ready.
            if (!connected || !remoteReady) {
                pendingCandidates.add(candidateInfo);
                return;
            }
            // Earlier candidates are applied first, in arrival order, before the candidate just
            // received.
            while (!pendingCandidates.isEmpty()) {
                IceCandidateInfo pending = pendingCandidates.poll();
                synchronized (this) {
                    IceCandidate iceCandidate = new IceCandidate(pending.sdpMid, pending.sdpMLineIndex, pending.sdp);
                    peerConnection.addIceCandidate(iceCandidate);
                }
            }

            // Java monitors are reentrant, so this block re-enters the lock already held by the
            // outer block.
            synchronized (this) {
                IceCandidate iceCandidate = new IceCandidate(candidateInfo.sdpMid, candidateInfo.sdpMLineIndex, candidateInfo.sdp);
                peerConnection.addIceCandidate(iceCandidate);
            }
        }
    }
}
