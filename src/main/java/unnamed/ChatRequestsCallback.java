/*
 * Receives the chat requests waiting for this agent and forwards each one to the client's
 * live-chat listener, choosing the listener method by request type.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.ChatRequest;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.LiveChatEventListener;

import java.util.List;

/**
 * Hands the chat requests still waiting for this agent, loaded after it connects, to the live-chat listener.
 */
public final class ChatRequestsCallback extends CallbackListener<List<ChatRequest>> {
    public final MilatroClient client;

    public ChatRequestsCallback(MilatroClient client) {
        this.client = client;
    }

    @Override
    public final void onSuccess(List<ChatRequest> chatRequests) {
        // The listener is read once, so every request in the list goes to the same listener; with
        // none set, the list is dropped.
        LiveChatEventListener listener = client.liveChatListener;
        if (listener == null) {
            return;
        }
        for (ChatRequest chatRequest : chatRequests) {
            // TRANSFER requests go to onReceiveTransferChatRequest; every other type is reported
            // as a new chat request.
            if (chatRequest.getRequestType() == ChatRequest.RequestType.TRANSFER) {
                listener.onReceiveTransferChatRequest(chatRequest);
            } else {
                listener.onReceiveChatRequest(chatRequest);
            }
        }
    }
}
