/*
 * Finishes a transfer acceptance once the conversation arrives: it first hands the conversation to
 * the caller's listener held by the TransferAcceptCallback, then looks the conversation up in the
 * local ConversationDatabase. If absent it is inserted and an INSERT change is raised, otherwise
 * only an UPDATE change event is raised and the stored row is left as is.
 */
package com.milatro.messaging;

import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

import unnamed.ConversationDatabase;

final class ConversationUpdateCallback extends CallbackListener<Conversation> {
    /**
     * Supplies the caller's listener, the client and the original ChatRequest.
     */
    private final TransferAcceptCallback callback;

    ConversationUpdateCallback(TransferAcceptCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onSuccess(Conversation conv) {
        CallbackListener<Conversation> callbackListener = callback.listener;
        if (callbackListener != null) {
            callbackListener.onSuccess(conv);
        }
        // The lookup is keyed by the request's convId and the client's user id, not by fields of
        // the received conv.
        Conversation conversation = ConversationDatabase.getInstance(callback.client.context)
                .getConversation(callback.request.getConvId(), callback.client.getUserId());
        ChangeEventListener changeEventListener = callback.client.changeEventListener;
        if (conversation == null) {
            // insert's long result is narrowed to int and kept in conv.dbId.
            conv.dbId = (int) ConversationDatabase.getInstance(callback.client.context).insertConversation(conv);
            if (changeEventListener != null) {
                changeEventListener.onChangeEvent(new MilatroChange(MilatroChange.Type.INSERT, conv));
            }
        } else {
            if (changeEventListener != null) {
                changeEventListener.onChangeEvent(new MilatroChange(MilatroChange.Type.UPDATE, conv));
            }
        }
    }
}
