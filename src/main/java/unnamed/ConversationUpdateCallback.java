/*
 * Wraps a successful result as an UPDATE change and forwards it to the given ChangeEventListener;
 * with a null listener the result is dropped.
 */
package unnamed;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

public final class ConversationUpdateCallback extends CallbackListener {
    public final ChangeEventListener listener;

    public ConversationUpdateCallback(ChangeEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object t) {
        // The cast throws ClassCastException if the result is not a Conversation.
        Conversation conversation = (Conversation) t;
        MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, conversation);
        if (listener != null) {
            listener.onChangeEvent(change);
        }
    }
}
