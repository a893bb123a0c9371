/*
 * Handles a batch conversation-load reply by replaying each conversation through
 * ConversationInfoResponseHandler as a single-item GET_CONVERSATION packet. A temporary callback
 * registered under a fresh request id collects whatever that handler produces, and it is removed
 * right after the handler's synchronous run. Collected conversations without a local row are
 * inserted. The original request's callback then gets the list or an error.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to CHAT_CONVERSATION_LOAD: {r, requestId, conversations: [conversation...]}. Each conversation is read and
 * stored as a GET_CONVERSATION reply of its own would be, and one not stored yet is added.
 */
public final class ClientPacketTask implements Runnable {
    public final MilatroPacket packet;
    public final MilatroClient client;

    public ClientPacketTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        packet.parseJson();
        try {
            int r = packet.getInt("r");
            CallbackListener callback = client.callbacks.get(packet.getInt("requestId"));
            JSONArray items = packet.getArray("conversations");
            final ArrayList<Conversation> conversations = new ArrayList<>();
            // The loop runs only for r 0 and a present array; otherwise conversations stays empty.
            for (int i = 0; r == 0 && items != null && i < items.length(); i++) {
                int itemRequestId;
                // Takes the next id from the shared counter while holding RequestRegistry.lock.
                synchronized (RequestRegistry.lock) {
                    itemRequestId = ++RequestRegistry.lastRequestId;
                }
                client.callbacks.put(itemRequestId, new CallbackListener<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        conversations.add(conversation);
                    }
                });
                MilatroPacket item = new MilatroPacket(RequestType.GET_CONVERSATION);
                item.put("r", 0);
                item.put("requestId", itemRequestId);
                // Wraps the i-th conversation object in a one-element listConvs array, the shape a
                // GET_CONVERSATION reply carries.
                item.put("listConvs", new JSONArray().put(items.getJSONObject(i)));
                // run is called directly, not queued, so the collector has already received its
                // conversation, if any, before the next line removes it.
                new ConversationInfoResponseHandler(item, client).run();
                client.callbacks.remove(itemRequestId);
            }
            for (Conversation conversation : conversations) {
                // dbId 0 means no local row yet; the insert's row id becomes its dbId.
                if (conversation.dbId == 0) {
                    conversation.dbId = (int) ConversationDatabase.getInstance(client.context).insertConversation(conversation);
                }
            }
            if (callback == null) {
                return;
            }
            if (r != 0) {
                callback.onError(new MilatroError(r, "Failed to load conversations."));
            } else if (conversations.isEmpty()) {
                callback.onError(new MilatroError(-3, "No conversation found."));
            } else {
                callback.onSuccess(conversations);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
