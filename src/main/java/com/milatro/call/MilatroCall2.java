/*
 * Represents one audio or video call on the client side and drives it through its signalling
 * lifecycle: placing, ringing, answering, rejecting and hanging up. Each of these is sent to the
 * server as a packet tagged with a fresh request id, and the listener for the reply is stored in a
 * shared registry under that id. The signalling operations, apart from sendDTMF, hand their work
 * to the client's executor, so fields such as signalingState, callStatus, room and the tracks are
 * read and written from those tasks. Media runs through a room and local, remote and screen video
 * tracks, and views, mute, camera switching, screen capture and statistics are forwarded to those
 * tracks. A repeating timer asks the server whether a call with a known id still exists and hangs
 * up when it does not, and releaseCallResources tears down the room and timers once the call ends.
 */
package com.milatro.call;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.exception.MilatroException;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroScreenCapture;
import com.milatro.video.MilatroVideo;
import com.milatro.video.MilatroVideoTrack;
import com.milatro.video.TextureViewRenderer;
import com.milatro.video.VideoDimensions;

import java.math.BigInteger;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.PeerConnection;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

import unnamed.CallbackUtils;
import unnamed.ConnectionQueueThread;
import unnamed.MediaUtils;
import unnamed.ParamUtils;
import unnamed.RequestRegistry;
import unnamed.RequestType;
import unnamed.MilatroPacket;
import unnamed.MilatroRequests;

public class MilatroCall2 {

    /**
     * Taken from the client in every constructor; used for permission checks, camera enumeration,
     * the connectivity lookup and creating views.
     */
    public Context context;
    public MilatroClient client;

    /**
     * Optional string set through setCustom; makeCall adds it to the outgoing packet only when it
     * is non-null.
     */
    public String custom;
    public String from;
    /**
     * Left null by the first two constructors. While it is null, hangup sends nothing to the
     * server, and only the constructor that takes a call id starts the existence check timer.
     */
    public String callId;
    public String callerName;
    public String fromAlias;
    public String to;
    public String toAlias;

    /**
     * Holds the client's SDK version string read at construction; hasNetworkChanged compares it
     * with the client's current sdkVersion and overwrites it when they differ.
     */
    public String networkType;
    /**
     * Set true only by the constructor without a video flag; hangup treats an incoming call like
     * an answered one and sends an end-call packet instead of a 486 call state.
     */
    public boolean incoming;
    public boolean ended;
    public boolean answered;
    public String customData;

    public long lastCallTime = 0;
    /**
     * Period of the existence check in milliseconds: 3 * 60 * 1000 = 180000. The first check
     * therefore runs three minutes after the timer starts, and later checks follow every three
     * minutes.
     */
    public long callCheckInterval = 3 * 60 * 1000;


    /**
     * Numeric status set locally: 180 by ringing, 200 by answer, and 487 once reject or hangup
     * ends the call.
     */
    public int callStatus;
    /**
     * When true, answer reports onHandledOnAnotherDevice instead of answering, and hangup returns
     * without doing anything.
     */
    public boolean handledOnAnotherDevice;
    /**
     * Chosen through setQuality and read only by resumeVideo to pick capture dimensions; null
     * leaves the dimensions option unset.
     */
    public VideoQuality videoQuality;
    /**
     * Recomputed by initCameras; it is true only when both a front and a rear camera name were
     * found.
     */
    public boolean canSwitchCamera = true;

    /**
     * Within this class it becomes ANSWERED in answer and ENDED in reject and hangup; ENDED or
     * BUSY makes hangup return early.
     */
    public SignalingState signalingState;

    public boolean videoCall;
    public MilatroVideoTrack localTrack;
    public MilatroVideoTrack remoteTrack;
    public MilatroVideoTrack screenTrack;
    /**
     * Room the tracks are published to. Screen capture, stopCaptureScreen and resumeVideo need it,
     * and releaseCallResources releases and clears it.
     */
    public MilatroRoom room;

    /**
     * Last value passed to mute; resumeVideo reapplies it to each newly created local track so the
     * mute survives track re-creation.
     */
    public boolean muted;

    public boolean videoEnabled;
    public boolean mediaReady = true;
    public Timer callCheckTimer;

    /**
     * An empty string means no camera of that facing was found; initCameras fills each name with
     * the first matching device.
     */
    public String frontCameraName = "";
    public String rearCameraName = "";

    /**
     * When true, enableVideo and mute also send a media-state notification through the local track
     * before changing the track itself.
     */
    public boolean autoSendTrackMediaState = false;

    public MilatroCallListener callListener;
    /**
     * releaseCallResources cancels and clears this timer and resets retryCount to zero.
     */
    public Timer timeoutTimer;
    public int retryCount;
    public long lastStatsValue = 0;
    public double lastStatsTime = 0;
    // Bits received per second in the last stats period, and whether the media counts as lost (CallStatsTimerTask)
    public long receiveBitrate;
    public boolean mediaLost;


