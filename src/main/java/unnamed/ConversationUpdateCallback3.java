/*
 * On success, casts the result to a Conversation and sends it as an UPDATE change to
 * client.changeEventListener, or does nothing if that listener is unset. It does the same as the
 * anonymous callback in MessageReportResponseTask.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

final class ConversationRefreshCallback extends CallbackListener {
    public final MilatroClient client;

    public ConversationRefreshCallback(MilatroClient client) {
        this.client = client;
    }

    @Override
    public final void onSuccess(Object obj) {
        Conversation conversation = (Conversation) obj;
        ChangeEventListener listener = client.changeEventListener;
        if (listener != null)
            listener.onChangeEvent(new MilatroChange(MilatroChange.Type.UPDATE, conversation));
    }

}
