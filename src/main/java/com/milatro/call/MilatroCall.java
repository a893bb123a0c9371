/*
 * Represents one audio or video call. It builds signaling packets for starting, answering,
 * ringing, rejecting, holding, transferring and ending the call, and queues them on the client's
 * request sender, each tagged with an id drawn from the shared RequestRegistry counter under its
 * lock. Media is handled by a CallMediaSession. Its events arrive through sessionListener, which
 * turns local SDP and ICE candidates into CALL_SDP_CANDIDATE packets and moves callStatus from 200
 * to 1000 once ICE connects. Most public operations do their work on the client's executor, so
 * state changes happen on that thread rather than the caller's. Timers poll whether the call still
 * exists and collect stats; cleanup cancels them, releases media and renderers, and uploads the
 * stats.
 */
package com.milatro.call;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.exception.MilatroException;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.video.TextureViewRenderer;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

import unnamed.CallbackUtils;
import unnamed.CameraSwitchCallback;
import unnamed.CodeMessagePair;
import unnamed.ConnectionQueueThread;
import unnamed.IceCandidateInfo;
import unnamed.IceServer;
import unnamed.MediaUtils;
import unnamed.MuteTrackTask;
import unnamed.ParamUtils;
import unnamed.PendingEventPayload;
import unnamed.PushTokenStore;
import unnamed.RequestRegistry;
import unnamed.RequestType;
import unnamed.MilatroPacket;
import unnamed.MilatroRequests;

/**
 * Call status is kept as numeric codes written by this class: 180 after ringing, 200 after
 * answering, 1000 once ICE connects on an answered call, and 487 after hangup. The code 486 is
 * sent on reject and on hangup of an unanswered incoming call. Hold, unhold, transfer and hangup
 * branch on these values.
 */
@SuppressWarnings("unused")
public class MilatroCall {
    /**
     * Taken from the client at construction and used for permission checks, camera enumeration,
     * renderer creation and the stats store.
     */
    public Context context;

    /**
     * Most operations throw MilatroException before doing any work when this is null.
     */
    public MilatroClient client;
    /**
     * Null for a call built with the three-argument constructor until it is set elsewhere. While
     * it is null, hangup sends no server request and cleanup skips the map removals.
     */
    public String callId;
    public String fromUserId;
    public String toUserId;
    /**
     * Decides whether answer and makeCall also require the CAMERA permission, and makes hold and
     * unHold refuse with error -1.
     */
    public boolean isVideoCall;
    /**
     * Set only by the three-argument constructor. Hangup of a non-outgoing call whose status is
     * neither 200 nor 1000 sends state 486 instead of CALL_STOP.
     */
    public boolean isOutgoing;
    /**
     * Created in answer when a pending request exists, and null before that and after cleanup.
     * Every media operation checks it first, so calling one without a session silently does
     * nothing.
     */
    public CallMediaSession mediaSession;
    /**
     * Appended to callId to form the key into client.sdpMessages and client.pendingSignals.
     * Cleanup removes those entries only when this is non-empty.
     */
    public String keySuffix;
    public Timer statsTimer;
    /**
     * Created empty in answer and drained by uploadStats, which replaces it with a fresh empty
     * array after sending.
     */
    public JSONArray statsArray;
    public StatsTask statsTask;
    /**
     * Created at most once by startExistCallCheck; cleanup cancels it and nulls it.
     */
    public Timer existCallTimer;

    public MediaStream localStream;
    public MediaStream remoteStream;
    /**
     * True only when initCameras found both a front-facing and a back-facing device. The
     * one-argument switchCamera uses it to decide whether a switch is attempted.
     */
    public boolean hasBothCameras = false;
    /**
     * When true, answer reports error -2 without answering, and hangup sends no request to the
     * server.
     */
    public boolean answeredElsewhere;
    /**
     * The four renderers are created lazily by their getters, reused until cleanup releases them,
     * and then replaced with null.
     */
    public SurfaceViewRenderer localView;
    public TextureViewRenderer localView2;
    public SurfaceViewRenderer remoteView;
    public TextureViewRenderer remoteView2;
    /**
     * Passed to every renderer's init in the render methods.
     */
    public EglBase.Context eglContext;
    public String fromAlias;
    public String toAlias;
    public String customId;
    public String customData;
    /**
     * Read by SwitchCameraTask to choose the opposite camera; it starts as front.
     */
    public boolean isFrontCamera = true;
    /**
     * Stays empty when initCameras finds no matching device. An empty name counts as absent for
     * hasBothCameras and for the switchCamera error message.
     */
    public String frontCameraName = "";
    public String backCameraName = "";

    public boolean isAppToPhoneCall;
    /**
     * Set in answer as the inverse of the pending request's fromInternal flag.
     */
    public boolean isPhoneToAppCall;
    /**
     * Applied to the media session through MuteTrackTask both in mute() and when a remote stream
     * arrives, so a value set before media connects still takes effect.
     */
    public boolean mute;
    /**
     * When false, answer also starts the one-second CallStatsTask in addition to the three-second
     * stats task.
     */
    public boolean isP2P;

    /**
     * Holds the id of the latest request made by answer, hangup, reject, ringing or makeCall. Each
     * of these overwrites it. Hold, transfer, info and DTMF use local ids instead.
     */
    public int requestId;
    public int callStatus;
    /**
     * 3 * 60 * 1000 = 180000 ms, used as both the delay and the period of the existence check.
     */
    public long requestTimeoutMs = 3 * 60 * 1000;

    /**
     * Set to ANSWERED in answer and to ENDED in hangup; answer refuses to proceed once it is
     * ENDED.
     */
    public SignalingState signalingState;
    public boolean isMediaReady;
    public boolean isOnHold;
    /**
     * Answer drains the queued remote candidates only when this is set.
     */
    public boolean hasQueuedMessages;
    public boolean isHandled;

