package com.milatro.listener;

import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;
import com.milatro.video.RemoteParticipant;

import org.json.JSONObject;

/**
 * Events of a video room: participants joining and leaving, tracks published and removed, media state and room
 * messages.
 */
public interface MilatroRoomListener {
    void onParticipantConnected(MilatroRoom room, RemoteParticipant participant);

    void onParticipantDisconnected(MilatroRoom room, RemoteParticipant participant);

    void onDisconnected(MilatroRoom room);

    void onVideoTrackAdded(MilatroRoom room, MilatroVideoTrack videoTrack);

    void onVideoTrackRemoved(MilatroRoom room, MilatroVideoTrack videoTrack);

    void onVideoTrackNotification(RemoteParticipant participant, MilatroVideoTrack videoTrack, MilatroVideoTrack.MediaType mediaType);

    void onMessage(MilatroRoom room, JSONObject message, RemoteParticipant participant);
}
