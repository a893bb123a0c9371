/*
 * Turns a chat-request list reply into ChatRequest objects. When r is 0 and the chatRequests array
 * is non-empty, it builds one ChatRequest per entry and caches each in client.chatRequests by
 * convId. It then passes the whole list to the callback registered for requestId. An absent or
 * empty array, or a non-zero r, goes to the callback's onError instead.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.ChatRequest;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatRequestLoader implements Runnable {
    public final MilatroPacket response;
    public final MilatroClient client;

    public ChatRequestLoader(MilatroPacket response, MilatroClient client) {
        this.response = response;
        this.client = client;
    }

    @Override
    public final void run() {
        response.parseJson();

        try {
            int r = response.getInt("r");
            int requestId = response.getInt("requestId");
            // The callback may be null; each call is guarded, and requests are still cached in the
            // client when no callback is registered.
            CallbackListener callback = client.callbacks.get(requestId);
            List<ChatRequest> chatRequests = new ArrayList<>();
            if (r == 0) {
                JSONArray requests = response.getArray("chatRequests");
                // A null or zero-length array is reported as error -3 and returns before any
                // request is built or cached.
                if (requests == null || requests.length() <= 0) {
                    if (callback != null) {
                        callback.onError(new MilatroError(-3, "No chat request found."));
                    }
                    return;
                }
                for (int i = 0; i < requests.length(); i++) {
                    // getJSONObject throws for a non-object entry, which abandons the loop and
                    // skips the callback; the opt* reads below fall back to defaults instead of
                    // throwing.
                    JSONObject object = requests.getJSONObject(i);
                    String convId = object.optString("convId");
                    String from = object.optString("customerId");
                    String type = object.optString("type");
                    String customerName = object.optString("customerName");
                    ChatRequest.ChannelType channelType = ChatRequest.ChannelType.getType(object.optInt("channelType"));
                    ChatRequest chatRequest = new ChatRequest();
                    chatRequest.convId = convId;
                    chatRequest.customerId = from;
                    // The user id comes from the client, not from the packet entry.
                    chatRequest.userId = client.getUserId();
                    chatRequest.name = customerName;
                    chatRequest.channelType = channelType;
                    // Only the type "transfer" sets requestType; any other value leaves the
                    // ChatRequest default in place.
                    if (type.equals("transfer")) {
                        chatRequest.requestType = ChatRequest.RequestType.TRANSFER;
                    }
                    chatRequests.add(chatRequest);
                    // Cached in the client keyed by convId while also being added to the list
                    // handed to the callback.
                    client.chatRequests.put(convId, chatRequest);
                }

                if (callback != null) {
                    callback.onSuccess(chatRequests);
                }
            } else if (callback != null) {
                callback.onError(new MilatroError(r, "Failed to load chat request"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
