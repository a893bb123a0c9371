/*
 * Completes a message-report request. The StatusListener for requestId in
 * RequestRegistry.statusListeners gets the outcome, and on success the message cached for that
 * request drives a local receipt update and a conversation refresh. Steps run in order: the
 * listener is notified, the receipt is written, a server fetch starts, and the cache entry is
 * removed. The refreshed conversation reaches client.changeEventListener as an UPDATE change from
 * the fetch's callback.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;

public final class MessageReportResponseTask implements Runnable {
    public final MilatroPacket request;
    public final MilatroClient client;

    public MessageReportResponseTask(MilatroPacket request, MilatroClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public final void run() {
        request.parseJson();
        try {
            int r = request.getInt("r");
            int requestId = request.getInt("requestId");
            StatusListener listener = RequestRegistry.statusListeners.get(requestId);
            // With no listener registered for requestId, nothing else happens, and the message
            // record in client.messageCache is left alone.
            if (listener == null)
                return;
            if (r == 0) {
                listener.onSuccess();
                Message message = client.messageCache.get(requestId);
                // If client.messageCache has no message for this request, only the listener is informed.
                if (message != null) {
                    ConversationDatabase db = ConversationDatabase.getInstance(this.client.context);
                    // Receipt value 2 is written for the message's sequence, its conversation, the
                    // current user and the message type's value.
                    db.updateReceipt(2,
                            message.getSequence(), message.getConversationId(),
                            this.client.getUserId(), message.getMsgType().getValue());
                    this.client.getConversationFromServer(message.getConversationId(), new CallbackListener() {
                        @Override
                        public final void onSuccess(Object obj) {
                            Conversation conversation = (Conversation) obj;
                            ChangeEventListener listener = client.changeEventListener;
                            if (listener != null)
                                listener.onChangeEvent(new MilatroChange(MilatroChange.Type.UPDATE, conversation));
                        }
                    });
                    // Removed only on success with a cached message; a failed report keeps its
                    // entry in client.messageCache.
                    this.client.messageCache.remove(Integer.valueOf(requestId));
                }
            } else {
                // The error code is always -1 here; the server's r is not passed on.
                listener.onError(new MilatroError(-1, "Failed to send a message report."));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
