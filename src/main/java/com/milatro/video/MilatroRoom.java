/*
 * Models one video-call room on the client and turns room actions (leave, publish, subscribe,
 * unpublish, unsubscribe, send message) into request packets. Every action method follows the same
 * steps: take the next id from the shared RequestRegistry counter, store the optional
 * StatusListener under that id, build a MilatroPacket of the matching RequestType and hand it to
 * the client's requestSender queue. Replies are not processed in this class. The room also keeps
 * participant and track maps keyed by string ids.
 */
package com.milatro.video;

import com.milatro.MilatroClient;
import com.milatro.listener.StatusListener;
import com.milatro.listener.MilatroRoomListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import unnamed.ConnectionQueueThread;
import unnamed.ParamUtils;
import unnamed.RequestRegistry;
import unnamed.RequestType;
import unnamed.MilatroPacket;

/**
 * Object đại diện cho 1 phòng video call
 */
public class MilatroRoom {
    /**
     * Supplies the request queue and the device id used in track labels; every request method
     * reads it, so it must be non-null before any of them is called.
     */
    public MilatroClient client;

    public enum State {
        CONNECTING, CONNECTED, RECONNECTING, DISCONNECTED
    }

    public String roomId;
    public boolean recorded;
    /**
     * Set to DISCONNECTED by the constructor; no method in this class changes it afterwards, so it
     * only moves when other code writes the public field.
     */
    public State state;
    public LocalParticipant localParticipant;
    /**
     * Remote participants keyed by their getId() value; a ConcurrentHashMap, so reads and writes
     * from different threads need no extra locking.
     */
    public ConcurrentHashMap<String, RemoteParticipant> remoteParticipants = new ConcurrentHashMap<>();
    public MilatroRoomListener roomListener;
    /**
     * Tracks published from this room, keyed by the generated label rather than the server id;
     * publish fills it, and nothing in this class removes entries.
     */
    public ConcurrentHashMap<String, MilatroVideoTrack> videoTracks = new ConcurrentHashMap<>();

    public MilatroRoom(MilatroClient client) {
        this.client = client;
        this.state = State.DISCONNECTED;
    }

    public void addRemoteParticipant(RemoteParticipant remoteParticipant) {
        // A participant whose id is already present replaces the earlier entry; a null id makes
        // ConcurrentHashMap throw NullPointerException.
        this.remoteParticipants.put(remoteParticipant.getId(), remoteParticipant);
    }

    /**
     * Get unique id for the room
     *
     * @return unique id of the room
     */
    public String getId() {
        return roomId;
    }

    /**
     * Local participant to room
     *
     * @return local participant
     */
    public LocalParticipant getLocalParticipant() {
        return localParticipant;
    }

    /**
     * Remote participant connected to room
     *
     * @return remote participant list
     */
    public List<RemoteParticipant> getRemoteParticipants() {
        // Returns a fresh ArrayList copy of the values, so callers can modify it without touching
        // the map, and it does not reflect later changes.
        return new ArrayList<>(remoteParticipants.values());
    }

    /**
     * Get state of room
     *
     * @return state
     */
    public State getState() {
        return state;
    }

    /**
     * Check room record is enable or disable
     *
     * @return record status
     */
    public boolean isRecorded() {
        return recorded;
    }