    /**
     * Assigned through setCallListener on the executor and may be null. Every use in this class is
     * guarded by a null check.
     */
    public MilatroCallListener callListener;

    public CallStatsTask statusTask;
    public Timer statusTimer;
    public long callStartTime;
    public int retryCount;

    /**
     * Returned unchanged by getCustomDataFromYourServer.
     */
    public String customDataFromServer;
    public int quality;

    /**
     * Bridges CallMediaSession events into signaling packets and listener callbacks; answer passes
     * it to the session it builds.
     */
    public CallMediaSession.CallListener sessionListener = new CallMediaSession.CallListener() {
        @Override
        public void onSessionDescription(CodeMessagePair codeMessagePair) {
            // Wraps the local description as {sdp, type}. Code 1 maps to offer, 3 to answer and 2
            // to pranswer. Any other code leaves "type" out, so only the sdp is sent.
            try {
                JSONObject obj = new JSONObject();
                obj.put("sdp", codeMessagePair.message);
                if (codeMessagePair.code == 1) {
                    obj.put("type", "offer");
                } else if (codeMessagePair.code == 3) {
                    obj.put("type", "answer");
                } else if (codeMessagePair.code == 2) {
                    obj.put("type", "pranswer");
                }
                MilatroPacket out = new MilatroPacket(RequestType.CALL_SDP_CANDIDATE);
                out.put("callId", callId);
                out.put("data", obj);
                // Every packet id comes from incrementing the shared counter under
                // RequestRegistry.lock, so two threads in this class cannot draw the same id.
                synchronized (RequestRegistry.lock) {
                    out.put("requestId", ++RequestRegistry.lastRequestId);
                }
                out.put("type", "sdp");
                // SDP is queued whatever the connection state, unlike candidates once status
                // reaches 1000.
                client.requestSender.enqueue(out);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onIceCandidate(IceCandidateInfo candidate) {
            try {
                // The candidate is sent as {sdpMid, sdpMLineIndex, candidate}, with the candidate
                // line taken from the sdp field.
                JSONObject obj = new JSONObject();
                obj.put("sdpMid", candidate.sdpMid);
                obj.put("sdpMLineIndex", candidate.sdpMLineIndex);
                obj.put("candidate", candidate.sdp);
                MilatroPacket out = new MilatroPacket(RequestType.CALL_SDP_CANDIDATE);
                out.put("callId", callId);
                synchronized (RequestRegistry.lock) {
                    out.put("requestId", ++RequestRegistry.lastRequestId);
                }
                out.put("type", "candidate");
                out.put("data", obj);
                ConnectionQueueThread queue;
                // Both branches use the same sender; the status only decides whether the
                // connection check applies. For example, at status 200 a candidate is always
                // queued, while at status 1000 it is queued only when isConnected returns true.
                if (callStatus < 1000) {
                    queue = client.requestSender;
                } else {
                    // Once talking, candidates are only sent while the client is connected
                    if (!client.isConnected()) {
                        return;
                    }
                    queue = client.requestSender;
                }
                queue.enqueue(out);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAddStream(MediaStream mediaStream) {
            // The stream is stored before the listener is notified, so the listener can call
            // renderRemoteView from inside onRemoteStream.
            remoteStream = mediaStream;
            if (callListener != null) {
                callListener.onRemoteStream(MilatroCall.this);
            }
            // Reapplies the current mute flag to the new media, so a mute chosen before the remote
            // stream arrived is not lost.
            CallMediaSession.executor.execute(new MuteTrackTask(mediaSession, mute));
        }

        @Override
        public void onIceStateChange(CallMediaSession.CallListener.IceConnectionState state) {
            // Only status 200 is promoted to 1000; any other status, such as 180, keeps its value,
            // but the listener still hears CONNECTED. DISCONNECTED leaves callStatus unchanged,
            // and other ICE states are ignored.
            if (state == CallMediaSession.CallListener.IceConnectionState.CONNECTED) {
                if (callStatus == 200) {
                    callStatus = 1000;
                }
                if (callListener != null) {
                    callListener.onMediaStateChange(MilatroCall.this, MediaState.CONNECTED);
                }
            }
            if (state == CallMediaSession.CallListener.IceConnectionState.DISCONNECTED) {
                if (callListener != null) {
                    callListener.onMediaStateChange(MilatroCall.this, MediaState.DISCONNECTED);
                }
            }
        }
    };

    /**
     * Outgoing call: it has no callId yet, is not put in the call map and starts no existence
     * check. makeCall later registers it by request id.
     */
    public MilatroCall(MilatroClient client, String fromId, String toId) {
        this.context = client.getContext();
        this.client = client;
        this.fromUserId = fromId;
        this.toUserId = toId;
        this.isOutgoing = true;
        this.initCameras();
    }

    /**
     * Call with a known id: it is registered in the client's call map under callId and existence
     * polling starts at once. isOutgoing keeps its default of false.
     */
    public MilatroCall(MilatroClient client, String callId, String fromId, String toId) {
        this.callId = callId;
        this.context = client.getContext();
        this.client = client;
        this.fromUserId = fromId;
        this.toUserId = toId;
        this.initCameras();
        client.getCallMap().put(callId, this);
        this.startExistCallCheck();
    }

    public final void initCameras() {
        // Camera2 is used when the device supports it, otherwise Camera1.
        CameraEnumerator cameraEnumerator = Camera2Enumerator.isSupported(context)
                ? new Camera2Enumerator(context)
                : new Camera1Enumerator();
        String[] deviceNames = cameraEnumerator.getDeviceNames();
        if (deviceNames.length > 0) {
            // Takes the first front-facing and the first back-facing device. For example, a list
            // with two back cameras and no front one sets backCameraName to the first back camera,
            // leaves frontCameraName empty and makes hasBothCameras false.
            for (String deviceName : deviceNames) {
                if (cameraEnumerator.isFrontFacing(deviceName)) {
                    this.frontCameraName = deviceName;
                    break;
                }
            }

            for (String deviceName : deviceNames) {
                if (cameraEnumerator.isBackFacing(deviceName)) {
                    this.backCameraName = deviceName;
                    break;
                }
            }
        }
        this.hasBothCameras = !MediaUtils.isNullOrBlank(frontCameraName) && !MediaUtils.isNullOrBlank(backCameraName);
    }

    public final MilatroClient getClient() {
        return client;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Timers are cancelled first, so no periodic task runs against media that is about to be
     * released. removeKey decides whether the call is also dropped from client.callsByCallId.
     */
    public final void cleanup(boolean removeKey) {
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
        if (statusTask != null) {
            statusTask.cancel();
            statusTask = null;
        }
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
        }
        if (statsTask != null) {
            statsTask.cancel();
            statsTask = null;
        }
        if (existCallTimer != null) {
            existCallTimer.cancel();
            existCallTimer = null;
        }
        // This check comes after the timers are cancelled, so a null client still stops them
        // before the exception is thrown.
        if (client == null) {
            throw new MilatroException("MilatroClient has not been initialized.");
        }
        if (callId != null) {
            // The SDP and candidate entries are removed only when a suffix is set; the pending
            // request under callId is always removed.
            if (keySuffix != null && keySuffix.length() > 0) {
                String key = callId + keySuffix;
                client.sdpMessages.remove(key);
                client.pendingSignals.remove(key);
            }
            client.pendingRequests.remove(callId);
            if (removeKey) {
                client.callsByCallId.remove(callId);
            }
        }
        if (mediaSession != null) {
            // Clearing started first means a second cleanup with the same session skips all of the
            // disposal below.
            if (mediaSession.started) {
                mediaSession.started = false;
                if (mediaSession.peerConnection != null) {
                    mediaSession.peerConnection.dispose();
                    mediaSession.peerConnection = null;
                }
                // The audio source, capturer, video source, factory and EGL objects are static
                // fields of CallMediaSession. Releasing them here nulls them for the whole
                // process, not just for this call.
                if (CallMediaSession.audioSource != null) {
                    CallMediaSession.audioSource.dispose();
                    CallMediaSession.audioSource = null;
                }
                if (CallMediaSession.cameraCapturer != null) {
                    try {
                        // Capture is stopped before the capturer is disposed.
                        CallMediaSession.cameraCapturer.stopCapture();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    CallMediaSession.cameraCapturer.dispose();
                    CallMediaSession.cameraCapturer = null;
                }
                if (CallMediaSession.videoSource != null) {
                    CallMediaSession.videoSource.dispose();
                    CallMediaSession.videoSource = null;
                }
                if (CallMediaSession.peerConnectionFactory != null) {
                    CallMediaSession.peerConnectionFactory.dispose();
                    CallMediaSession.peerConnectionFactory = null;
                }
                if (CallMediaSession.eglBase != null) {
                    CallMediaSession.eglBase.release();
                    CallMediaSession.eglBase = null;
                }
                CallMediaSession.eglContext = null;
            }
            mediaSession = null;
        }
        if (localView != null) {
            localView.release();
            localView = null;
        }
        if (localView2 != null) {
            localView2.release();
            localView2 = null;
        }
        if (remoteView != null) {
            remoteView.release();
            remoteView = null;
        }
        if (remoteView2 != null) {
            remoteView2.release();
            remoteView2 = null;
        }
        // Runs last so any stats collected before the timers were cancelled are still stored and
        // sent.
        this.uploadStats();
    }

    /**
     * Permissions are checked on the caller's thread. The remaining work runs on the executor in
     * this order: build media from the pending request, mark the call answered, send state 200,
     * apply the stored remote SDP and queued candidates, then start the timers.
     */
    public void answer(StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        // An audio call needs only RECORD_AUDIO; a video call needs both RECORD_AUDIO and CAMERA.
        boolean permissionGranted =
                ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (isVideoCall) {
            permissionGranted =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }
        if (!permissionGranted) {
            if (callback != null) {
                // The failure is reported to both the callback and the listener with code -1, and
                // nothing is sent.
                CallbackUtils.sendError(-1, "Permission is not granted", callback);
            }
            if (callListener != null) {
                callListener.onError(this, -1, "Permission is not granted");
            }
            return;
        }
        client.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Each early return here leaves callStatus and signalingState untouched.
                if (!client.isAlreadyConnected()) {
                    if (callListener != null) {
                        callListener.onError(MilatroCall.this, -1, "MilatroClient has not been connected yet.");
                    }
                    return;
                }
                if (answeredElsewhere) {
                    if (callListener != null) {
                        callListener.onError(MilatroCall.this, -2, "This call is answered from another device.");
                    }
                    return;
                }
                if (signalingState == SignalingState.ENDED) {
                    if (callListener != null) {
                        callListener.onSignalingStateChange(MilatroCall.this, SignalingState.ENDED, "Ended", -1, "");
                    }
                    return;
                }
                // The id is drawn before the media is built, so the state-200 request and the
                // registered callback share it.
                synchronized (RequestRegistry.lock) {
                    requestId = ++RequestRegistry.lastRequestId;
                }
                MilatroPacket request = client.pendingRequests.get(callId);
                // With no pending request, no media session is built here. Signaling still
                // proceeds, but the remote SDP and candidates below are skipped because of their
                // mediaSession checks.
                if (request != null) {
                    try {
                        request.parseJson();
                        boolean fromInternal = request.getBoolean("fromInternal");
                        // Each server entry must have urls, username and credential. A missing key
                        // throws JSONException, which is logged and reported, and the answer stops.
                        JSONArray iceServerJsonArray = (JSONArray) request.get("iceServers");
                        LinkedList<IceServer> iceServers = new LinkedList<>();
                        for (int i = 0; i < iceServerJsonArray.length(); i++) {
                            JSONObject iceServer = iceServerJsonArray.getJSONObject(i);
                            String url = iceServer.getString("urls");
                            String username = iceServer.getString("username");
                            String password = iceServer.getString("credential");
                            iceServers.add(new IceServer(url, username, password));
                        }
                        isPhoneToAppCall = !fromInternal;
                        // The session is built only after every server entry has parsed, so a bad
                        // entry leaves no half-configured session.
                        mediaSession = new CallMediaSession(MilatroCall.this, iceServers, sessionListener);
                        mediaSession.startCall(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callListener != null) {
                            callListener.onError(MilatroCall.this, -1, "Invalid ICE server configuration.");
                        }
                        // On this path nothing is sent, and the call stays in its previous state.
                        return;
                    }
                }
                // Status and state are set before the request is sent, so ICE connecting afterward
                // can promote 200 to 1000.
                callStatus = 200;
                signalingState = SignalingState.ANSWERED;
                if (callback != null) {
                    RequestRegistry.statusListeners.put(requestId, callback);
                }
                MilatroRequests.sendCallState(client, requestId, callId, 200);
                if (callListener != null) {
                    callListener.onSignalingStateChange(MilatroCall.this, SignalingState.ANSWERED, "Starting",
                            -1, "");
                }
                String key = callId + keySuffix;
                PendingEventPayload remoteDescription = client.sdpMessages.get(key);
                // The stored SDP entry is removed only after it has been applied. If parsing fails
                // it stays in the map until cleanup removes it.
                if (remoteDescription != null && mediaSession != null) {
                    try {
                        JSONObject sdpObj = new JSONObject(remoteDescription.data);
                        mediaSession.setRemoteDescription(MilatroCall.this, sdpObj);
                        client.sdpMessages.remove(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (hasQueuedMessages && mediaSession != null) {
                    LinkedBlockingQueue<PendingEventPayload> candidates = client.pendingSignals.get(key);
                    if (candidates != null) {
                        // Candidates are polled until the queue is empty; a malformed one is
                        // logged and skipped while the rest are still applied.
                        while (!candidates.isEmpty()) {
                            PendingEventPayload event = candidates.poll();
                            try {
                                JSONObject candidateObj = new JSONObject(event.data);
                                mediaSession.addRemoteIceCandidate(candidateObj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The status task runs at once and then every 1000 ms for non-P2P calls. The stats
                // task runs every 3000 ms for every answered call, starting with a new empty
                // statsArray.
                if (!isP2P) {
                    statusTimer = new Timer();
                    statusTask = new CallStatsTask(MilatroCall.this);
                    statusTimer.schedule(statusTask, 0, 1000);
                }
                statsArray = new JSONArray();
                statsTimer = new Timer();
                statsTask = new StatsTask(MilatroCall.this);
                statsTimer.schedule(statsTask, 0, 3000);
            }
        });
    }

    // Periodically asks the server whether the call still exists and hangs up if it does not
    public final void startExistCallCheck() {
        // The null check makes repeated calls harmless. The first check fires after 180000 ms and
        // then every 180000 ms until cleanup cancels the timer.
        if (existCallTimer == null) {
            existCallTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    int requestId;
                    synchronized (RequestRegistry.lock) {
                        requestId = ++RequestRegistry.lastRequestId;
                    }
                    // The reply callback is registered under the id before the packet is queued. A
                    // false answer or an error both end the call through hangup with no callback.
                    client.callbacks.put(requestId, new CallbackListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean exist) {
                            if (!exist) {
                                hangup(null);
                            }
                        }

                        @Override
                        public void onError(MilatroError error) {
                            super.onError(error);
                            hangup(null);
                        }
                    });
                    MilatroPacket packet = new MilatroPacket(RequestType.CHECK_EXIST_CALL);
                    ParamUtils.putParams(requestId, packet, "requestId", "callId", callId);
                    ConnectionQueueThread sender = client.requestSender;
                    // Without a sender this round sends nothing; the next round tries again with a
                    // new id.
                    if (sender != null) {
                        sender.enqueue(packet);
                    }
                }
            };
            existCallTimer.schedule(timerTask, requestTimeoutMs, requestTimeoutMs);
        }
    }

    /**
     * Does nothing when no stats were collected or the call has no id. Otherwise it appends
     * {callId: stats} to the JSON array stored under "stats" in PushTokenStore, commits it, and
     * sends the same entries to the server.
     */
    public final void uploadStats() {
        if (statsArray != null && statsArray.length() != 0) {
            if (callId == null) {
                return;
            }
            PushTokenStore.getInstance(context);
            String statsData = PushTokenStore.get("stats");
            try {
                JSONObject stats = new JSONObject();
                stats.put(callId, statsArray);
                // A missing or empty stored value starts a new array. A stored value that is not a
                // JSON array throws JSONException, which aborts the upload and leaves statsArray
                // unreset.
                JSONArray arr = statsData != null && statsData.length() > 0 ? new JSONArray(statsData) : new JSONArray();
                arr.put(stats);
                PushTokenStore.getInstance(context);
                PushTokenStore.editor.putString("stats", arr.toString());
                PushTokenStore.editor.commit();
                // Stats are sent in chunks of at most 60 entries
                if (statsArray.length() <= 60) {
                    MediaUtils.sendCallStats(context, client.accessToken, callId, client.deviceId, statsArray);
                } else {
                    // Tracing 150 entries: a chunk is sent at i=60 (entries 0 to 60, 61 of them),
                    // at i=120 (entries 61 to 120, 60 of them) and at i=149 (the last 29).
                    JSONArray statsList = new JSONArray();
                    for (int i = 0; i < statsArray.length(); i++) {
                        statsList.put(statsArray.getJSONObject(i));
                        if ((i > 0 && i % 60 == 0) || i == statsArray.length() - 1) {
                            MediaUtils.sendCallStats(context, client.accessToken, callId, client.deviceId, statsList);
                            statsList = new JSONArray();
                        }
                    }
                }
                // Resetting the array makes a second call, such as the one inside cleanup after
                // hangup, find no stats and return.
                statsArray = new JSONArray();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With a video track it only toggles that track. Without one, enabling asks the session to add
     * media through updateMedia(true, true), while disabling does nothing.
     */
    public void enableVideo(final boolean enable) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mediaSession != null) {
                    MediaStreamTrack videoTrack = mediaSession.videoTrack;
                    if (videoTrack != null) {
                        videoTrack.setEnabled(enable);
                    } else if (enable) {
                        mediaSession.updateMedia(true, true);
                    }
                }
            }
        });
    }

    public String getCallId() {
        return callId;
    }

    public int getCallStatus() {
        return this.callStatus;
    }

    public String getCustomDataFromYourServer() {
        return this.customDataFromServer;
    }

    public String getCustomId() {
        return customId;
    }

    public String getFrom() {
        return fromUserId;
    }

    public String getFromAlias() {
        return this.fromAlias;
    }

    /**
     * The same instance is returned until cleanup releases it and sets it to null.
     */
    public SurfaceViewRenderer getLocalView() {
        if (this.localView == null) {
            this.localView = new SurfaceViewRenderer(context);
        }
        return localView;
    }

    public TextureViewRenderer getLocalView2() {
        if (this.localView2 == null) {
            this.localView2 = new TextureViewRenderer(context);
        }
        return localView2;
    }

    public SurfaceViewRenderer getRemoteView() {
        if (this.remoteView == null) {
            this.remoteView = new SurfaceViewRenderer(context);
        }
        return remoteView;
    }

    public TextureViewRenderer getRemoteView2() {
        if (this.remoteView2 == null) {
            this.remoteView2 = new TextureViewRenderer(context);
        }
        return remoteView2;
    }

    public SignalingState getState() {
        return signalingState;
    }

    /**
     * Work moves from the client executor to the session executor. With no media session the
     * listener is never called.
     */
    public void getStats(final CallStatsListener callStatsListener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mediaSession != null) {
                    CallMediaSession.executor.execute(new GetStatsTask(mediaSession, callStatsListener));
                }
            }
        });
    }

