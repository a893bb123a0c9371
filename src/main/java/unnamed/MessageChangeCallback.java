/*
 * Receives a fetched conversation as an Object, casts it to Conversation, and sends an UPDATE
 * change for that conversation only when the held message's id equals the conversation's last
 * message id. Other conversations produce no event, and a null listener silences it.
 */
package unnamed;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

public final class MessageChangeCallback extends CallbackListener {

    public final Message message;
    public final ChangeEventListener listener;

    public MessageChangeCallback(Message message, ChangeEventListener listener) {
        this.message = message;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(final Object o) {
        Conversation conversation = (Conversation) o;
        if (message.getId().equals(conversation.getLastMsgId())) {
            MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, conversation);
            if (listener != null) {
                listener.onChangeEvent(change);
            }
        }
    }

}
