package com.milatro.video;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Another user in a video room, with the tracks they publish by server track id.
 */
public class RemoteParticipant {
    private final String userId;
    public final ConcurrentHashMap<String, MilatroVideoTrack> tracks = new ConcurrentHashMap<>();

    public RemoteParticipant(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return userId;
    }
}