    public String getTo() {
        return toUserId;
    }

    public String getToAlias() {
        return this.toAlias;
    }

    /**
     * Runs on the executor. A request is sent only when callId is known, the call was not answered
     * elsewhere, and callStatus is not 486, 603 or 487. Because the status is then set to 487, a
     * second hangup sends nothing and its callback is never called.
     */
    public void hangup(final StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (client == null) {
                    throw new MilatroException("MilatroClient has not been initialized.");
                }
                if (callId != null) {
                    if (!answeredElsewhere && callStatus != 486 &&
                            callStatus != 603 &&
                            callStatus != 487) {
                        synchronized (RequestRegistry.lock) {
                            requestId = ++RequestRegistry.lastRequestId;
                        }
                        // The caller's callback is reached only through this wrapper when the
                        // server replies to this request id.
                        RequestRegistry.statusListeners.put(requestId, new StatusListener() {
                            @Override
                            public void onSuccess() {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }

                            @Override
                            public void onError(MilatroError error) {
                                super.onError(error);
                                if (callback != null) {
                                    callback.onError(error);
                                }
                            }
                        });
                        // The listener hears ENDED before the request is queued, not after the
                        // server confirms.
                        if (callListener != null) {
                            callListener.onSignalingStateChange(MilatroCall.this, SignalingState.ENDED, "Ended", -1, "");
                        }
                        // For example, an incoming call still at 180 sends state 486. An outgoing
                        // call at any status, or an incoming call at 200 or 1000, sends CALL_STOP.
                        if (!isOutgoing && callStatus != 1000 &&
                                callStatus != 200) {
                            MilatroRequests.sendCallState(client, requestId, callId, 486);
                        } else {
                            MilatroPacket packet = new MilatroPacket(RequestType.CALL_STOP);
                            ParamUtils.putParams(requestId, packet, "requestId", "callId", callId);
                            ConnectionQueueThread sender = client.requestSender;
                            if (sender != null) {
                                sender.enqueue(packet);
                            }
                        }
                    }
                }
                // These run on every path, including when no request was sent, so the call always
                // ends locally.
                callStatus = 487;
                signalingState = SignalingState.ENDED;
                uploadStats();
                cleanup(true);
            }
        });
    }

    /**
     * Runs on the caller's thread rather than the executor. isOnHold becomes true as soon as the
     * packet is queued, before any reply, and also when no sender exists.
     */
    public void hold(StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (isVideoCall) {
            CallbackUtils.sendError(-1, "Only can hold a voice call.", callback);
            return;
        }
        if (callStatus != 200 && callStatus != 1000) {
            CallbackUtils.sendError(-2, "Call not answered.", callback);
            return;
        }
        int holdRequestId;
        synchronized (RequestRegistry.lock) {
            holdRequestId = ++RequestRegistry.lastRequestId;
        }
        if (callback != null) {
            RequestRegistry.statusListeners.put(holdRequestId, callback);
        }
        MilatroPacket packet = new MilatroPacket(RequestType.HOLD);
        ParamUtils.putParams(holdRequestId, packet, "requestId", "callId", callId);
        packet.put("hold", Boolean.TRUE);
        ConnectionQueueThread sender = client.requestSender;
        if (sender != null) {
            sender.enqueue(packet);
        }
        isOnHold = true;
    }

    public boolean isAppToPhoneCall() {
        return isAppToPhoneCall;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isP2P() {
        return isP2P;
    }

    public boolean isPhoneToAppCall() {
        return isPhoneToAppCall;
    }

    public boolean isVideoCall() {
        return this.isVideoCall;
    }

    /**
     * Permissions are checked on the caller's thread; the start request is built and queued on the
     * executor after confirming the client is connected.
     */
    public void makeCall(final StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        boolean permissionGranted =
                ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (isVideoCall) {
            permissionGranted =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }
        if (!permissionGranted) {
            if (callback != null) {
                CallbackUtils.sendError(-1, "Permission is not granted", callback);
            }
            if (callListener != null) {
                callListener.onError(MilatroCall.this, -1, "Permission is not granted");
            }
            return;
        }
        client.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!client.isAlreadyConnected()) {
                    if (callListener != null) {
                        callListener.onError(MilatroCall.this, -1, "MilatroClient has not been connected yet.");
                    }
                    return;
                }
                synchronized (RequestRegistry.lock) {
                    requestId = ++RequestRegistry.lastRequestId;
                }
                if (callback != null) {
                    RequestRegistry.statusListeners.put(requestId, callback);
                }
                // Keyed by request id because a call built by the three-argument constructor has
                // no callId yet.
                client.callsById.put(requestId, MilatroCall.this);
                MilatroPacket packet = new MilatroPacket(RequestType.CALL_START);
                packet.put("requestId", requestId);
                packet.put("toNumber", getTo());
                packet.put("fromNumber", getFrom());
                // Sends the target, source and video flag, plus custom data only when set through
                // setCustom.
                packet.put("video", isVideoCall());
                if (customData != null) {
                    packet.put("custom", customData);
                }
                ConnectionQueueThread sender = client.requestSender;
                if (sender != null) {
                    sender.enqueue(packet);
                }
            }
        });
    }

    /**
     * The flag is stored even without a session, so onAddStream applies it once media arrives.
     */
    public void mute(final boolean mute) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                MilatroCall.this.mute = mute;
                if (mediaSession != null) {
                    CallMediaSession.executor.execute(new MuteTrackTask(mediaSession, mute));
                }
            }
        });
    }

    /**
     * Sends state 486 and cleans up at once without waiting for the reply. callStatus and
     * signalingState are left unchanged, and the listener hears ENDED only if the server reports
     * success.
     */
    public void reject(final StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (RequestRegistry.lock) {
                    requestId = ++RequestRegistry.lastRequestId;
                }
                RequestRegistry.statusListeners.put(requestId, new StatusListener() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        if (callListener != null) {
                            callListener.onSignalingStateChange(MilatroCall.this, SignalingState.ENDED,
                                    "Ended", -1, "");
                        }
                    }

                    @Override
                    public void onError(MilatroError error) {
                        super.onError(error);
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
                MilatroRequests.sendCallState(client, requestId, callId, 486);
                cleanup(true);
            }
        });
    }

    /**
     * The overloads default to SCALE_ASPECT_FIT and no renderer events.
     */
    public void renderLocalView(boolean zOrderMedia) {
        renderLocalView(zOrderMedia, RendererCommon.ScalingType.SCALE_ASPECT_FIT, null);
    }

    public void renderLocalView(boolean zOrderMedia, RendererCommon.RendererEvents rendererEvents) {
        renderLocalView(zOrderMedia, RendererCommon.ScalingType.SCALE_ASPECT_FIT, rendererEvents);
    }

    public void renderLocalView(boolean zOrderMedia, RendererCommon.ScalingType scalingType) {
        renderLocalView(zOrderMedia, scalingType, null);
    }

    /**
     * Does nothing until the local stream has a video track. Release before init lets repeated
     * calls re-initialise the same renderer. A null scaling type keeps the renderer's current
     * scaling. The local view is mirrored and fed from the first video track.
     */
    public void renderLocalView(boolean zOrderMedia, final RendererCommon.ScalingType scalingType, RendererCommon.RendererEvents rendererEvents) {
        if (localStream != null && localStream.videoTracks != null && localStream.videoTracks.size() > 0) {
            final SurfaceViewRenderer renderer = getLocalView();
            renderer.release();
            renderer.init(this.eglContext, rendererEvents);
            if (scalingType != null) {
                switch (scalingType) {
                    case SCALE_ASPECT_FIT:
                        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                        break;
                    case SCALE_ASPECT_FILL:
                        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                        break;
                    case SCALE_ASPECT_BALANCED:
                        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                        break;
                    default:
                        break;
                }
            }
            renderer.setMirror(true);
            renderer.setZOrderMediaOverlay(zOrderMedia);
            renderer.setEnableHardwareScaler(true);
            localStream.videoTracks.get(0).addSink(renderer);
        }
    }

    public void renderLocalView2() {
        renderLocalView2(RendererCommon.ScalingType.SCALE_ASPECT_FIT, null);
    }

    public void renderLocalView2(RendererCommon.RendererEvents rendererEvents) {
        renderLocalView2(RendererCommon.ScalingType.SCALE_ASPECT_FIT, rendererEvents);
    }

    public void renderLocalView2(RendererCommon.ScalingType scalingType) {
        renderLocalView2(scalingType, null);
    }

    /**
     * Same as renderLocalView but on the texture renderer, which takes no z-order setting.
     */
    public void renderLocalView2(final RendererCommon.ScalingType scalingType, RendererCommon.RendererEvents rendererEvents) {
        if (localStream != null && localStream.videoTracks != null && localStream.videoTracks.size() > 0) {
            final TextureViewRenderer renderer = getLocalView2();
            renderer.release();
            renderer.init(this.eglContext, rendererEvents);
            if (scalingType != null) {
                switch (scalingType) {
                    case SCALE_ASPECT_FIT:
                        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                        break;
                    case SCALE_ASPECT_FILL:
                        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                        break;
                    case SCALE_ASPECT_BALANCED:
                        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                        break;
                    default:
                        break;
                }
            }
            renderer.setMirror(true);
            renderer.setEnableHardwareScaler(true);
            localStream.videoTracks.get(0).addSink(renderer);
        }
    }

    public void renderRemoteView(boolean zOrderMedia) {
        renderRemoteView(zOrderMedia, RendererCommon.ScalingType.SCALE_ASPECT_FIT, null);
    }

    public void renderRemoteView(boolean zOrderMedia, RendererCommon.RendererEvents rendererEvents) {
        renderRemoteView(zOrderMedia, RendererCommon.ScalingType.SCALE_ASPECT_FIT, rendererEvents);
    }

    public void renderRemoteView(boolean zOrderMedia, RendererCommon.ScalingType scalingType) {
        renderRemoteView(zOrderMedia, scalingType, null);
    }

    /**
     * Same steps as the local surface view, but the remote image is not mirrored.
     */
    public void renderRemoteView(boolean zOrderMedia, final RendererCommon.ScalingType scalingType, RendererCommon.RendererEvents rendererEvents) {
        if (remoteStream != null && remoteStream.videoTracks != null && remoteStream.videoTracks.size() > 0) {
            final SurfaceViewRenderer renderer = getRemoteView();
            renderer.release();
            renderer.init(this.eglContext, rendererEvents);
            if (scalingType != null) {
                switch (scalingType) {
                    case SCALE_ASPECT_FIT:
                        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                        break;
                    case SCALE_ASPECT_FILL:
                        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                        break;
                    case SCALE_ASPECT_BALANCED:
                        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                        break;
                    default:
                        break;
                }
            }
            renderer.setMirror(false);
            renderer.setZOrderMediaOverlay(zOrderMedia);
            renderer.setEnableHardwareScaler(true);
            remoteStream.videoTracks.get(0).addSink(renderer);
        }
    }

    public void renderRemoteView2() {
        renderRemoteView2(RendererCommon.ScalingType.SCALE_ASPECT_FIT, null);
    }

    public void renderRemoteView2(RendererCommon.RendererEvents rendererEvents) {
        renderRemoteView2(RendererCommon.ScalingType.SCALE_ASPECT_FIT, rendererEvents);
    }

    public void renderRemoteView2(RendererCommon.ScalingType scalingType) {
        renderRemoteView2(scalingType, null);
    }

    /**
     * Texture-renderer version of renderRemoteView, without the z-order setting.
     */
    public void renderRemoteView2(final RendererCommon.ScalingType scalingType, RendererCommon.RendererEvents rendererEvents) {
        if (remoteStream != null && remoteStream.videoTracks != null && remoteStream.videoTracks.size() > 0) {
            final TextureViewRenderer renderer = getRemoteView2();
            renderer.release();
            renderer.init(this.eglContext, rendererEvents);
            if (scalingType != null) {
                switch (scalingType) {
                    case SCALE_ASPECT_FIT:
                        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                        break;
                    case SCALE_ASPECT_FILL:
                        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                        break;
                    case SCALE_ASPECT_BALANCED:
                        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                        break;
                    default:
                        break;
                }
            }
            renderer.setMirror(false);
            renderer.setEnableHardwareScaler(true);
            remoteStream.videoTracks.get(0).addSink(renderer);
        }
    }


    /**
     * Asks the session to enable media through updateMedia(true, true); without a session nothing
     * happens.
     */
    public void resumeVideo() {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mediaSession != null) {
                    mediaSession.updateMedia(true, true);
                }
            }
        });
    }

    public void setCustom(String data) {
        this.customData = data;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setVideoCall(boolean videoCall) {
        isVideoCall = videoCall;
    }

    /**
     * Only stores the listener on the current session; with no session the request is ignored.
     */
    public void snapShot(CallbackListener<Bitmap> callback) {
        if (mediaSession != null) {
            mediaSession.snapshotListener = callback;
        }
    }

    /**
     * Sends state 180, then records 180 as the local status, both on the executor.
     */
    public void ringing(StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (RequestRegistry.lock) {
                    requestId = ++RequestRegistry.lastRequestId;
                }
                if (callback != null) {
                    RequestRegistry.statusListeners.put(requestId, callback);
                }
                MilatroRequests.sendCallState(client, requestId, callId, 180);
                callStatus = 180;
            }
        });
    }

    /**
     * Runs on the caller's thread; when no sender exists the info is not sent.
     */
    public void sendCallInfo(JSONObject callInfo, StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = ++RequestRegistry.lastRequestId;
        }
        if (callback != null) {
            RequestRegistry.statusListeners.put(requestId, callback);
        }
        MilatroPacket packet = new MilatroPacket(RequestType.CALL_INFO);
        ParamUtils.putParams(requestId, packet, "requestId", "callId", callId);
        packet.put("info", callInfo);
        ConnectionQueueThread sender = client.requestSender;
        if (sender != null) {
            sender.enqueue(packet);
        }
    }

    /**
     * The string is sent unchanged as the "digits" field.
     */
    public void sendDTMF(String type, StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = ++RequestRegistry.lastRequestId;
        }
        if (callback != null) {
            RequestRegistry.statusListeners.put(requestId, callback);
        }
        MilatroPacket packet = new MilatroPacket(RequestType.CALL_DTMF);
        ParamUtils.putParams(requestId, packet, "requestId", "callId", callId);
        packet.put("digits", type);
        ConnectionQueueThread sender = client.requestSender;
        if (sender != null) {
            sender.enqueue(packet);
        }
    }

    /**
     * Assigned on the executor, so tasks queued before this call may still see the previous
     * listener.
     */
    public void setCallListener(final MilatroCallListener callListener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                MilatroCall.this.callListener = callListener;
            }
        });
    }

    /**
     * With both cameras present, the switch runs as a SwitchCameraTask on the executor. Otherwise
     * an error names the missing side. For example, an empty front name with a back one gives
     * "does not have a front camera", and both empty gives "does not have any cameras".
     */
    public void switchCamera(final StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (hasBothCameras) {
            client.executor.execute(new SwitchCameraTask(this, callback));
        } else {
            String msg = "The device does not have any cameras";
            if (!MediaUtils.isNullOrBlank(frontCameraName)) {
                if (MediaUtils.isNullOrBlank(backCameraName)) {
                    msg = "The device does not have a rear camera";
                } else {
                    return;
                }
            } else if (!MediaUtils.isNullOrBlank(backCameraName)) {
                msg = "The device does not have a front camera";
            }
            CallbackUtils.sendError(-1, msg, callback);
        }
    }

    /**
     * Switches to the named camera through the shared capturer. It does not touch isFrontCamera
     * itself, and nothing happens without a session or a capturer.
     */
    public void switchCamera(final StatusListener callback, final String cameraName) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mediaSession != null) {
                    CameraVideoCapturer capturer = CallMediaSession.cameraCapturer;
                    if (capturer != null) {
                        capturer.switchCamera(new CameraSwitchCallback(callback), cameraName);
                    }
                }
            }
        });
    }

    /**
     * Allowed only at status 200 or 1000. Both ends are sent as type "external", with the alias
     * equal to the number.
     */
    public void transferToPhone(String fromPhone, String toPhone, StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (callStatus != 200 && callStatus != 1000) {
            CallbackUtils.sendError(-2, "Call not answered.", callback);
            return;
        }
        int transferRequestId;
        synchronized (RequestRegistry.lock) {
            transferRequestId = ++RequestRegistry.lastRequestId;
        }
        if (callback != null) {
            RequestRegistry.statusListeners.put(transferRequestId, callback);
        }
        MilatroPacket packet = new MilatroPacket(RequestType.TRANSFER_CALL);
        packet.put("requestId", transferRequestId);
        packet.put("callId", callId);
        JSONObject from = new JSONObject();
        try {
            from.put("number", fromPhone);
            from.put("type", "external");
            from.put("alias", fromPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packet.put("from", from);
        JSONObject to = new JSONObject();
        try {
            to.put("number", toPhone);
            to.put("type", "external");
            to.put("alias", toPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packet.put("to", to);
        ConnectionQueueThread sender = client.requestSender;
        if (sender != null) {
            sender.enqueue(packet);
        }
    }

    /**
     * Allowed only at status 200 or 1000. Only the target is sent, as type "internal" with the
     * alias equal to the id.
     */
    public void transferToUserId(String toUserId, StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (callStatus != 200 && callStatus != 1000) {
            CallbackUtils.sendError(-2, "Call not answered.", callback);
            return;
        }
        int transferRequestId;
        synchronized (RequestRegistry.lock) {
            transferRequestId = ++RequestRegistry.lastRequestId;
        }
        if (callback != null) {
            RequestRegistry.statusListeners.put(transferRequestId, callback);
        }
        MilatroPacket packet = new MilatroPacket(RequestType.TRANSFER_CALL);
        packet.put("requestId", transferRequestId);
        packet.put("callId", callId);
        JSONObject to = new JSONObject();
        try {
            to.put("number", toUserId);
            to.put("type", "internal");
            to.put("alias", toUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packet.put("to", to);
        ConnectionQueueThread sender = client.requestSender;
        if (sender != null) {
            sender.enqueue(packet);
        }
    }

    /**
     * Mirror of hold with hold set to false. isOnHold becomes false as soon as the packet is
     * queued.
     */
    public void unHold(StatusListener callback) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (isVideoCall) {
            CallbackUtils.sendError(-1, "Only can unhold a voice call.", callback);
            return;
        }
        if (callStatus != 200 && callStatus != 1000) {
            CallbackUtils.sendError(-2, "Call not answered.", callback);
            return;
        }
        int holdRequestId;
        synchronized (RequestRegistry.lock) {
            holdRequestId = ++RequestRegistry.lastRequestId;
        }
        if (callback != null) {
            RequestRegistry.statusListeners.put(holdRequestId, callback);
        }
        MilatroPacket packet = new MilatroPacket(RequestType.HOLD);
        ParamUtils.putParams(holdRequestId, packet, "requestId", "callId", callId);
        packet.put("hold", Boolean.FALSE);
        ConnectionQueueThread sender = client.requestSender;
        if (sender != null) {
            sender.enqueue(packet);
        }
        isOnHold = false;
    }

    /**
     * Each state carries a short code from 0 to 4, returned by getValue.
     */
    public enum SignalingState {
        CALLING((short) 0),
        RINGING((short) 1),
        ANSWERED((short) 2),
        BUSY((short) 3),
        ENDED((short) 4);

        private final short value;

        SignalingState(short value) {
            this.value = value;
        }

        public short getValue() {
            return value;
        }
    }

    public enum MediaState {
        CONNECTED((short) 0),
        DISCONNECTED((short) 1);

        private final short value;

        MediaState(short value) {
            this.value = value;
        }

        public short getValue() {
            return value;
        }
    }

    public interface MilatroCallListener {
        /**
         * Every call made from this class passes -1 and an empty string as the last two arguments.
         */
        void onSignalingStateChange(MilatroCall milatroCall, SignalingState signalingState, String reason, int i, String str);

        void onMediaStateChange(MilatroCall milatroCall, MediaState mediaState);

        void onLocalStream(MilatroCall milatroCall);

        void onRemoteStream(MilatroCall milatroCall);

        void onCallInfo(MilatroCall milatroCall, JSONObject jSONObject);

        void onError(MilatroCall milatroCall, int i, String str);

        void onHandledOnAnotherDevice(MilatroCall milatroCall, SignalingState signalingState, String str);
    }

    /**
     * Plain holder handed to CallStatsListener.onCallStats.
     */
    public static class MilatroCallStats {
        public int callBytesReceived;
        public int callPacketsLost;
        public int callPacketsReceived;
        public long timeStamp;
        public int videoBytesReceived;
        public int videoPacketsLost;
        public int videoPacketsReceived;
    }

    public interface CallStatsListener {
        void onCallStats(MilatroCallStats statsReport);
    }
}
