package com.milatro.messaging;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.listeners.CallbackListener;

/**
 * Result of accepting a transferred chat: once the server confirms, the conversation is fetched, stored and handed
 * to the accept listener (ConversationUpdateCallback).
 */
final class TransferAcceptCallback extends StatusListener {
    final ChatRequest request;
    final MilatroClient client;
    final CallbackListener<Conversation> listener;

    TransferAcceptCallback(ChatRequest request, MilatroClient client, CallbackListener<Conversation> listener) {
        this.request = request;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        client.getConversationFromServer(request.getConvId(), new ConversationUpdateCallback(this));
    }

    @Override
    public void onError(MilatroError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
