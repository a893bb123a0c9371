package com.milatro.video;

/**
 * This client's user in a video room.
 */
public class LocalParticipant {
    private final String userId;

    public LocalParticipant(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return userId;
    }
}
