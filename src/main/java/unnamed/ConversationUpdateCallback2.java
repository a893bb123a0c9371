package unnamed;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

public final class ConversationUpdateCallback2 extends CallbackListener {
    public final ChangeEventListener listener;
    public final Message message;

    public ConversationUpdateCallback2(Message message, ChangeEventListener listener) {
        this.message = message;
        this.listener = listener;
    }

    /**
     * An UPDATE is emitted only when this message is the conversation's last message; otherwise
     * nothing is reported, even on success.
     */
    @Override
    public final void onSuccess(Object result) {
        Conversation conv = (Conversation) result;
        if (this.message.getId().equals(conv.getLastMsgId())) {
            MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, conv);
            if (this.listener != null) {
                this.listener.onChangeEvent(change);
            }
        }

    }
}
