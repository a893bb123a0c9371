/*
 * Takes a conversation-fetch reply and, on code 0, walks the conversations array to the first
 * entry whose isGroup is false. That entry becomes a Conversation. Its participants are inserted
 * or updated as users and participant rows, and its last-message state is derived from the
 * participants' received and seen sequence numbers. Its row is then inserted, or merged with the
 * stored row, before the callback receives it. Receipt rows for messages this user sent are
 * updated from the highest sequences reached by the other participants.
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

/**
 * Handles the reply to a conversation fetch. It stores the first non-group conversation with its
 * users, participants and receipts, then passes it to the CallbackListener under requestId. If
 * every entry is a group, nothing is stored and error -3 is reported.
 */
public final class ConversationListHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket response, MilatroClient client) {
        response.parseJson();
        try {
            int requestId = response.getInt("requestId");
            int code = response.getInt("r");
            // The callback may be null; every report below checks for it, and the entry is not
            // removed from client.callbacks here.
            CallbackListener callbackListener = client.callbacks.get(requestId);
            if (code == 0) {
                ConversationDatabase mDatabase = ConversationDatabase
                        .getInstance(client.context);
                JSONArray conversations = response.getArray("conversations");
                // A missing array and an empty array both end with error -3.
                if (conversations != null && conversations.length() > 0) {
                    // Only the first non-group conversation is stored and reported.
                    for (int i = 0; i < conversations.length(); i++) {
                        JSONObject object = conversations.getJSONObject(i);
                        // optBoolean gives false when isGroup is absent, so such entries are
                        // treated as non-group.
                        boolean group = object.optBoolean("isGroup");
                        if (group) {
                            continue;
                        }
                        String convId = object.optString("convId");
                        String localDbId = object.optString("localDbId");
                        long lastTimeNewMsg = object.optLong("lastTimeNewMsg");
                        // optInt gives 0 when the field is absent, and that 0 is what getType
                        // receives.
                        Message.Type lastMsgType = Message.Type.getType(object.optInt("lastMsgType"));
                        int unread = object.optInt("unread");
                        long lastUpdate = object.optLong("lastUpdate");
                        JSONObject lastMsgObj = object.optJSONObject("lastMsg");
                        String text = "";
                        if (lastMsgObj != null) {
                            text = lastMsgObj.optString("content");
                        }
                        String creator = object.optString("creator");
                        long created = object.optLong("created");
                        String lastMsgSender = object.optString("lastMsgSender");
                        JSONObject lastMsgSenderInfo = object
                                .optJSONObject("lastMsgSenderInfo");
                        String lastMsgSenderName = "";
                        String lastMsgSenderAvatar = "";
                        if (lastMsgSenderInfo != null) {
                            // The top-level lastMsgSender wins. The sender info's "user" is used
                            // only when the top-level value is null or blank.
                            if (MediaUtils.isNullOrBlank(lastMsgSender)) {
                                lastMsgSender = lastMsgSenderInfo.optString("user");
                            }
                            lastMsgSenderName = lastMsgSenderInfo.optString("display_name");
                            lastMsgSenderAvatar = lastMsgSenderInfo.optString("avatar_url");
                        }
                        String name = object.optString("convName");
                        JSONArray participants = object.optJSONArray("participants");
                        long lastSeq = object.optLong("convLastSeq");
                        String lastMsgId = object.optString("lastMsgId");
                        long lastMsgReceivedSeq = object.optLong("lastMsgSeqReceived");
                        // SENT is the default, replaced below from the sequence comparisons.
                        Message.State lastMsgState = Message.State.SENT;
                        Conversation.ChannelType channelType = Conversation.ChannelType
                                .getType(object.optInt("channelType"));
                        // The state stays LEFT unless the current user appears among the
                        // participants.
                        Conversation.State state = Conversation.State.LEFT;
                        String oaId = object.optString("oaId");
                        String customData = object.optString("customData");
                        Conversation conversation = new Conversation();
                        conversation.id = convId;
                        conversation.localId = localDbId;
                        conversation.lastTimeNewMsg = lastTimeNewMsg;
                        conversation.lastMsgType = lastMsgType;
                        conversation.totalUnread = unread;
                        conversation.updatedAt = lastUpdate;
                        conversation.lastMsgText = text;
                        conversation.group = group;
                        conversation.distinct = true;
                        conversation.lastMsgSender = lastMsgSender;
                        conversation.lastMsgSenderName = lastMsgSenderName;
                        conversation.lastMsgSenderAvatar = lastMsgSenderAvatar;
                        conversation.setName(name);
                        conversation.lastMsgSeq = lastSeq;
                        conversation.lastMsgId = lastMsgId;
                        conversation.lastMsgSeqReceived = lastMsgReceivedSeq;
                        conversation.oaId = oaId;
                        conversation.customData = customData;
                        ArrayList<User> mUsers = new ArrayList<>();
                        // All maxima start at 0, so a conversation with no participants leaves
                        // them all at 0.
                        long myLastReceivedSeq = 0, myLastSeenSeq = 0;
                        long othersLastReceivedSeq = 0, othersLastSeenSeq = 0;
                        if (participants != null && participants.length() > 0) {
                            for (int j = 0; j < participants.length(); j++) {
                                JSONObject userInfo = participants.getJSONObject(j);
                                String userId = userInfo.optString("user");
                                if (userId.equals(client.getUserId()))
                                    state = Conversation.State.DEFAULT;
                                // org.json's getLong throws JSONException when either sequence is
                                // missing, which ends handle with no callback; rows already
                                // written stay.
                                long userLastReceivedSeq = userInfo.getLong("lastMsgSeqReceived");
                                long userLastSeenSeq = userInfo.getLong("lastMsgSeqSeen");
                                // Own and others' sequences are tracked separately. Others' values
                                // keep the highest across all other participants.
                                if (!userId.equals(client.getUserId())) {
                                    if (userLastReceivedSeq > othersLastReceivedSeq) {
                                        othersLastReceivedSeq = userLastReceivedSeq;
                                    }
                                    if (userLastSeenSeq > othersLastSeenSeq) {
                                        othersLastSeenSeq = userLastSeenSeq;
                                    }
                                } else {
                                    if (userLastReceivedSeq > myLastReceivedSeq) {
                                        myLastReceivedSeq = userLastReceivedSeq;
                                    }
                                    if (userLastSeenSeq > myLastSeenSeq) {
                                        myLastSeenSeq = userLastSeenSeq;
                                    }
                                }
                                User user;
                                boolean isExist = true;
                                // Missing names and avatars default to "", which overwrites any
                                // stored value with an empty one.
                                String mDisplayName = userInfo.optString("displayName", "");
                                String mAvatar = userInfo.optString("avatarUrl", "");
                                String mRole = userInfo.optString("role");
                                // A user already stored is updated; otherwise a new one is
                                // inserted.
                                user = mDatabase.getUser(userId);
                                if (user == null) {
                                    user = new User(userId);
                                    isExist = false;
                                }
                                user.setName(mDisplayName);
                                user.setAvatarUrl(mAvatar);
                                user.setRole(User.Role.getRole(mRole));
                                if (isExist) {
                                    mDatabase.updateUser(user);
                                } else {
                                    mDatabase.insertUser(user);
                                }

                                // The participant row is updated if present; otherwise it is
                                // inserted together with its role.
                                if (mDatabase.hasParticipant(convId, userId)) {
                                    mDatabase.updateParticipant(convId, userId, userLastReceivedSeq,
                                            userLastSeenSeq);
                                } else {
                                    mDatabase.insertParticipant(convId, userId, userLastReceivedSeq,
                                            userLastSeenSeq, User.Role.getRole(mRole));
                                }

                                mUsers.add(user);
                            }
                        }

                        // If someone else sent the last message, it is at least DELIVERED, and
                        // READ once lastSeq is at most myLastSeenSeq. If this user sent it, with
                        // lastSeq 10, othersLastReceivedSeq 12 and othersLastSeenSeq 8, the state
                        // becomes DELIVERED but not READ. An empty sender never equals the user
                        // id, so it takes the first branch.
                        if (!lastMsgSender.equals(client.getUserId())) {
                            lastMsgState = Message.State.DELIVERED;
                            if (lastSeq <= myLastSeenSeq) {
                                lastMsgState = Message.State.READ;
                            }
                        } else {
                            if (lastSeq <= othersLastReceivedSeq) {
                                lastMsgState = Message.State.DELIVERED;
                            }
                            if (lastSeq <= othersLastSeenSeq) {
                                lastMsgState = Message.State.READ;
                            }
                        }

                        // These two calls write the receipt values for SEND messages, using
                        // others' highest received sequence and then others' highest seen
                        // sequence.
                        mDatabase.updateReceipt(1,
                                othersLastReceivedSeq,
                                convId, client.getUserId(), Message.MsgType.SEND.getValue());
                        mDatabase.updateReceipt(2,
                                othersLastSeenSeq,
                                convId, client.getUserId(), Message.MsgType.SEND.getValue());

                        conversation.participants = mUsers;
                        conversation.creator = creator;
                        conversation.createdAt = created;
                        conversation.clientId = client.getUserId();
                        // The whole lastMsg object is kept as JSON text, or "" when it is absent.
                        conversation.lastMsgCustomData = lastMsgObj != null ? lastMsgObj.toString() : "";
                        conversation.lastMsgState = lastMsgState;
                        conversation.channelType = channelType;
                        // Every channel type other than NORMAL is classed as SUPPORT.
                        conversation.type = channelType != Conversation.ChannelType.NORMAL
                                ? Conversation.Type.SUPPORT : Conversation.Type.DEFAULT;
                        conversation.state = state;

                        Conversation oldConv = ConversationDatabase.getInstance(client.context)
                                .getConversation(convId, client.getUserId());
                        // A new row takes the insert's row id, cast to int, as conversation.dbId; an
                        // existing row keeps its id.
                        if (oldConv == null) {
                            long rowId = ConversationDatabase.getInstance(client.context)
                                    .insertConversation(conversation);
                            conversation.dbId = (int) rowId;
                        } else {
                            conversation.dbId = oldConv.dbId;
                            // A stored row that is newer keeps its own timing. For example, stored
                            // updatedAt 2000 against server 1500 keeps 2000 along with the stored
                            // lastMsgType and lastTimeNewMsg, while every other field comes from
                            // the server.
                            if (oldConv.getUpdateAt() > conversation.getUpdateAt()) {
                                conversation.updatedAt = oldConv.getUpdateAt();
                                conversation.lastMsgType = oldConv.getLastMsgType();
                                conversation.lastTimeNewMsg = oldConv.getLastTimeNewMsg();
                            }
                            ConversationDatabase.getInstance(client.context)
                                    .updateConversation(conversation);
                            String oldLocalId = oldConv.getLocalId();
                            // When the server's non-blank localDbId differs from a stored non-null
                            // one, messages are moved to the new local id so they stay attached to
                            // the conversation.
                            if (oldLocalId != null && !MediaUtils.isNullOrBlank(localDbId)
                                    && !localDbId.equals(oldLocalId)) {
                                ConversationDatabase database = ConversationDatabase.getInstance(client.context);
                                String[] args = {localDbId, oldLocalId};
                                // The bound args run new id, then old id, which matches the SET
                                // and WHERE placeholders in order.
                                database.db.execSQL("UPDATE messages SET conv_local_id = ? WHERE conv_local_id = ? ", args);
                            }
                        }

                        if (callbackListener != null) {
                            callbackListener.onSuccess(conversation);
                        }
                        // Returning here means later entries in the array are never looked at.
                        return;
                    }
                    // This line is reached only when every entry in a non-empty array is a group.
                    if (callbackListener != null) {
                        callbackListener.onError(
                                new MilatroError(-3, "No conversation found."));
                    }
                } else {
                    if (callbackListener != null) {
                        callbackListener.onError(
                                new MilatroError(-3, "No conversation found."));
                    }
                }
            } else {
                // A nonzero reply code is passed on unchanged as the error code.
                if (callbackListener != null) {
                    callbackListener.onError(
                            new MilatroError(code, "Failed to get conversations."));
                }
            }
        } catch (JSONException e) {
            // The exception is only printed; the callback is never called, and database writes
            // made before it remain.
            e.printStackTrace();
        }
    }
}
