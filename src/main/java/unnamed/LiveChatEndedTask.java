/*
 * Reads the server reply to a live-chat end request. The status listener stored under its
 * requestId learns the outcome. On success, the local conversation is marked ended and the
 * live-chat listener is told which user ended it.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.LiveChatEventListener;

import org.json.JSONException;

/**
 * Handles the reply to ending a live chat. It marks the local conversation ended and notifies
 * client.liveChatListener once.
 */
public final class LiveChatEndedTask implements Runnable {

    public final MilatroPacket payload;

    public final MilatroClient client;

    public LiveChatEndedTask(MilatroPacket payload, MilatroClient client) {
        this.payload = payload;
        this.client = client;
    }

    @Override
    public final void run() {
        // parseJson must run before any getter reads the payload.
        this.payload.parseJson();

        try {
            int r = this.payload.getInt("r");
            int reqId = this.payload.getInt("requestId");
            // The listener is only read from the registry here, not removed.
            StatusListener observer = RequestRegistry.statusListeners.get(reqId);

            if (r == 0) {
                if (observer != null) {
                    observer.onSuccess();
                }

                // The success callback has already run by the time convId is read, so a missing
                // convId only reaches the catch.
                String convId = this.payload.getString("convId");
                String endedBy = this.payload.getStringOrEmpty("endedby");
                ConversationDatabase database = ConversationDatabase.getInstance(this.client.context);
                Conversation conversation = database.getConversation(convId, this.client.getUserId());
                // An unknown or already ended conversation is skipped, so a repeated reply neither
                // writes nor notifies again.
                if (conversation != null && !conversation.isEnded()) {
                    conversation.ended = true;
                    database.updateConversation(conversation);

                    // A blank endedby is taken to mean the current user ended the chat.
                    User user = database.getUser(MediaUtils.isNullOrBlank(endedBy) ? this.client.getUserId() : endedBy);
                    LiveChatEventListener observeListener = this.client.liveChatListener;
                    if (observeListener != null) {
                        observeListener.onConversationEnded(conversation, user);
                    }
                }
            } else if (observer != null) {
                // A missing message gives an empty text rather than an exception.
                observer.onError(new MilatroError(r, this.payload.getStringOr("message", "")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
