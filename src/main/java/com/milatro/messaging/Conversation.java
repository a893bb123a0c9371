/*
 * A plain data holder with public fields and getters. Three nested enums map to short codes for
 * storage and back, and codes they do not know fall back to a default. It is Serializable, so the
 * User objects in participants must be serializable too for writing it to succeed.
 */
package com.milatro.messaging;

import java.io.Serializable;
import java.util.List;

/**
 * A chat conversation as the server describes it and the local database keeps it (table conversations).
 */
public class Conversation implements Serializable, MilatroObject {
    /**
     * DEFAULT for a conversation between users, SUPPORT for a live chat with an agent.
     */
    public enum Type {
        /**
         * The codes are 0 and 1. getType maps only 1 to SUPPORT and every other int, including
         * negative ones, to DEFAULT.
         */
        DEFAULT(0), SUPPORT(1);

        private final short value;

        /**
         * The constructor takes an int and narrows it to short; every code declared here fits.
         */
        Type(int value) {
            this.value = (short) value;
        }

        public short getValue() {
            return value;
        }

        public static Type getType(int value) {
            return value == 1 ? SUPPORT : DEFAULT;
        }
    }

    /**
     * LEFT once this user has been removed from the conversation.
     */
    public enum State {
        DEFAULT(0), LEFT(1);

        private final short value;

        State(int value) {
            this.value = (short) value;
        }

        public short getValue() {
            return value;
        }

        /**
         * As with Type, only 1 gives LEFT. Codes such as 2 or -1 give DEFAULT.
         */
        public static State getState(int value) {
            return value == 1 ? LEFT : DEFAULT;
        }
    }

    /**
     * Where the conversation comes from: the app itself or a live-chat channel.
     */
    public enum ChannelType {
        NORMAL(0), SUPPORT(1), FACEBOOK(2), ZALO(3);

        private final short value;

        ChannelType(int value) {
            this.value = (short) value;
        }

        public short getValue() {
            return value;
        }

        /**
         * Values outside 0..3 fall back to NORMAL.
         */
        public static ChannelType getType(int value) {
            // Each short value is widened to int for the comparison and values() is scanned in
            // declaration order, so getType(2) returns FACEBOOK at the third step and getType(7)
            // finishes the loop and reaches the return below.
            for (ChannelType type : values()) {
                if (type.value == value) return type;
            }
            return NORMAL;
        }
    }

    public int dbId;
    public String localId;
    public String id;
    public String name;
    public List<User> participants;
    public boolean distinct;
    public boolean group;
    public long updatedAt;
    public long createdAt;
    public String clientId;
    public String lastMsgSender;
    public String lastMsgSenderName;
    public String lastMsgSenderAvatar;
    public String lastMsgText;
    public long lastTimeNewMsg;
    /**
     * The enum fields start with these values, so a conversation built before the server data
     * arrives holds no null message type, message state, type, state or channel type.
     */
    public Message.Type lastMsgType = Message.Type.TEXT;
    public int totalUnread;
    public String creator;
    public Message.State lastMsgState = Message.State.INITIALIZE;
    public Type type = Type.DEFAULT;
    public State state = State.DEFAULT;
    public long lastMsgSeq;
    public String lastMsgId;
    public String lastMsgCustomData;
    public long lastMsgSeqReceived;
    public String pinnedMsgId;
    /**
     * Kept apart from type, so a SUPPORT conversation and its channel are stored as two separate
     * codes.
     */
    public ChannelType channelType = ChannelType.NORMAL;
    public boolean ended;
    public String oaId;
    public String customData;
    public String tag;

    public String getId() {
        return id;
    }

    public String getLocalId() {
        return localId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public String getClientId() {
        return clientId;
    }

    public List<User> getParticipants() {
        return participants;
    }

    public String getOaId() {
        return oaId;
    }

    public String getCustomData() {
        return customData;
    }

    public String getCreator() {
        return creator;
    }

    public long getUpdateAt() {
        return updatedAt;
    }

    public Message.Type getLastMsgType() {
        return lastMsgType;
    }

    public long getLastTimeNewMsg() {
        return lastTimeNewMsg;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public boolean isEnded() {
        return ended;
    }
}
