/*
 * Applies the reply to a request that removed participants from a conversation. When r is 0 it
 * reads the removed array and deletes those user ids from the conversation database and from the
 * stored conversation's participant list. It marks the conversation LEFT when the current user is
 * among them and saves it. It then passes the removed users to the request's callback and an
 * UPDATE change to the change listener. Any other r sends r and the packet's message to the
 * callback's onError.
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

public final class ConversationLeftTask implements Runnable {
  public final MilatroPacket data;
  public final MilatroClient client;

  public ConversationLeftTask(MilatroPacket data, MilatroClient client) {
    this.data = data;
    this.client = client;
  }

  @Override
  public final void run() {
    data.parseJson();
    try {
      int code = data.getInt("r");
      int reqId = data.getInt("requestId");

      // The callback is looked up by requestId for both outcomes, and this task does not remove it
      // from client.callbacks.
      CallbackListener listener = this.client.callbacks.get(reqId);
      String convId = data.getString("convId");
      if (code == 0) {
        ConversationDatabase db = ConversationDatabase.getInstance(this.client.context);
        JSONArray removed = (JSONArray) data.get("removed");
        String[] participants = new String[removed.length()];
        List<User> userList = new ArrayList<>();
        Conversation conversation = db.getConversation(convId, this.client.getUserId());

        List<User> oldParticipants = null;
        if (conversation != null) {
          oldParticipants = conversation.getParticipants();
        }

        boolean isJoined = false;
        // Every entry is parsed before the database is written, so an entry without user throws
        // here and leaves the stored data unchanged.
        for (int i = 0; i < removed.length(); i++) {
          JSONObject item = removed.getJSONObject(i);
          String participantId = item.getString("user");
          // isJoined becomes true only when the current user's own id is in the removed list; for
          // example, removed [a, me] marks the conversation LEFT.
          if (participantId.equals(this.client.getUserId())) {
            isJoined = true;
          }
          participants[i] = participantId;
          // optString yields an empty string for a missing displayName or avatarUrl instead of
          // throwing.
          String displayName = item.optString("displayName");
          String avatarUrl = item.optString("avatarUrl");
          User user = new User(participantId);
          user.setName(displayName);
          user.setAvatarUrl(avatarUrl);
          userList.add(user);
          if (oldParticipants != null) {
            // Because of the break, only the first stored participant with a matching id is
            // dropped.
            for (int j = 0; j < oldParticipants.size(); j++) {
              User u = oldParticipants.get(j);
              if (participantId.equals(u.getUserId())) {
                oldParticipants.remove(j);
                break;
              }
            }
          }
        }

        db.removeParticipants(convId, participants);
        if (isJoined && conversation != null) {
          conversation.state = Conversation.State.LEFT;
        }
        if (conversation != null) {
          conversation.participants = oldParticipants;
          db.updateConversation(conversation);
        }

        if (listener != null) {
          listener.onSuccess(userList);
        }
        ChangeEventListener changeEventListener = this.client.changeEventListener;
        if (changeEventListener != null) {
          changeEventListener.onChangeEvent(
              new MilatroChange(MilatroChange.Type.UPDATE, conversation));
        }
      } else {
        String message = data.getString("message");
        if (listener != null) {
          listener.onError(new MilatroError(code, message));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
