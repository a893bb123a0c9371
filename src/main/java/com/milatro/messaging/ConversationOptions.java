/*
 * Read-only holder for a new conversation's settings; it declares only getters, so any values must
 * be assigned outside this class, and a fresh instance reports null strings and false flags.
 */
package com.milatro.messaging;

/**
 * Settings of a conversation to create.
 */
public class ConversationOptions {
    private String name;
    private boolean group;
    private boolean distinct;
    private String oaId;
    private String customData;
    private String creatorId;

    public String getName() {
        return name;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public String getOaId() {
        return oaId;
    }

    public String getCustomData() {
        return customData;
    }

    public String getCreatorId() {
        return creatorId;
    }
}
