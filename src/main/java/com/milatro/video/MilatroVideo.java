package com.milatro.video;

import android.content.Context;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;
import com.milatro.exception.MilatroError;
import com.milatro.listener.MilatroRoomListener;
import com.milatro.listener.StatusListener;

import java.util.LinkedList;
import java.util.Timer;

import org.json.JSONObject;

import unnamed.CallStatsTimerTask;
import unnamed.CallTrackListener;
import unnamed.ConnectionQueueThread;
import unnamed.IceServer;
import unnamed.MilatroPacket;
import unnamed.RequestRegistry;
import unnamed.RequestType;
import unnamed.SubscribeCallback;

/**
 * Media of room calls. A call joins its room with the room token (the caller once the server has made the call,
 * the callee once it answers); when the server confirms the join (VideoEndpointJoinRoomTask), the call publishes
 * its local track, and subscribes to the other side's tracks once the call is answered.
 */
public class MilatroVideo {
    // STUN/TURN servers from the AUTHEN reply, for every track's peer connection
    public static LinkedList<IceServer> iceServers = new LinkedList<>();

    public static void setIceServers(LinkedList<IceServer> servers) {
        iceServers = servers;
    }

    /**
     * The caller's side, once the server has made the call.
     */
    public static void registerCall(MilatroClient client, MilatroCall2 call) {
        joinRoom(client, call);
    }

    /**
     * The callee's side, once it has answered.
     */
    public static void start(MilatroClient client, MilatroCall2 call) {
        joinRoom(client, call);
    }

    /**
     * Sends VIDEO_ENDPOINT_JOIN_ROOM {requestId, roomToken}; the call waits in call2sById for the reply. The media
     * of a joined call is watched every second by CallStatsTimerTask.
     */
    static void joinRoom(MilatroClient client, MilatroCall2 call) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = ++RequestRegistry.lastRequestId;
        }
        client.call2sById.put(requestId, call);
        MilatroPacket packet = new MilatroPacket(RequestType.VIDEO_ENDPOINT_JOIN_ROOM);
        packet.put("requestId", requestId);
        packet.put("roomToken", call.callerName);
        ConnectionQueueThread requestSender = client.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
        if (call.timeoutTimer == null) {
            call.timeoutTimer = new Timer();
            call.timeoutTimer.schedule(new CallStatsTimerTask(call), 1000, 1000);
        }
    }

    /**
     * Publishes the call's camera and microphone to its joined room.
     */
    public static void publishLocalTrack(final MilatroCall2 call) {
        MilatroVideoTrack.Options options = new MilatroVideoTrack.Options();
        options.audio(true);
        options.video(call.isVideoCall());
        call.localTrack = createLocalVideoTrack(call.context, options, null);
        call.localTrack.mute(call.muted);
        call.room.publish(call.localTrack, new StatusListener() {
            @Override
            public void onSuccess() {
                if (call.callListener != null) {
                    call.callListener.onLocalStream(call);
                }
            }

            @Override
            public void onError(MilatroError error) {
                if (call.callListener != null) {
                    call.callListener.onError(call, error.getCode(), error.getMessage());
                }
            }
        });
    }

    /**
     * Receives a track of the other side; recordings are not received.
     */
    public static void subscribe(MilatroCall2 call, MilatroVideoTrack track) {
        if (track.isLocal() || track.recording) {
            return;
        }
        track.setListener(new CallTrackListener(call, track, call.callListener));
        MilatroVideoTrack.Options options = new MilatroVideoTrack.Options();
        options.audio(true);
        options.video(call.isVideoCall());
        call.room.subscribe(track, options, new SubscribeCallback());
    }

    /**
     * A local track that captures what options ask for.
     */
    public static MilatroVideoTrack createLocalVideoTrack(Context context, MilatroVideoTrack.Options options, MilatroVideoTrack.Listener listener) {
        MilatroVideoTrack track = new MilatroVideoTrack();
        track.markLocal();
        track.setAudioOn(options.audioEnabled());
        track.setVideoOn(options.videoEnabled());
        track.setScreenCapture(options.isScreenCapture());
        track.setListener(listener);
        track.createLocalMedia(context, options);
        return track;
    }

    /**
     * Frees the media of a call's room: its tracks, their peer connections and the room itself.
     */
    public static void release(MilatroRoom room) {
        for (MilatroVideoTrack track : room.videoTracks.values()) {
            track.release();
        }
        room.videoTracks.clear();
        room.client.roomsByName.remove(room.roomId);
        room.state = MilatroRoom.State.DISCONNECTED;
    }

    /**
     * Tells the call of tracks the other side adds and removes, and receives those added once the call is answered.
     */
    public static final class CallRoomListener implements MilatroRoomListener {
        public final MilatroCall2 call;

        public CallRoomListener(MilatroCall2 call) {
            this.call = call;
        }

        @Override
        public void onVideoTrackAdded(MilatroRoom room, MilatroVideoTrack videoTrack) {
            if (call.callListener != null) {
                call.callListener.onVideoTrackAdded(videoTrack);
            }
            if (call.signalingState == MilatroCall2.SignalingState.ANSWERED) {
                subscribe(call, videoTrack);
            }
        }

        @Override
        public void onVideoTrackRemoved(MilatroRoom room, MilatroVideoTrack videoTrack) {
            if (call.callListener != null) {
                call.callListener.onVideoTrackRemoved(videoTrack);
            }
        }

        @Override
        public void onParticipantConnected(MilatroRoom room, RemoteParticipant participant) {
        }

        @Override
        public void onParticipantDisconnected(MilatroRoom room, RemoteParticipant participant) {
        }

        @Override
        public void onDisconnected(MilatroRoom room) {
        }

        @Override
        public void onVideoTrackNotification(RemoteParticipant participant, MilatroVideoTrack videoTrack, MilatroVideoTrack.MediaType mediaType) {
            if (call.callListener != null) {
                call.callListener.onTrackMediaStateChange(videoTrack.getId(), mediaType,
                        mediaType == MilatroVideoTrack.MediaType.AUDIO ? videoTrack.audioEnabled() : videoTrack.videoEnabled());
            }
        }

        @Override
        public void onMessage(MilatroRoom room, JSONObject message, RemoteParticipant participant) {
        }
    }
}
