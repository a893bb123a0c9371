/*
 * Marks the stored ChatRequest for a conversation id as timed out and reports it through
 * onTimeoutAnswerChat. Unlike the other dispatchers, it does this work directly on the calling
 * thread rather than on the client's executor.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.ChatRequest;
import com.milatro.messaging.listeners.LiveChatEventListener;

import org.json.JSONException;

public final class ChatTimeoutDispatcher extends EventHandler {
    @Override
    public final void handle(MilatroPacket payload, MilatroClient client) {
        payload.parseJson();
        try {
            String convId = payload.getString("convId");
            ChatRequest chatRequest = client.chatRequests.get(convId);
            // An id with no stored request is ignored, and no listener is called.
            if (chatRequest != null) {
                chatRequest.timedOut = true;
                client.chatRequests.put(convId, chatRequest);
                LiveChatEventListener liveChatListener = client.liveChatListener;
                if (liveChatListener != null) {
                    liveChatListener.onTimeoutAnswerChat(chatRequest);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
