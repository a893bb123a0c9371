/*
 * Builds a ChatRequest from an incoming packet's conversation id, customer id, customer name and
 * channel type, tagged with the current user id. It stores the request in the client's
 * chatRequests under the conversation id, then reports it to the live-chat listener if one is set.
 * ChatTimeoutDispatcher later looks up the stored entry by that same id.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.ChatRequest;
import com.milatro.messaging.listeners.LiveChatEventListener;

public final class ChatRequestHandler implements Runnable {
    public final MilatroPacket message;
    public final MilatroClient client;

    public ChatRequestHandler(MilatroPacket message, MilatroClient client) {
        this.message = message;
        this.client = client;
    }

    @Override
    public void run() {
        message.parseJson();
        String conversationId = message.getStringOrEmpty("convId");
        String customerId = message.getStringOrEmpty("customerId");
        String customerName = message.getStringOrEmpty("customerName");

        Integer channelTypeInt = message.getIntOrZero("channelType");
        ChatRequest.ChannelType channelType = ChatRequest.ChannelType.getType(channelTypeInt);


        ChatRequest chatRequest = new ChatRequest();
        chatRequest.convId = conversationId;
        chatRequest.customerId = customerId;
        chatRequest.userId = client.getUserId();
        chatRequest.name = customerName;
        chatRequest.channelType = channelType;

        client.chatRequests.put(conversationId, chatRequest);

        LiveChatEventListener liveChatListener = client.liveChatListener;
        if (liveChatListener != null) {
            liveChatListener.onReceiveChatRequest(chatRequest);
        }
    }
}
