/*
 * Turns a message-history reply packet into stored Message rows and hands them to the callback
 * waiting for that reply. run parses the packet and checks its result code r. On success it reads
 * the conversation's highest delivery and read sequence marks from the local participants table.
 * It then builds or updates one Message per JSON entry, derives each one's sent, delivered or read
 * state from those marks, and inserts or updates it in ConversationDatabase. The collected
 * messages are sorted, the newest incoming one may be reported back through MilatroRequests, and
 * the callback registered under the packet's requestId receives either the list or a MilatroError.
 */
package unnamed;

import android.database.Cursor;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one reply packet and the client whose callback map, user id, context and request helpers
 * run relies on.
 */
public final class MessageHistoryTask implements Runnable {

    public final MilatroPacket response;
    public final MilatroClient client;

    public MessageHistoryTask(MilatroPacket response, MilatroClient client) {
        this.response = response;
        this.client = client;
    }

    @Override
    public final void run() {
        response.parseJson();
        // A JSONException from any strict lookup below is only printed. The callback is then never
        // called, and messages already written to the database before a failing entry stay
        // written.
        try {
            int r = response.getInt("r");
            int requestId = response.getInt("requestId");
            // May be null when nothing is registered under this id. The database is still updated
            // in that case; only the notification is skipped.
            CallbackListener callback = client.callbacks.get(requestId);
            // A nonzero r is passed unchanged as the error code in the last branch of this method.
            if (r == 0) {
                JSONArray messagesArray = (JSONArray) response.get("msgs");
                // A missing or empty msgs array ends in the -3 "No message found." error rather
                // than an empty success list.
                if (messagesArray != null && messagesArray.length() > 0) {
                    ConversationDatabase db = ConversationDatabase.getInstance(client.context);
                    ArrayList<Message> messages = new ArrayList<>();
                    Message message;
                    String localId;
                    String convId = response.getString("convId");
                    // All four marks stay 0 when the conversation is not stored locally. Sent
                    // messages with a positive sequence then stay SENT, and incoming ones stay
                    // DELIVERED.
                    long otherReceivedSeq = 0, otherSeenSeq = 0, ownRecievedSeq = 0, ownSeenSeq = 0;
                    if (db.getConversation(convId, client.getUserId()) != null) {
                        // Each of the four queries sorts descending and reads only the first row,
                        // so it yields the highest mark. The first two read the other
                        // participants' rows and the last two read this user's rows; an empty
                        // result leaves the mark at 0.
                        Cursor c = db.db
                                .rawQuery(
                                        "SELECT last_msg_received_seq FROM participants WHERE conversation_id = ? AND user_id <> ? ORDER BY last_msg_received_seq DESC",
                                        new String[] { convId, client.getUserId() });
                        if (c != null) {
                            if (c.moveToFirst()) {
                                otherReceivedSeq = c.getLong(0);
                            }
                            c.close();
                        }
                        c = db.db
                                .rawQuery(
                                        "SELECT last_msg_seen_seq FROM participants WHERE conversation_id = ? AND user_id <> ? ORDER BY last_msg_seen_seq DESC",
                                        new String[] { convId, client.getUserId() });
                        if (c != null) {
                            if (c.moveToFirst()) {
                                otherSeenSeq = c.getLong(0);
                            }
                            c.close();
                        }
                        c = db.db
                                .rawQuery(
                                        "SELECT last_msg_received_seq FROM participants WHERE conversation_id = ? AND user_id = ? ORDER BY last_msg_received_seq DESC",
                                        new String[] { convId, client.getUserId() });
                        if (c != null) {
                            if (c.moveToFirst()) {
                                ownRecievedSeq = c.getLong(0);
                            }
                            c.close();
                        }
                        c = db.db
                                .rawQuery(
                                        "SELECT last_msg_seen_seq FROM participants WHERE conversation_id = ? AND user_id = ? ORDER BY last_msg_seen_seq DESC",
                                        new String[] { convId, client.getUserId() });
                        if (c != null) {
                            if (c.moveToFirst()) {
                                ownSeenSeq = c.getLong(0);
                            }
                            c.close();
                        }
                    }
                    // Per-entry defaults are reset on every pass, so a field that an entry's type
                    // does not set never carries over from the previous entry.
                    for (int i = 0; i < messagesArray.length(); i++) {
                        JSONObject messageJson = messagesArray.getJSONObject(i);
                        // The opt* reads fall back to an empty string or 0 when a key is absent,
                        // so missing scalar fields never throw here.
                        localId = messageJson.optString("localDbId");
                        String messageId = messageJson.optString("id");
                        long createdAt = messageJson.optLong("created");
                        String sender = messageJson.optString("user");
                        long sequence = messageJson.optLong("seq");
                        String text = "";
                        String thumbnailUrl = "";
                        double latitude = 0, longitude = 0;
                        String fileUrl = "";
                        int duration = 0;
                        float imageRatio = 0;
                        String contact = "", fileName = "";
                        long fileLength;
                        String stickerCategory = "";
                        String stickerName = "";
                        ArrayList<User> participants = new ArrayList<>();
                        JSONObject contentJson = messageJson.optJSONObject("content");
                        // Entries without a content object are skipped entirely: nothing is stored
                        // for them and they are not returned to the callback.
                        if (contentJson != null) {
                            text = contentJson.optString("content");
                            // Blank content text, whether empty or whitespace only, falls back to
                            // the text key.
                            if (text.equals("") || text.trim().length() == 0) {
                                text = contentJson.optString("text");
                            }
                            fileLength = 0;
                            // The message type comes from the entry's integer type field, not from
                            // the content object; only the sub-object matching that type is read.
                            Message.Type type = Message.Type.getType(messageJson.optInt("type"));
                            switch (type) {
                                case PHOTO:
                                    JSONObject photoJson = contentJson.optJSONObject("photo");
                                    if (photoJson != null) {
                                        // A ratio that is absent or not numeric reads as 0.
                                        imageRatio = (float) photoJson.optDouble("ratio", 0);
                                        fileUrl = photoJson.optString("filePath");
                                        thumbnailUrl = photoJson.optString("thumbnail");
                                    }
                                    break;
                                case VIDEO:
                                    JSONObject videoJson = contentJson.optJSONObject("video");
                                    if (videoJson != null) {
                                        imageRatio = (float) videoJson.optDouble("ratio", 0);
                                        fileUrl = videoJson.optString("filePath");
                                        duration = videoJson.optInt("duration");
                                        thumbnailUrl = videoJson.optString("thumbnail");
                                    }
                                    break;
                                case AUDIO:
                                    JSONObject audioJson = contentJson.optJSONObject("audio");
                                    if (audioJson != null) {
                                        fileUrl = audioJson.optString("filePath");
                                        duration = audioJson.optInt("duration");
                                    }
                                    break;
                                case CONTACT:
                                    JSONObject contactJson = contentJson.optJSONObject("contact");
                                    if (contactJson != null) {
                                        contact = contactJson.optString("vcard");
                                    }
                                    break;
                                case FILE:
                                    JSONObject fileJson = contentJson.optJSONObject("file");
                                    if (fileJson != null) {
                                        fileUrl = fileJson.optString("filePath");
                                        fileName = fileJson.optString("filename");
                                        fileLength = fileJson.optLong("length");
                                    }
                                    break;
                                case LOCATION:
                                    JSONObject locationJson = contentJson.optJSONObject("location");
                                    if (locationJson != null) {
                                        // With no default given, a missing lat or lon reads as NaN
                                        // rather than 0.
                                        latitude = locationJson.optDouble("lat");
                                        longitude = locationJson.optDouble("lon");
                                    }
                                    break;
                                case STICKER:
                                    JSONObject stickerJson = contentJson.optJSONObject("sticker");
                                    if (stickerJson != null) {
                                        stickerCategory = stickerJson.optString("category");
                                        stickerName = stickerJson.optString("name");
                                    }
                                    break;
                                // Participant ids are collected as User objects, and the whole
                                // content object, serialized as JSON text, becomes the message
                                // text.
                                case CREATE_CONVERSATION:
                                case RENAME_CONVERSATION:
                                    JSONArray participantsJson = contentJson.optJSONArray("participants");
                                    if (participantsJson != null && participantsJson.length() > 0) {
                                        for (int j = 0; j < participantsJson.length(); j++) {
                                            String userId = participantsJson.getString(j);
                                            User user = new User(userId);
                                            participants.add(user);
                                        }
                                    }
                                    text = contentJson.toString();
                                    break;
                                // For these two types the raw content JSON replaces whatever text
                                // was read above.
                                case RATING:
                                case NOTIFICATION:
                                    text = contentJson.toString();
                            }
                            // Any nonzero deletedStatus counts as deleted; a missing key reads as
                            // 0, meaning not deleted.
                            boolean deleted = messageJson.optInt("deletedStatus") == 0 ? false : true;
                            // A stored message with the same conversation and message id is reused
                            // and later updated; otherwise a fresh Message is inserted at the end
                            // of this pass.
                            message = db.getMessage(convId, messageId, client.getUserId(), false);
                            boolean isExisted = true;
                            if (message == null) {
                                isExisted = false;
                                message = new Message();
                            }
                            message.conversationId = convId;
                            message.localId = localId;
                            message.id = messageId;
                            message.setCreatedAt(createdAt);
                            message.senderId = sender;
                            JSONObject senderInfoJson = messageJson.optJSONObject("senderInfo");
                            // Name and avatar are only overwritten when their keys are present, so
                            // values already on a reused message survive a reply that omits them.
                            if (senderInfoJson != null) {
                                if (senderInfoJson.has("display_name")) {
                                    message.senderName = senderInfoJson.optString("display_name");
                                }
                                if (senderInfoJson.has("avatar_url")) {
                                    message.senderAvatar = senderInfoJson.optString("avatar_url");
                                }
                            }
                            message.sequence = sequence;
                            message.text = text;
                            message.type = type;
                            message.setLatitude(latitude);
                            message.setLongitude(longitude);
                            message.setFileUrl(fileUrl);
                            message.setThumbnailUrl(thumbnailUrl);
                            message.setDuration(duration);
                            message.setImageRatio(imageRatio);
                            message.setContact(contact);
                            message.setFileName(fileName);
                            message.setFileLength(fileLength);
                            message.clientId = client.getUserId();
                            message.setStickerCategory(stickerCategory);
                            message.setStickerName(stickerName);
                            // The checks run in order so the higher state wins. With
                            // otherReceivedSeq 10 and otherSeenSeq 7, sequence 8 ends DELIVERED,
                            // sequence 5 ends READ, and sequence 11 stays SENT.
                            if (sender.equals(client.getUserId())) {
                                message.msgType = Message.MsgType.SEND;
                                message.setState(Message.State.SENT);
                                if (sequence <= otherReceivedSeq) {
                                    message.setState(Message.State.DELIVERED);
                                }
                                if (sequence <= otherSeenSeq) {
                                    message.setState(Message.State.READ);
                                }
                            } else {
                                // Incoming messages start as DELIVERED and become READ once their
                                // sequence is at or below this user's seen mark. ownRecievedSeq
                                // plays no part here; it is only used for the report below.
                                message.msgType = Message.MsgType.RECEIVE;
                                message.setState(Message.State.DELIVERED);
                                if (sequence <= ownSeenSeq) {
                                    message.setState(Message.State.READ);
                                }
                            }
                            // Custom data is only set when metadata is present, so a reused
                            // message keeps any value it already had.
                            JSONObject metadataJson = contentJson.optJSONObject("metadata");
                            if (metadataJson != null) {
                                message.setCustomData(metadataJson);
                            }
                            message.deleted = deleted;
                            // isExisted reflects the lookup above, so each message id maps to a
                            // single row: it is either updated or inserted, never both.
                            if (isExisted) {
                                db.updateMessage(message);
                            } else {
                                db.insertMessage(message);
                            }
                            messages.add(message);
                        }
                    }
                    // The backwards scan below takes the last RECEIVE message in this comparator's
                    // order.
                    Collections.sort(messages, new MessageSequenceComparator());
                    Message lastMessage = null;
                    if (messages.size() > 0) {
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            if (messages.get(i).getMsgType() == Message.MsgType.RECEIVE) {
                                lastMessage = messages.get(i);
                                break;
                            }
                        }
                        if (lastMessage != null) {
                            // The report is sent only when the message is newer than this user's
                            // stored received mark. With ownRecievedSeq 12, a last incoming
                            // sequence of 15 is reported and 12 is not. This reply's requestId and
                            // the constant 1 are passed through to MilatroRequests.reportMessage.
                            if (lastMessage.getSequence() > ownRecievedSeq) {
                                MilatroRequests.reportMessage(client, requestId, lastMessage, 1);
                            }
                        }
                    }
                    // onSuccess gets the list even when every entry was skipped for lacking
                    // content, so the list can be empty here.
                    if (callback != null) {
                        callback.onSuccess(messages);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(new MilatroError(-3, "No message found."));
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError(new MilatroError(r, "Failed to load messages"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
