/*
 * Handles the server's reply to a conversation-info request and returns the result to the callback
 * stored under requestId. Only the first entry of listConvs is used. Its fields are copied into a
 * new Conversation, and each participant is upserted as a user and as a participant row. The
 * highest received and seen sequences found while doing this decide the last message's delivery
 * state and the stored receipts. The conversation is then merged with any stored copy and saved.
 * An empty list gives error -3, and a nonzero r gives an error carrying r.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConversationInfoResponseHandler implements Runnable {

  public final MilatroPacket payload;

  public final MilatroClient client;

  public ConversationInfoResponseHandler(MilatroPacket payload, MilatroClient client) {
    this.payload = payload;
    this.client = client;
  }

  @Override
  public final void run() {
    payload.parseJson();
    try {
      int r = payload.getInt("r");
      int requestId = payload.getInt("requestId");
      // The callback is looked up before branching so that both the success and error paths use
      // it. When it is null, the database writes on success still happen.
      CallbackListener callbackListener = client.callbacks.get(requestId);
      if (r == 0) {
        ConversationDatabase db = ConversationDatabase.getInstance(client.context);
        JSONArray listJsonData = payload.getArray("listConvs");
        if (listJsonData != null && listJsonData.length() > 0) {
          // Any entries after the first are ignored.
          JSONObject item = listJsonData.getJSONObject(0);
          String convId = item.optString("convId");
          String localDbId = item.optString("localDbId");
          long lastTimeNewMsg = item.optLong("lastTimeNewMsg");
          Message.Type lastMsgType = Message.Type.getType(item.optInt("lastMsgType"));
          int unread = item.optInt("unread");
          long lastUpdate = item.optLong("lastUpdate");
          JSONObject lastMsgJson = item.optJSONObject("lastMsg");
          // If lastMsg is absent, the text falls back to an empty string, and lastMsgCustomData
          // below does the same.
          String lastMessage = lastMsgJson != null ? lastMsgJson.optString("content") : "";
          String creator = item.optString("creator");
          long created = item.optLong("created");
          boolean isGroup = item.optBoolean("isGroup");
          // A non-group conversation is always distinct. A group is distinct unless isDistinct is
          // present and false: for example, isGroup true with no isDistinct gives true.
          boolean isDistinct = !isGroup || item.optBoolean("isDistinct", true);
          String lastMsgSender = item.optString("lastMsgSender");

          String senderAvatarUrl = "";
          String senderDisplayName = "";
          JSONObject lastMsgSenderInfo = item.optJSONObject("lastMsgSenderInfo");
          if (lastMsgSenderInfo != null) {
            // The sender object's user id is used only when the top-level lastMsgSender is blank.
            lastMsgSender = MediaUtils.isNullOrBlank(lastMsgSender) ? lastMsgSenderInfo.optString("user") : lastMsgSender;
            senderDisplayName = lastMsgSenderInfo.optString("display_name");
            senderAvatarUrl = lastMsgSenderInfo.optString("avatar_url");
          }
          String name = item.optString("convName");
          JSONArray participantsData = item.optJSONArray("participants");
          long convLastSeq = item.optLong("convLastSeq");
          String lastMsgId = item.optString("lastMsgId");
          long lastMsgSeqReceived = item.optLong("lastMsgSeqReceived");
          // SENT is the baseline state. It stays SENT unless the sequence checks below raise it.
          Message.State msgState = Message.State.SENT;
          long minSeqReceived = 0;
          long minSeqSeen = 0;
          long maxSeqReceived = 0;
          long maxSeqSeen = 0;
          String pinMsgId = item.optString("pinMsgId", "");
          int channelType = item.optInt("channelType");
          boolean ended = item.optBoolean("ended");
          String lastMsgId2 = item.optString("oaId");
          String customData = item.optString("customData");

          Conversation conv = new Conversation();
          conv.id = convId;
          conv.localId = localDbId;
          conv.lastTimeNewMsg = lastTimeNewMsg;
          conv.lastMsgType = lastMsgType;
          conv.totalUnread = unread;
          conv.updatedAt = lastUpdate;
          conv.lastMsgText = lastMessage;
          conv.group = isGroup;
          conv.distinct = isDistinct;
          conv.lastMsgSender = lastMsgSender;
          conv.lastMsgSenderName = senderDisplayName;
          conv.lastMsgSenderAvatar = senderAvatarUrl;
          conv.setName(name);
          conv.lastMsgSeq = convLastSeq;
          conv.lastMsgId = lastMsgId;
          conv.lastMsgSeqReceived = lastMsgSeqReceived;
          conv.pinnedMsgId = pinMsgId;
          conv.channelType = Conversation.ChannelType.getType(channelType);
          // Any nonzero channelType marks the conversation as SUPPORT.
          Conversation.Type convType = channelType != 0 ? Conversation.Type.SUPPORT : Conversation.Type.DEFAULT;
          conv.type = convType;
          conv.ended = ended;
          conv.oaId = lastMsgId2;
          conv.customData = customData;
          ArrayList<User> participants = new ArrayList<>();
          // The state stays LEFT unless the current user appears among the participants.
          Conversation.State state = Conversation.State.LEFT;
          if (participantsData != null && participantsData.length() > 0) {
            for (int i = 0; i < participantsData.length(); i++) {
              JSONObject participant = participantsData.getJSONObject(i);
              String userId = participant.optString("user");
              if (userId.equals(client.getUserId())) {
                state = Conversation.State.DEFAULT;
              }
              long seqReceived = participant.optLong("lastMsgSeqReceived");
              long seqSeen = participant.optLong("lastMsgSeqSeen");
              // Track the highest sequences of the other participants and of the current user separately
              if (!userId.equals(client.getUserId())) {
                // Despite the names, minSeqReceived and minSeqSeen end up holding the highest
                // values among the other participants, and maxSeq* hold the current user's. For
                // example, if two others have seen 5 and 8, minSeqSeen becomes 8.
                if (seqReceived > minSeqReceived) {
                  minSeqReceived = seqReceived;
                }
                if (seqSeen > minSeqSeen) {
                  minSeqSeen = seqSeen;
                }
              } else {
                if (seqReceived > maxSeqReceived) {
                  maxSeqReceived = seqReceived;
                }
                if (seqSeen > maxSeqSeen) {
                  maxSeqSeen = seqSeen;
                }
              }
              String userName = participant.optString("displayName", "");
              String userAvatar = participant.optString("avatarUrl", "");
              String role = participant.optString("role");
              boolean hasUserInfo;
              // Name, avatar and role always come from the server entry and default to empty, so a
              // known user's stored values are overwritten even when the server sends none.
              User user = db.getUser(userId);
              if (user == null) {
                user = new User(userId);
                hasUserInfo = false;
              } else {
                hasUserInfo = true;
              }
              user.setName(userName);
              user.setAvatarUrl(userAvatar);
              user.setRole(User.Role.getRole(role));
              if (hasUserInfo) {
                db.updateUser(user);
              } else {
                db.insertUser(user);
              }
              // The participant row is updated if it exists and inserted otherwise, so repeated
              // replies do not duplicate it.
              if (db.hasParticipant(convId, userId)) {
                db.updateParticipant(convId, userId, seqReceived, seqSeen);
              } else {
                db.insertParticipant(convId, userId, seqReceived, seqSeen, User.Role.getRole(role));
              }
              participants.add(user);
            }
          }
          // Example: if another user sent the last message with convLastSeq 10 and this user has
          // seen up to 10, the state is READ; seen up to 9 gives DELIVERED. If this user sent it,
          // with 10 received by others and 8 seen by others, the state is DELIVERED.
          if (!lastMsgSender.equals(client.getUserId())) {
            msgState = Message.State.DELIVERED;
            if (convLastSeq <= maxSeqSeen) {
              msgState = Message.State.READ;
            }
          } else {
            if (convLastSeq <= minSeqReceived) {
              msgState = Message.State.DELIVERED;
            }
            if (convLastSeq <= minSeqSeen) {
              msgState = Message.State.READ;
            }
          }
          // The others' highest received sequence is stored under receipt kind 1 and their highest
          // seen sequence under kind 2, for messages this user sent.
          db.updateReceipt(1, minSeqReceived, convId, client.getUserId(), Message.MsgType.SEND.getValue());
          db.updateReceipt(2, minSeqSeen, convId, client.getUserId(), Message.MsgType.SEND.getValue());
          conv.participants = participants;
          conv.creator = creator;
          conv.createdAt = created;
          conv.clientId = client.getUserId();
          conv.lastMsgCustomData = lastMsgJson != null ? lastMsgJson.toString() : "";
          conv.lastMsgState = msgState;
          conv.state = state;
          Conversation dbConv = ConversationDatabase.getInstance(client.context).getConversation(convId, client.getUserId());
          if (dbConv != null) {
            // Only an already stored conversation is written here, and it reuses that row's dbId.
            // When none is stored, the conversation goes to the callback without a conversation
            // row being written.
            conv.dbId = dbConv.dbId;
            // Keep the locally stored last-message info if it is newer
            if (dbConv.getUpdateAt() > conv.getUpdateAt()) {
              conv.updatedAt = dbConv.getUpdateAt();
              conv.lastMsgType = dbConv.getLastMsgType();
              conv.lastTimeNewMsg = dbConv.getLastTimeNewMsg();
            }
            db.updateConversation(conv);
            String localConvId = dbConv.getLocalId();
            // When the server's non-blank localDbId differs from the stored local id, stored
            // messages are moved to the new id so they stay linked to the conversation.
            if (localConvId != null && !MediaUtils.isNullOrBlank(localDbId) && !localDbId.equals(localConvId)) {
              db.db.execSQL("UPDATE messages SET conv_local_id = ? WHERE conv_local_id = ? ", new String[]{localDbId, localConvId});
            }
          }
          if (callbackListener != null) {
            // The callback receives the merged conversation, including any newer local timestamps.
            callbackListener.onSuccess(conv);
          }
        } else {
          if (callbackListener == null) return;
          // -3 reports a missing or empty listConvs even though r was 0.
          callbackListener.onError(new MilatroError(-3, "No conversation found."));
        }
      } else {
        if (callbackListener == null) return;
        // The server's r is passed through as the error code.
        callbackListener.onError(new MilatroError(r, "Fail to get the conversation info."));
      }
    } catch (JSONException e) {
      // On a JSON failure the callback is never called.
      e.printStackTrace();
    }
  }
}