    /**
     * Leave the room
     *
     * @param endCallWhenNoConnections sent to the server as "allMilatroClient"
     */
    public void leave(boolean endCallWhenNoConnections, StatusListener callback) {
        int rid;
        // The read, increment and write of the shared counter must stay inside the lock, or two
        // threads could take the same id and one listener would overwrite the other in
        // statusListeners. Example: with lastRequestId 41 this call gets 42 and leaves 42 stored.
        synchronized (RequestRegistry.lock) {
            rid = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = rid;
        }
        // With a null callback no entry is made, so the request goes out with no listener to
        // notify.
        if (callback != null) {
            RequestRegistry.statusListeners.put(rid, callback);
        }

        MilatroPacket packet = new MilatroPacket(RequestType.VIDEO_LEFT_ROOM);
        packet.put("requestId", rid);
        packet.put("roomId", roomId);
        packet.put("allMilatroClient", endCallWhenNoConnections);
        ConnectionQueueThread requestSender = client.requestSender;
        // If the client has no requestSender, the packet is dropped without an error, and a
        // listener already stored under rid stays in statusListeners.
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    /**
     * Send local publish track to server
     */
    public void publish(MilatroVideoTrack localTrack, StatusListener callback) {
        localTrack.client = client;
        // The label is the device id, a dash and the current time in milliseconds, e.g. device
        // "dev1" at 12345 ms gives "dev1-12345"; two publishes in the same millisecond get the
        // same label and the later track replaces the earlier one in videoTracks.
        localTrack.label = client.deviceId + "-" + System.currentTimeMillis();

        int rid;
        synchronized (RequestRegistry.lock) {
            rid = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = rid;
        }
        if (callback != null) {
            RequestRegistry.statusListeners.put(rid, callback);
        }

        // The track is stored twice, under the request id in the client's map and under its label
        // in this room's map, and both entries exist before the packet is queued.
        client.videoTracks.put(rid, localTrack);
        videoTracks.put(localTrack.label, localTrack);

        MilatroPacket packet = new MilatroPacket(RequestType.VIDEO_PUBLISH_TRACK);
        ParamUtils.putParams(rid, packet, "requestId", "roomId", roomId);
        packet.put("localPcId", localTrack.label);
        // This overload takes the audio, video and screen flags from the track itself.
        packet.put("audio", localTrack.audioEnabled());
        packet.put("video", localTrack.videoEnabled());
        packet.put("screen", localTrack.isScreenCapture());
        ConnectionQueueThread requestSender = client.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    /**
     * Send local publish track to server
     */
    public void publish(MilatroVideoTrack localTrack, MilatroVideoTrack.Options options, StatusListener callback) {
        localTrack.client = client;
        localTrack.label = client.deviceId + "-" + System.currentTimeMillis();

        int rid;
        synchronized (RequestRegistry.lock) {
            rid = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = rid;
        }
        if (callback != null) {
            RequestRegistry.statusListeners.put(rid, callback);
        }

        client.videoTracks.put(rid, localTrack);
        videoTracks.put(localTrack.label, localTrack);

        MilatroPacket packet = new MilatroPacket(RequestType.VIDEO_PUBLISH_TRACK);
        ParamUtils.putParams(rid, packet, "requestId", "roomId", roomId);
        packet.put("localPcId", localTrack.label);
        // Unlike the two-argument overload, the flags come from options rather than the track, so
        // options must be non-null here.
        packet.put("audio", options.audioEnabled());
        packet.put("video", options.videoEnabled());
        packet.put("screen", options.isScreenCapture());
        ConnectionQueueThread requestSender = client.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    /**
     * Send message to the room
     */
    public void sendMessage(JSONObject message, StatusListener callback) {
        int rid;
        synchronized (RequestRegistry.lock) {
            rid = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = rid;
        }
        if (callback != null) {
            RequestRegistry.statusListeners.put(rid, callback);
        }

        MilatroPacket packet = new MilatroPacket(RequestType.VIDEO_ROOM_SEND_MSG);
        ParamUtils.putParams(rid, packet, "requestId", "roomId", roomId);
        packet.put("msg", message);
        ConnectionQueueThread requestSender = client.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    /**
     * Set listener for room
     */
    public void setListener(MilatroRoomListener listener) {
        this.roomListener = listener;
    }

    /**
     * Subscribe remote video track to server
     */
    public void subscribe(MilatroVideoTrack remoteTrack, MilatroVideoTrack.Options options, StatusListener callback) {
        boolean audio;
        boolean video;
        boolean screen;
        // A null options means audio only: audio true, video and screen false; the chosen values
        // are also written onto the track before the request is sent.
        if (options != null) {
            audio = options.audioEnabled();
            video = options.videoEnabled();
            screen = options.isScreenCapture();
        } else {
            audio = true;
            video = false;
            screen = false;
        }
        remoteTrack.audioOn = audio;
        remoteTrack.videoOn = video;
        remoteTrack.screenCapture = screen;
        // Unlike publish, the label includes the remote track id, e.g. "dev1-t7-12345"; it is sent
        // as localPcId, while the track id itself goes as subscribeTrackId.
        remoteTrack.label = client.deviceId + "-" + remoteTrack.getId() + "-" + System.currentTimeMillis();

        int rid;
        synchronized (RequestRegistry.lock) {
            rid = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = rid;
        }
        if (callback != null) {
            RequestRegistry.statusListeners.put(rid, callback);
        }

        MilatroPacket packet = new MilatroPacket(RequestType.VIDEO_SUBSCRIBE_TRACK);
        packet.put("requestId", rid);
        packet.put("roomId", roomId);
        packet.put("subscribeTrackId", remoteTrack.getId());
        packet.put("localPcId", remoteTrack.label);
        ConnectionQueueThread requestSender = client.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    /**
     * Client stop send local video info to server
     */
    public void unpublish(MilatroVideoTrack trackId, StatusListener callback) {
        int rid;
        synchronized (RequestRegistry.lock) {
            rid = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = rid;
        }
        if (callback != null) {
            RequestRegistry.statusListeners.put(rid, callback);
        }

        // The parameter is a track despite its name; only its getId() value is sent, and this
        // room's videoTracks map is left unchanged.
        String serverTrackId = trackId.getId();
        MilatroPacket packet = new MilatroPacket(RequestType.VIDEO_UNPUBLISH_TRACK);
        ParamUtils.putParams(rid, packet, "requestId", "roomId", roomId);
        packet.put("serverTrackId", serverTrackId);
        ConnectionQueueThread requestSender = client.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    /**
     * Client stop receive remote videoinfo to server
     */
    public void unsubscribe(MilatroVideoTrack remoteTrack, StatusListener callback) {
        int rid;
        synchronized (RequestRegistry.lock) {
            rid = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = rid;
        }
        if (callback != null) {
            RequestRegistry.statusListeners.put(rid, callback);
        }

        MilatroPacket packet = new MilatroPacket(RequestType.VIDEO_UNSUBSCRIBE_TRACK);
        packet.put("requestId", rid);
        packet.put("roomId", roomId);
        packet.put("serverTrackId", remoteTrack.getId());
        // Besides the track id, the server also receives the track's mediaId as serverPcId.
        packet.put("serverPcId", remoteTrack.mediaId);
        ConnectionQueueThread requestSender = client.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }
}
