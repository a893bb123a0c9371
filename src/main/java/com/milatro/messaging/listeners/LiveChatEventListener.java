package com.milatro.messaging.listeners;

import com.milatro.messaging.ChatRequest;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.User;

/**
 * Live-chat events for an agent: routed and transferred chat requests, unanswered requests and ended chats.
 */
public interface LiveChatEventListener {
    void onReceiveChatRequest(ChatRequest request);

    void onReceiveTransferChatRequest(ChatRequest request);

    void onTimeoutAnswerChat(ChatRequest request);

    void onConversationEnded(Conversation conversation, User user);
}
