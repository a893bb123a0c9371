/*
 * Handles the server's answer to a message send. It first reports the outcome to the
 * StatusListener registered under requestId. On success it stores the server id, sequence and
 * creation time on the locally saved message found by localDbId, records that sequence for the
 * current user, emits an UPDATE change, and then asks the server for the conversation so a second
 * UPDATE can carry it. On failure it deletes the local message and emits a DELETE change.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONException;

public final class MessageSendResponseHandler implements Runnable {

  public final MilatroPacket payload;

  public final MilatroClient client;

  public MessageSendResponseHandler(MilatroPacket payload, MilatroClient client) {
    this.payload = payload;
    this.client = client;
  }

  @Override
  public final void run() {
    payload.parseJson();
    try {
      int r = payload.getInt("r");
      int requestId = payload.getInt("requestId");
      String convId = payload.getString("convId");
      String localDbId = payload.getString("localDbId");
      // This listener comes from RequestRegistry, not from the client's callback map.
      StatusListener statusListener = RequestRegistry.statusListeners.get(requestId);
      ConversationDatabase db = ConversationDatabase.getInstance(client.context);
      if (r == 0) {
        if (statusListener != null) {
          // Success is reported before msgId and seq are read, so a later JSON failure cannot
          // withdraw it.
          statusListener.onSuccess();
        }
        String msgId = payload.getString("msgId");
        int seq = payload.getInt("seq");
        // created falls back to 0 when there is no parsed JSON object.
        long created = payload.json != null ? payload.json.getLong("created") : 0;
        if (db.hasParticipant(convId, client.getUserId())) {
          // The sender's own sequence counts as both received and seen.
          db.updateParticipant(convId, client.getUserId(), seq, seq);
        } else {
          db.insertParticipant(convId, client.getUserId(), seq, seq, User.Role.MEMBER);
        }
        Message msg = db.getMessage(convId, localDbId, client.getUserId(), true);
        // Without a stored local message, no change event is sent and the conversation is not
        // refreshed.
        if (msg == null) return;
        msg.conversationId = convId;
        msg.localId = localDbId;
        msg.id = msgId;
        msg.setCreatedAt(created);
        msg.updateAt = created;
        msg.sequence = seq;
        msg.setState(Message.State.SENT);
        db.updateMessage(msg);
        ChangeEventListener changeListener = client.changeEventListener;
        if (changeListener != null) {
          MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, msg);
          changeListener.onChangeEvent(change);
        }
        // Refresh the conversation so listeners see its updated last message
        client.getConversationFromServer(convId, new ConversationUpdateCallback(changeListener));
      } else {
        if (statusListener != null) {
          statusListener.onError(new MilatroError(r, "Failed to send a message"));
        }
        Message msg = db.getMessage(convId, localDbId, client.getUserId(), true);
        if (msg == null) return;
        // The message is loaded before it is deleted, so the DELETE event still carries its
        // contents.
        db.deleteMessages(convId, client.getUserId(), new String[]{localDbId});
        ChangeEventListener changeListener = client.changeEventListener;
        if (changeListener != null) {
          MilatroChange change = new MilatroChange(MilatroChange.Type.DELETE, msg);
          changeListener.onChangeEvent(change);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Only onSuccess is overridden. It uses the change listener captured when the send reply was
   * handled and emits nothing if that listener was null.
   */
  private static final class ConversationUpdateCallback extends CallbackListener {

    private final ChangeEventListener listener;

    public ConversationUpdateCallback(ChangeEventListener changeListener) {
      listener = changeListener;
    }

    @Override
    public final void onSuccess(Object result) {
      // The cast assumes the result is a Conversation.
      Conversation conv = (Conversation) result;
      if (listener != null) {
        MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, conv);
        listener.onChangeEvent(change);
      }
    }
  }
}