    /**
     * Builds a call marked as incoming. videoCall stays false and callId stays null, so the call
     * is neither put into the client's call map nor checked by the timer.
     */
    public MilatroCall2(MilatroClient client, String from, String to) {
        this.context = client.getContext();
        this.client = client;
        this.from = from;
        this.to = to;
        this.incoming = true;
        this.networkType = client.getSdkVersion();
        initCameras();
    }

    /**
     * Builds an outgoing call with the given media type; videoEnabled starts equal to videoCall
     * and incoming stays false.
     */
    public MilatroCall2(MilatroClient client, String from, String to, boolean videoCall) {
        this.context = client.getContext();
        this.client = client;
        this.from = from;
        this.to = to;
        this.videoCall = videoCall;
        this.videoEnabled = videoCall;
        this.networkType = client.getSdkVersion();
        initCameras();
    }

    /**
     * Uses the Camera2 enumerator when the platform supports it and Camera1 otherwise, then
     * records the first front-facing and the first back-facing device in enumeration order. For
     * example, with devices "0" (back) and "1" (front), the rear name becomes "0" and the front
     * name "1". With no devices both names stay empty and switching is disabled.
     */
    public final void initCameras() {
        CameraEnumerator enumerator;
        if (Camera2Enumerator.isSupported(this.context)) {
            enumerator = new Camera2Enumerator(this.context);
        } else {
            enumerator = new Camera1Enumerator();
        }

        String[] deviceNames = enumerator.getDeviceNames();
        if (deviceNames.length > 0) {
            for (String deviceName : deviceNames) {
                if (enumerator.isFrontFacing(deviceName)) {
                    this.frontCameraName = deviceName;
                    break;
                }
            }
            for (String deviceName : deviceNames) {
                if (enumerator.isBackFacing(deviceName)) {
                    this.rearCameraName = deviceName;
                    break;
                }
            }
        }
        this.canSwitchCamera = !MediaUtils.isNullOrBlank(frontCameraName) && !MediaUtils.isNullOrBlank(rearCameraName);
    }

    /**
     * Returns true only when a network is connected and the client's sdkVersion differs from the
     * value stored in the call. It then stores the new value, so a second call returns false until
     * the value changes again. With no active or connected network it returns false and leaves the
     * stored value alone.
     */
    public static boolean hasNetworkChanged(MilatroCall2 call) {
        ConnectivityManager connMgr = (ConnectivityManager) call.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        boolean isConnected = activeInfo != null && activeInfo.isConnected();
        if (isConnected) {
            String networkType = call.client.sdkVersion;
            if (!call.networkType.equals(networkType)) {
                call.networkType = networkType;
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a call that already has a server-assigned id, registers it in the client's call map
     * under that id and starts the periodic existence check.
     */
    public MilatroCall2(MilatroClient client, String callId, String from, String to) {
        this.context = client.getContext();
        this.callId = callId;
        this.client = client;
        this.from = from;
        this.to = to;
        this.networkType = client.getSdkVersion();
        initCameras();
        client.getCall2Map().put(callId, this);
        startCallCheckTimer();
    }

    /**
     * A second call while a timer exists does nothing, so at most one check timer runs per call
     * until releaseCallResources clears the field. Each tick allocates a request id, stores a
     * callback under it and enqueues a CHECK_EXIST_CALL packet carrying the call id. The tick runs
     * on the Timer's own thread, not the client executor.
     */
    public final void startCallCheckTimer() {
        if (callCheckTimer != null) {
            return;
        }
        callCheckTimer = new Timer();
        callCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                int requestId;
                // Request ids come from one shared counter guarded by RequestRegistry.lock, so
                // concurrent requests never get the same id; if lastRequestId is 41, this request
                // gets 42 and the counter stores 42.
                synchronized (RequestRegistry.lock) {
                    requestId = RequestRegistry.lastRequestId + 1;
                    RequestRegistry.lastRequestId = requestId;
                }
                // The callback goes in client.callbacks, which holds value-returning
                // CallbackListener entries, because the reply's boolean is needed; both an error
                // and a false answer end the call through hangup.
                client.callbacks.put(requestId, new CallbackListener() {
                    @Override
                    public void onError(MilatroError error) {
                        super.onError(error);
                        hangup(null);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // The success payload is cast to boolean; false means the server no longer
                        // knows the call, so it is ended locally.
                        boolean isExist = (boolean) obj;
                        if (!isExist) {
                            hangup(null);
                        }
                    }
                });
                MilatroPacket packet = new MilatroPacket(RequestType.CHECK_EXIST_CALL);
                ParamUtils.putParams(requestId, packet, "requestId", "callId", callId);
                ConnectionQueueThread connectionThread = client.requestSender;
                // Without a request sender the packet is skipped for this tick; the timer still
                // fires again after the next period.
                if (connectionThread != null) {
                    connectionThread.enqueue(packet);
                }
            }
        }, callCheckInterval, callCheckInterval);
    }

    public String getCallId() {
        return callId;
    }

    public int getCallStatus() {
        return callStatus;
    }

