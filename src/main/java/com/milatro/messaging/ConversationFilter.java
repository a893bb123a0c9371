package com.milatro.messaging;

import java.util.List;

/**
 * Which conversations a conversation load asks the server for.
 */
public class ConversationFilter {
    /**
     * Whether live-chat conversations are loaded while open or once ended; sent as "ended".
     */
    public enum ConversationFilterChatSupportStatus {
        ALL(-1), OPEN(0), ENDED(1);

        private final int value;

        ConversationFilterChatSupportStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private boolean deleted;
    private boolean unread;
    private String oaId;
    private List<Conversation.ChannelType> channelTypes;
    private ConversationFilterChatSupportStatus filterChatStatus;

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isUnread() {
        return unread;
    }

    public String getOaId() {
        return oaId;
    }

    public List<Conversation.ChannelType> getChannelTypes() {
        return channelTypes;
    }

    public ConversationFilterChatSupportStatus getFilterChatStatus() {
        return filterChatStatus;
    }
}
