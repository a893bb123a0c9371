/*
 * Applies the server's reply to an add-participants request. On r == 0 each entry of the "added"
 * array is upserted as a User, linked to the conversation in ConversationDatabase and appended to
 * the in-memory Conversation; then the requester's CallbackListener gets the users and
 * client.changeEventListener gets an UPDATE change. A nonzero r, or a JSONException, makes onError
 * the callback.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddParticipantsResponseTask implements Runnable {
    public final MilatroPacket request;
    public final MilatroClient client;

    public AddParticipantsResponseTask(MilatroPacket request, MilatroClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public final void run() {
        request.parseJson();
        // Declared outside the try so the catch can report it; a failure before r is read reports
        // code 0.
        int r = 0;
        CallbackListener callbackListener = null;
        try {
            r = request.getInt("r");
            int requestId = request.getInt("requestId");
            String convId = request.getString("convId");
            // May be null; each use is guarded, so a missing callback skips notification while the
            // database writes still run.
            callbackListener = this.client.callbacks.get(requestId);

            if (r == 0) {
                ConversationDatabase db = ConversationDatabase.getInstance(this.client.context);
                JSONArray array = (JSONArray) request.get("added");
                List<User> users = new ArrayList<>();
                // Fetched once before the loop and may be null, in which case users are still
                // stored but no in-memory participant list grows.
                Conversation conversation = db.getConversation(convId, this.client.getUserId());
                // A JSONException partway through leaves the users processed so far already
                // written, and the error callback is called.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    String userId = item.getString("user");
                    String displayName = item.optString("displayName");
                    String avatarUrl = item.optString("avatarUrl");
                    String role = item.optString("role");
                    User user = db.getUser(userId);
                    // exist chooses updateUser or insertUser, so a known id has its name, avatar
                    // and role replaced by this item's values, including optString defaults for
                    // absent keys.
                    boolean exist = true;
                    if (user == null) {
                        user = new User(userId);
                        exist = false;
                    }
                    user.setName(displayName);
                    user.setAvatarUrl(avatarUrl);
                    user.setRole(User.Role.getRole(role));
                    users.add(user);
                    if (exist) {
                        db.updateUser(user);
                    } else {
                        db.insertUser(user);
                    }

                    // Every participant row gets role MEMBER and 0 for both long arguments,
                    // whatever role the item carried; that role goes only onto the User.
                    db.insertParticipant(convId, userId, 0L, 0L, User.Role.MEMBER);

                    if (conversation != null) {
                        conversation.getParticipants().add(user);
                    }
                }

                if (callbackListener != null)
                    callbackListener.onSuccess(users);

                ChangeEventListener listener = client.changeEventListener;
                if (listener != null)
                    listener.onChangeEvent(new MilatroChange(MilatroChange.Type.UPDATE, conversation));

            } else {
                String message = request.getString("message");
                if (callbackListener != null) {
                    callbackListener.onError(new MilatroError(r, message));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callbackListener != null) {
                callbackListener.onError(new MilatroError(r, e.getMessage()));
            }
        }
    }
}