    /**
     * Throws MilatroException when there is no client; otherwise the listener is assigned from a
     * task on the client executor, not on the caller's thread.
     */
    public void setCallListener(final MilatroCallListener callListener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                MilatroCall2.this.callListener = callListener;
            }
        });
    }

    /**
     * Checks permissions synchronously on the caller's thread: RECORD_AUDIO always, and CAMERA as
     * well for a video call. A missing permission is reported with code -1 to both the status
     * listener and the call listener, and nothing is sent. The request itself is built on the
     * client executor.
     */
    public void makeCall(final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }

        boolean permissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (videoCall) {
            permissionGranted = permissionGranted && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }
        if (!permissionGranted) {
            if (listener != null) {
                CallbackUtils.sendError(-1, "Permission is not granted", listener);
            }
            if (callListener != null) {
                callListener.onError(this, -1, "Permission is not granted");
            }
            return;
        }

        client.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A disconnected client is reported only to the call listener; the status listener
                // passed in gets no callback on this path.
                if (!client.isAlreadyConnected()) {
                    if (callListener != null) {
                        callListener.onError(MilatroCall2.this, -1, "MilatroClient has not been connected yet.");
                    }
                    return;
                }

                int requestId;
                synchronized (RequestRegistry.lock) {
                    requestId = RequestRegistry.lastRequestId + 1;
                    RequestRegistry.lastRequestId = requestId;
                }
                // The outgoing call has no server id yet, so it is stored under the request id in
                // call2sById.
                client.call2sById.put(requestId, MilatroCall2.this);
                // Register listener
                if (listener != null) {
                    RequestRegistry.statusListeners.put(requestId, listener);
                }

                // Send request
                MilatroPacket packet = new MilatroPacket(RequestType.VIDEO_ROOM_MAKE_CALL);
                packet.put("requestId", requestId);
                // The packet carries both parties, the video flag and, when set, the custom
                // string.
                packet.put("toNumber", getTo());
                packet.put("fromNumber", getFrom());
                packet.put("video", isVideoCall());
                if (custom != null) {
                    packet.put("custom", custom);
                }
                ConnectionQueueThread connectionThread = client.requestSender;
                if (connectionThread != null) {
                    connectionThread.enqueue(packet);
                }

            }
        });

    }

    /**
     * Uses the same permission check as makeCall, then on the executor refuses in this order:
     * client not connected, call handled on another device, call already ENDED. Each refusal
     * notifies only the call listener and returns without changing state or sending anything.
     */
    public void answer(final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        boolean permissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (videoCall) {
            permissionGranted = permissionGranted && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }
        if (!permissionGranted) {
            if (listener != null) {
                CallbackUtils.sendError(-1, "Permission is not granted", listener);
            }
            if (callListener != null) {
                callListener.onError(this, -1, "Permission is not granted");
            }
            return;
        }

        client.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!client.isAlreadyConnected()) {
                    if (callListener != null) {
                        callListener.onError(MilatroCall2.this, -1, "MilatroClient has not been connected yet.");
                    }
                    return;
                }
                if (handledOnAnotherDevice) {
                    if (callListener != null) {
                        callListener.onHandledOnAnotherDevice(MilatroCall2.this, signalingState, "This call is handled on another device.");
                    }
                    return;
                }
                // An ENDED call is reported with reason CALL_NOT_EXIST_IN_SERVER and SIP code -1.
                if (signalingState == SignalingState.ENDED) {
                    if (callListener != null) {
                        callListener.onSignalingStateChange(MilatroCall2.this, SignalingState.ENDED, EndCallCause.CALL_NOT_EXIST_IN_SERVER.getValue(), -1, "");
                    }
                    return;
                }
                // The state becomes ANSWERED before the 200 is sent, so a hangup queued afterwards
                // takes the end-call branch.
                callStatus = 200;
                // The local variable shadows the field; both hold ANSWERED, and the local is the
                // one passed to the listener below.
                SignalingState signalingState = MilatroCall2.this.signalingState = SignalingState.ANSWERED;

                int requestId;
                synchronized (RequestRegistry.lock) {
                    requestId = RequestRegistry.lastRequestId + 1;
                    RequestRegistry.lastRequestId = requestId;
                }
                // Register listener
                if (listener != null) {
                    RequestRegistry.statusListeners.put(requestId, listener);
                }

                // Send request
                MilatroRequests.sendVideoRoomCallState(
                    client,
                    requestId,
                    callId,
                    200
                );

                // The listener hears ANSWERED with reason "Starting" before media starts;
                // MilatroVideo.start then runs within the same executor task.
                if (callListener != null) {
                    callListener.onSignalingStateChange(MilatroCall2.this, signalingState, "Starting", -1, "");
                }

                MilatroVideo.start(client, MilatroCall2.this);
            }
        });

    }

    /**
     * Sends call state 486 for this call and marks it ENDED with status 487 right after enqueuing,
     * without waiting for the reply. The registered wrapper forwards the reply to the caller's
     * listener; only on success does it also report ENDED with reason NORMAL and release
     * resources, so after a failed reject the room and timers stay in place.
     */
    public void reject(final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                int requestId;
                synchronized (RequestRegistry.lock) {
                    requestId = RequestRegistry.lastRequestId + 1;
                    RequestRegistry.lastRequestId = requestId;
                }
                // Register listener
                RequestRegistry.statusListeners.put(requestId, new StatusListener() {
                    @Override
                    public void onError(MilatroError error) {
                        super.onError(error);
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        if (callListener != null) {
                            callListener.onSignalingStateChange(MilatroCall2.this, SignalingState.ENDED, EndCallCause.NORMAL.getValue(), -1, "");
                        }
                        releaseCallResources();
                    }
                });

                // Send request
                MilatroRequests.sendVideoRoomCallState(
                    client,
                    requestId,
                    callId,
                    486
                );

                // Because the state becomes ENDED here, a hangup issued while the reject reply is
                // pending returns early.
                callStatus = 487;
                MilatroCall2.this.signalingState = SignalingState.ENDED;
            }
        });
    }

    /**
     * Does nothing when the call was handled elsewhere or is already ENDED or BUSY. With a call id
     * it sends one of two requests and reports ENDED to the call listener without waiting for the
     * reply. Every path past the first check marks the call ENDED with status 487 and releases
     * resources.
     */
    public void hangup(final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (handledOnAnotherDevice || signalingState == SignalingState.ENDED || signalingState == SignalingState.BUSY) {
                    return;
                }
                // Without a call id no request is sent and the call listener is not told, but the
                // call is still ended and released locally.
                if (callId != null) {
                    int requestId;
                    synchronized (RequestRegistry.lock) {
                        requestId = RequestRegistry.lastRequestId + 1;
                        RequestRegistry.lastRequestId = requestId;
                    }

                    // Incoming or answered calls get an explicit VIDEO_ROOM_END_CALL packet; an
                    // outgoing call that was never answered is cancelled by sending call state 486
                    // instead.
                    if (incoming || signalingState == SignalingState.ANSWERED) {
                        // Register listener
                        if (listener != null) {
                            RequestRegistry.statusListeners.put(requestId, listener);
                        }

                        // Send request
                        MilatroPacket packet = new MilatroPacket(RequestType.VIDEO_ROOM_END_CALL);
                        ParamUtils.putParams(requestId, packet, "requestId", "callId", callId);
                        ConnectionQueueThread connectionThread = client.requestSender;
                        if (connectionThread != null) {
                            connectionThread.enqueue(packet);
                        }
                    } else {
                        // Register listener
                        RequestRegistry.statusListeners.put(requestId, new StatusListener() {
                            @Override
                            public void onError(MilatroError error) {
                                super.onError(error);
                                if (listener != null) {
                                    listener.onError(error);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            }
                        });

                        // Send request
                        MilatroRequests.sendVideoRoomCallState(
                            client,
                            requestId,
                            callId,
                            486
                        );
                    }

                    if (callListener != null) {
                        callListener.onSignalingStateChange(MilatroCall2.this, SignalingState.ENDED, EndCallCause.NORMAL.getValue(), -1, "");
                    }
                }

                callStatus = 487;
                MilatroCall2.this.signalingState = SignalingState.ENDED;
                releaseCallResources();
            }
        });
    }

    /**
     * Throws when there is no client. Otherwise, on the executor, it removes the call from
     * call2sByCallId, releases and clears the room, resets retryCount and cancels both timers.
     * Clearing the timer field lets startCallCheckTimer create a new timer later. Fields that are
     * already null are skipped, so a second call releases nothing again.
     */
    public final void releaseCallResources() {
        if (client == null) {
            throw new MilatroException("MilatroClient has not been initialized.");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (callId != null) {
                    client.call2sByCallId.remove(callId);
                }
                if (room != null) {
                    MilatroVideo.release(room);
                    room = null;
                }
                retryCount = 0;
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
                if (callCheckTimer != null) {
                    callCheckTimer.cancel();
                    callCheckTimer = null;
                }
            }
        });
    }

    /**
     * Sets status 180 and sends call state 180 for the current call id; unlike answer, it neither
     * checks the connection nor changes signalingState.
     */
    public void ringing(final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                int requestId;
                synchronized (RequestRegistry.lock) {
                    requestId = RequestRegistry.lastRequestId + 1;
                    RequestRegistry.lastRequestId = requestId;
                }
                // Register listener
                if (listener != null) {
                    RequestRegistry.statusListeners.put(requestId, listener);
                }

                callStatus = 180;

                // Send request
                MilatroRequests.sendVideoRoomCallState(
                    client,
                    requestId,
                    callId,
                    180
                );
            }
        });
    }

    /**
     * Runs entirely on the caller's thread, not the executor: the id is allocated, the listener
     * registered and the CALL_DTMF2 packet enqueued before the method returns. The digits string
     * is put into the packet as given.
     */
    public void sendDTMF(final String digits, final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        // Register listener
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        // Send request
        MilatroPacket packet = new MilatroPacket(RequestType.CALL_DTMF2);
        ParamUtils.putParams(requestId, packet, "requestId", "callId", callId);
        packet.put("digits", digits);
        ConnectionQueueThread connectionThread = client.requestSender;
        if (connectionThread != null) {
            connectionThread.enqueue(packet);
        }
    }

    /**
     * Sends the JSON object under the key info in a CALL_INFO packet tagged with the call id; the
     * reply goes to the listener registered under the new request id.
     */
    public void sendCallInfo(final JSONObject info, final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                int requestId;
                synchronized (RequestRegistry.lock) {
                    requestId = RequestRegistry.lastRequestId + 1;
                    RequestRegistry.lastRequestId = requestId;
                }
                // Register listener
                if (listener != null) {
                    RequestRegistry.statusListeners.put(requestId, listener);
                }

                // Send request
                MilatroPacket packet = new MilatroPacket(RequestType.CALL_INFO);
                ParamUtils.putParams(requestId, packet, "requestId", "callId", callId);
                packet.put("info", info);
                ConnectionQueueThread connectionThread = client.requestSender;
                if (connectionThread != null) {
                    connectionThread.enqueue(packet);
                }
            }
        });
    }

    /**
     * Starts screen capture with the given result code on the executor. Capture errors go to the
     * listener; on success the new track is stored in screenTrack and published to the room with
     * the same listener, which then receives the publish result. The room must already exist when
     * the capture succeeds.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void startCaptureScreen(final MilatroScreenCapture screenCapture, final int resultCode, final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (screenCapture == null) {
            throw new MilatroException("MilatroScreenCapture is null");
        }

        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                screenCapture.startCapture(resultCode, new CallbackListener<MilatroVideoTrack>() {
                    @Override
                    public void onError(MilatroError error) {
                        super.onError(error);
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(MilatroVideoTrack screenTrack) {
                        MilatroCall2.this.screenTrack = screenTrack;
                        room.publish(screenTrack, listener);
                    }
                });
            }
        });
    }

    /**
     * Same flow as the overload above, except that no result code is passed to the capture.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void startCaptureScreen(final MilatroScreenCapture screenCapture, final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (screenCapture == null) {
            throw new MilatroException("MilatroScreenCapture is null");
        }

        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                screenCapture.startCapture(new CallbackListener<MilatroVideoTrack>() {
                    @Override
                    public void onError(MilatroError error) {
                        super.onError(error);
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(MilatroVideoTrack screenTrack) {
                        MilatroCall2.this.screenTrack = screenTrack;
                        room.publish(screenTrack, listener);
                    }
                });
            }
        });
    }

    /**
     * Releases the screen track, unpublishes it from the room with the listener and then clears
     * the field; it expects both screenTrack and room to be set.
     */
    public void stopCaptureScreen(final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                screenTrack.release();
                room.unpublish(screenTrack, listener);
                screenTrack = null;
            }
        });
    }

    /**
     * Stores the flag first, so it is kept even when there is no local track. When a track exists,
     * the optional notification goes out before the track is enabled or disabled, and the
     * notification's result is ignored.
     */
    public void enableVideo(final boolean enable) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                videoEnabled = enable;
                if (localTrack != null) {
                    if (autoSendTrackMediaState) {
                        localTrack.sendVideoEnableNotification(enable, new StatusListener() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(MilatroError error) {
                                super.onError(error);
                            }
                        });
                    }
                    localTrack.enableVideo(videoEnabled);
                }
            }
        });
    }

    public void mute(final boolean mute) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                // The audio notification carries the enabled state, the inverse of mute:
                // mute(true) sends false.
                MilatroCall2.this.muted = mute;
                if (autoSendTrackMediaState && localTrack != null) {
                    localTrack.sendAudioEnableNotification(!mute, new StatusListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(MilatroError error) {
                            super.onError(error);
                        }
                    });
                }
                if (localTrack != null) {
                    localTrack.mute(mute);
                }
            }
        });
    }

    /**
     * Replaces the published local track with a fresh camera track: the old one is unpublished, a
     * new audio-and-video track is created, the stored mute state is reapplied and the track is
     * published. Without a room it does nothing. A publish failure is reported to the call
     * listener with code -1 and releases the call resources; success triggers onLocalStream.
     */
    public void resumeVideo() {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (room == null) {
                    return;
                }
                if (localTrack != null) {
                    // The old track's unpublish result is ignored; the new track is built and
                    // published without waiting for it.
                    room.unpublish(localTrack, new StatusListener() {
                        @Override
                        public void onSuccess() {

                        }
                    });
                }
                MilatroVideoTrack.Options options = new MilatroVideoTrack.Options();
                options.audio(true);
                options.video(true);
                options.screen(false);
                // Each quality maps to a fixed dimension preset, for example QUALITY_480P to WVGA
                // and QUALITY_288P to CIF; with no quality set the dimensions option is left
                // unset.
                if (videoQuality != null) {
                    switch (videoQuality) {
                        case QUALITY_1080P:
                            options.videoDimensions(VideoDimensions.HD_1080P_VIDEO_DIMENSIONS);
                            break;
                        case QUALITY_720P:
                            options.videoDimensions(VideoDimensions.HD_720P_VIDEO_DIMENSIONS);
                            break;
                        case QUALITY_480P:
                            options.videoDimensions(VideoDimensions.WVGA_VIDEO_DIMENSIONS);
                            break;
                        case QUALITY_288P:
                            options.videoDimensions(VideoDimensions.CIF_VIDEO_DIMENSIONS);
                            break;
                    }
                }
                localTrack = MilatroVideo.createLocalVideoTrack(client.context, options, null);
                localTrack.mute(muted);
                room.publish(localTrack, new StatusListener() {
                    @Override
                    public void onError(MilatroError error) {
                        if (callListener != null) {
                            callListener.onError(MilatroCall2.this, -1, "Can not publish the local video track");
                        }
                        releaseCallResources();
                    }

                    @Override
                    public void onSuccess() {
                        if (callListener != null) {
                            callListener.onLocalStream(MilatroCall2.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Keeps videoEnabled in step with videoCall; makeCall and answer read videoCall to decide
     * whether the CAMERA permission is also required.
     */
    public void setVideoCall(boolean videoCall) {
        this.videoCall = videoCall;
        this.videoEnabled = videoCall;
    }

    public boolean isVideoCall() {
        return this.videoCall;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getCustomDataFromYourServer() {
        return customData;
    }

    /**
     * Asks the remote track's peer connection for a statistics report; with no remote track or
     * peer connection the listener is never called. Each inbound-rtp entry that has a kind fills
     * the audio (call*) or the video counters; missing members become 0, and a later entry of the
     * same kind overwrites an earlier one.
     */
    public void getStats(final CallStatsListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (remoteTrack != null && remoteTrack.peerConnection != null) {
                    remoteTrack.peerConnection.getStats(new RTCStatsCollectorCallback() {
                        @Override
                        public void onStatsDelivered(RTCStatsReport report) {
                            MilatroCallStats stats = new MilatroCallStats();
                            stats.timeStamp = System.currentTimeMillis();
                            for (Map.Entry<String, RTCStats> entry : report.getStatsMap().entrySet()) {
                                Map<String, Object> members = entry.getValue().getMembers();
                                String type = entry.getValue().getType();

                                // Only entries of type inbound-rtp, which describe media received
                                // from the remote side, are counted; every other entry type is
                                // skipped.
                                if (type.equals("inbound-rtp") && members.containsKey("kind")) {
                                    String kind = (String) members.get("kind");
                                    if (kind != null) {
                                        BigInteger bytesReceived = (BigInteger) members.get("bytesReceived");
                                        Long packetsReceived = (Long) members.get("packetsReceived");
                                        Integer packetsLost = (Integer) members.get("packetsLost");

                                        if (kind.equals("audio")) {
                                            // intValue keeps only the low 32 bits, so a byte count
                                            // above 2147483647 wraps: 3000000000 bytes becomes
                                            // -1294967296.
                                            stats.callBytesReceived = bytesReceived != null ? bytesReceived.intValue() : 0;
                                            stats.callPacketsReceived = packetsReceived != null ? packetsReceived.intValue() : 0;
                                            stats.callPacketsLost = packetsLost != null ? packetsLost : 0;
                                        }
                                        if (kind.equals("video")) {
                                            stats.videoBytesReceived = bytesReceived != null ? bytesReceived.intValue() : 0;
                                            stats.videoPacketsReceived = packetsReceived != null ? packetsReceived.intValue() : 0;
                                            stats.videoPacketsLost = packetsLost != null ? packetsLost : 0;
                                        }
                                    }
                                }
                            }
                            // The listener is called once per report, from the stats callback
                            // rather than from the executor task.
                            listener.onCallStats(stats);
                        }
                    });
                }
            }
        });
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getFromAlias() {
        return fromAlias;
    }

    public String getToAlias() {
        return toAlias;
    }

    public void setQuality(VideoQuality quality) {
        this.videoQuality = quality;
    }

    /**
     * Forwards to the local track; with no local track the listener is never called.
     */
    public void snapshotLocal(CallbackListener<Bitmap> listener) {
        if (this.localTrack != null) {
            this.localTrack.snapshotLocal(listener);
        }
    }

    /**
     * Takes the screen snapshot through the local track, not the screen track; with no local track
     * the listener is never called.
     */
    public void snapshotScreen(CallbackListener<Bitmap> listener) {
        if (this.localTrack != null) {
            this.localTrack.snapshotScreen(listener);
        }
    }

    /**
     * Each view getter returns null while the matching track is absent; the ...2 variants return a
     * TextureViewRenderer instead of a SurfaceViewRenderer.
     */
    public SurfaceViewRenderer getLocalView() {
        return localTrack == null ? null : localTrack.getView(context);
    }

    public TextureViewRenderer getLocalView2() {
        return localTrack == null ? null : localTrack.getView2(context);
    }

    public SurfaceViewRenderer getRemoteView() {
        return remoteTrack == null ? null : remoteTrack.getView(context);
    }

    public TextureViewRenderer getRemoteView2() {
        return remoteTrack == null ? null : remoteTrack.getView2(context);
    }

    public SignalingState getState() {
        return signalingState;
    }

    /**
     * The local render overloads only forward to the local track and do nothing when it is null;
     * the ScalingType overloads without a RendererEvents argument pass null in its place.
     */
    public void renderLocalView(boolean zOrderMediaOverlay) {
        if (localTrack != null) {
            localTrack.renderView(zOrderMediaOverlay);
        }
    }

    public void renderLocalView(boolean zOrderMediaOverlay, RendererCommon.RendererEvents rendererEvents) {
        if (localTrack != null) {
            localTrack.renderView(zOrderMediaOverlay, rendererEvents);
        }
    }

    public void renderLocalView(boolean zOrderMediaOverlay, RendererCommon.ScalingType scalingType) {
        if (localTrack != null) {
            localTrack.renderView(zOrderMediaOverlay, scalingType, null);
        }
    }

    public void renderLocalView(boolean zOrderMediaOverlay, RendererCommon.ScalingType scalingType, RendererCommon.RendererEvents rendererEvents) {
        if (localTrack != null) {
            localTrack.renderView(zOrderMediaOverlay, scalingType, rendererEvents);
        }
    }

    public void renderLocalView2() {
        if (localTrack != null) {
            localTrack.renderView2();
        }
    }

    public void renderLocalView2(RendererCommon.RendererEvents rendererEvents) {
        if (localTrack != null) {
            localTrack.renderView2(rendererEvents);
        }
    }

    public void renderLocalView2(RendererCommon.ScalingType scalingType) {
        if (localTrack != null) {
            localTrack.renderView2(scalingType, null);
        }
    }

    public void renderLocalView2(RendererCommon.ScalingType scalingType, RendererCommon.RendererEvents rendererEvents) {
        if (localTrack != null) {
            localTrack.renderView2(scalingType, rendererEvents);
        }
    }

    /**
     * The remote render overloads mirror the local ones, forwarding to the remote track and doing
     * nothing when it is null.
     */
    public void renderRemoteView(boolean zOrderMediaOverlay) {
        if (remoteTrack != null) {
            remoteTrack.renderView(zOrderMediaOverlay);
        }
    }

    public void renderRemoteView(boolean zOrderMediaOverlay, RendererCommon.RendererEvents rendererEvents) {
        if (remoteTrack != null) {
            remoteTrack.renderView(zOrderMediaOverlay, rendererEvents);
        }
    }

    public void renderRemoteView(boolean zOrderMediaOverlay, RendererCommon.ScalingType scalingType) {
        if (remoteTrack != null) {
            remoteTrack.renderView(zOrderMediaOverlay, scalingType, null);
        }
    }

    public void renderRemoteView(boolean zOrderMediaOverlay, RendererCommon.ScalingType scalingType, RendererCommon.RendererEvents rendererEvents) {
        if (remoteTrack != null) {
            remoteTrack.renderView(zOrderMediaOverlay, scalingType, rendererEvents);
        }
    }

    public void renderRemoteView2() {
        if (remoteTrack != null) {
            remoteTrack.renderView2();
        }
    }

    public void renderRemoteView2(RendererCommon.RendererEvents rendererEvents) {
        if (remoteTrack != null) {
            remoteTrack.renderView2(rendererEvents);
        }
    }

    public void renderRemoteView2(RendererCommon.ScalingType scalingType) {
        if (remoteTrack != null) {
            remoteTrack.renderView2(scalingType, null);
        }
    }

    public void renderRemoteView2(RendererCommon.ScalingType scalingType, RendererCommon.RendererEvents rendererEvents) {
        if (remoteTrack != null) {
            remoteTrack.renderView2(scalingType, rendererEvents);
        }
    }

    /**
     * Switches to the named device directly; it neither checks canSwitchCamera nor updates the
     * track's frontMode flag.
     */
    public void switchCamera(final StatusListener listener, final String deviceName) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (localTrack != null) {
                    localTrack.switchCamera(listener, deviceName);
                }
            }
        });
    }

    /**
     * Toggles between the recorded front and rear cameras. When switching is possible, the target
     * is chosen from the track's frontMode, and the flag is flipped as soon as the switch is
     * requested, not in the listener. Otherwise an error with code -1 names the missing camera; if
     * both names exist but canSwitchCamera was set false directly, it returns without any
     * callback.
     */
    public void switchCamera(final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (canSwitchCamera) {
            client.executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (localTrack != null) {
                        String camera;
                        if (localTrack.frontMode) {
                            camera = rearCameraName;
                        } else {
                            camera = frontCameraName;
                        }
                        localTrack.switchCamera(listener, camera);
                        localTrack.frontMode = !localTrack.frontMode;
                    }
                }
            });
        } else {
            String errorMessage;
            if (MediaUtils.isNullOrBlank(frontCameraName) && MediaUtils.isNullOrBlank(rearCameraName)) {
                errorMessage = "The device does not have any cameras";
            } else if (MediaUtils.isNullOrBlank(rearCameraName)) {
                errorMessage = "The device does not have a rear camera";
            } else if (MediaUtils.isNullOrBlank(frontCameraName)) {
                errorMessage = "The device does not have a front camera";
            } else {
                return;
            }
            CallbackUtils.sendError(-1, errorMessage, listener);
        }
    }

    public boolean isMute() {
        return muted;
    }

    public void setAutoSendTrackMediaStateChangeEvent(boolean autoSendTrackMediaState) {
        this.autoSendTrackMediaState = autoSendTrackMediaState;
    }

    /**
     * Each state carries a short code: CALLING is 0 and the codes rise in declaration order to
     * ENDED at 4.
     */
    public enum SignalingState {

        CALLING(0), RINGING(1), ANSWERED(2), BUSY(3), ENDED(4);

        private final short value;

        SignalingState(int value) {
            this.value = (short) value;
        }

        public short getValue() {
            return value;
        }
    }

    /**
     * CONNECTED is 0 and DISCONNECTED is 1; it is the type passed to onMediaStateChange.
     */
    public enum MediaState {

        CONNECTED(0), DISCONNECTED(1);

        private final short value;

        MediaState(int value) {
            this.value = (short) value;
        }

        public short getValue() {
            return value;
        }
    }

    /**
     * Codes rise with resolution, from QUALITY_288P at 0 to QUALITY_1080P at 3; resumeVideo maps
     * each one to a dimension preset.
     */
    public enum VideoQuality {

        QUALITY_288P(0), QUALITY_480P(1), QUALITY_720P(2), QUALITY_1080P(3);
        private final short value;

        VideoQuality(int value) {
            this.value = (short) value;
        }

        public short getValue() {
            return value;
        }
    }

    /**
     * Each cause's value equals its constant's name. The value is passed as the reason string of
     * onSignalingStateChange, for example NORMAL after reject or hangup, or
     * CALL_NOT_EXIST_IN_SERVER when answering an ended call.
     */
    public enum EndCallCause {

        NORMAL("NORMAL"),
        NOT_ENOUGH_MONEY("NOT_ENOUGH_MONEY"),
        MAX_CONNECT_TIME("MAX_CONNECT_TIME"),
        TIMEOUT_CLOSE_CONNECTION("TIMEOUT_CLOSE_CONNECTION"),
        USER_BUSY("USER_BUSY"),
        USER_END_CALL("USER_END_CALL"),
        USER_CANCEL("USER_CANCEL"),
        TIMEOUT_WAIT_SDP_TO_MAKE_CALL("TIMEOUT_WAIT_SDP_TO_MAKE_CALL"),
        CAN_NOT_MAKE_CALL("CAN_NOT_MAKE_CALL"),
        USER_TEMPORARILY_UNAVAILABLE("USER_TEMPORARILY_UNAVAILABLE"),
        TIMEOUT_MAKE_CALL("TIMEOUT_MAKE_CALL"),
        TIMEOUT_ANSWER("TIMEOUT_ANSWER"),
        DTMF_END("DTMF_END"),
        VOICE_MAIL_END("VOICE_MAIL_END"),
        USER_MAKE_ANOTHER_CALL("USER_MAKE_ANOTHER_CALL"),
        REST_API_STOP("REST_API_STOP"),
        MILATRO_CLIENT_DISCONNECTED("MILATRO_CLIENT_DISCONNECTED"),
        UNKNOWN("UNKNOWN"),
        CALL_NOT_EXIST_IN_SERVER("CALL_NOT_EXIST_IN_SERVER");

        private final String value;

        EndCallCause(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

    }

    /**
     * Callbacks for the call's owner. In this class onSignalingStateChange reports answer, reject
     * and hangup; onError reports permission, connection and publish failures;
     * onHandledOnAnotherDevice reports a refused answer; and onLocalStream reports a successful
     * republish. Every call to onSignalingStateChange here passes -1 as the SIP code.
     */
    public interface MilatroCallListener {
        void onSignalingStateChange(MilatroCall2 milatroCall, SignalingState signalingState, String reason, int sipCode, String sipReason);

        void onMediaStateChange(MilatroCall2 milatroCall, MediaState mediaState);

        void onError(MilatroCall2 milatroCall, int code, String description);

        void onHandledOnAnotherDevice(MilatroCall2 milatroCall, SignalingState state, String description);

        void onLocalStream(MilatroCall2 milatroCall);

        void onRemoteStream(MilatroCall2 milatroCall);

        void onCallInfo(MilatroCall2 milatroCall, JSONObject callInfo);

        void onVideoTrackAdded(MilatroVideoTrack track);

        void onVideoTrackRemoved(MilatroVideoTrack track);

        void onTrackMediaStateChange(String trackId, MilatroVideoTrack.MediaType mediaType, boolean isReady);
    }

    /**
     * Receives the result of getStats, once per delivered report.
     */
    public interface CallStatsListener {
        void onCallStats(final MilatroCallStats stats);
    }

    /**
     * Counters narrowed to int from the last inbound-rtp entry of each kind; timeStamp is
     * System.currentTimeMillis at delivery, in milliseconds since the epoch.
     */
    public static class MilatroCallStats {
        public int callBytesReceived;
        public int callPacketsReceived;
        public int callPacketsLost;
        public int videoBytesReceived;
        public int videoPacketsReceived;
        public int videoPacketsLost;
        public long timeStamp;
    }

}
