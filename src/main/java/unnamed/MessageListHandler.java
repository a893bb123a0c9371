/*
 * Handles a reply to a message-list request. It finds the callback registered under the reply's
 * requestId, merges each returned message into the local ConversationDatabase and passes the
 * merged messages, sorted oldest first, to that callback. Delivery and read state for each message
 * are worked out from the highest sequence numbers stored for the conversation's participants. A
 * nonzero result code or an empty list is reported through onError instead.
 */
package unnamed;

import android.database.Cursor;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Message;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageListHandler implements Runnable {
    public final MilatroPacket message;
    public final MilatroClient client;

    public MessageListHandler(MilatroPacket message, MilatroClient client) {
        this.message = message;
        this.client = client;
    }

    @Override
    public void run() {
        message.parseJson();
        try {
            int r = message.getInt("r");
            int requestId = message.getInt("requestId");

            // The callback may be null, so each use below is guarded; it is read here but not
            // removed from the map.
            CallbackListener callback = client.callbacks.get(requestId);

            // Zero is the only success code; any other value goes to the error branch at the end.
            if (r == 0) {
                JSONArray messages = (JSONArray) message.get("msgs");
                if (messages != null && messages.length() > 0) {
                    ConversationDatabase database = ConversationDatabase.getInstance(client.context);
                    List<Message> messageResults = new ArrayList<>();
                    for (int i = 0; i < messages.length(); i++) {
                        // getJSONObject throws JSONException if an element is not an object, which
                        // aborts the whole reply: messages already written stay in the database,
                        // and the callback is never called.
                        JSONObject msgJson = messages.getJSONObject(i);

                        String convId = msgJson.optString("convId");
                        // These stay 0 when the current user is not a participant, so own messages
                        // with a positive sequence stay SENT and received ones stay DELIVERED.
                        long received = 0;
                        long otherSeen = 0;
                        long ownSeen = 0;

                        if (database.hasParticipant(convId, client.getUserId())) {
                            // Highest sequences received and seen by the other participants, and seen by this user
                            Cursor receivedCursor = database.db.rawQuery("SELECT last_msg_received_seq FROM participants WHERE conversation_id = ? AND user_id <> ? ORDER BY last_msg_received_seq DESC",
                                    new String[]{convId, client.getUserId()});
                            // Sorting descending and reading the first row yields the highest
                            // value, and an empty result gives 0; each cursor is closed right
                            // after use.
                            received = receivedCursor != null && receivedCursor.moveToFirst() ? receivedCursor.getLong(0) : 0L;
                            if (receivedCursor != null) {
                                receivedCursor.close();
                            }
                            // Highest sequence seen by any other participant, used to mark own
                            // messages READ.
                            Cursor otherSeenCursor = database.db.rawQuery("SELECT last_msg_seen_seq FROM participants WHERE conversation_id = ? AND user_id <> ? ORDER BY last_msg_seen_seq DESC",
                                    new String[]{convId, client.getUserId()});
                            otherSeen = otherSeenCursor != null && otherSeenCursor.moveToFirst() ? otherSeenCursor.getLong(0) : 0L;
                            if (otherSeenCursor != null) {
                                otherSeenCursor.close();
                            }
                            // Highest sequence seen by the current user, used to mark received
                            // messages READ.
                            Cursor ownSeenCursor = database.db.rawQuery("SELECT last_msg_seen_seq FROM participants WHERE conversation_id = ? AND user_id = ? ORDER BY last_msg_seen_seq DESC",
                                    new String[]{convId, client.getUserId()});
                            ownSeen = ownSeenCursor != null && ownSeenCursor.moveToFirst() ? ownSeenCursor.getLong(0) : 0L;
                            if (ownSeenCursor != null) {
                                ownSeenCursor.close();
                            }
                        }

                        String localDbId = msgJson.optString("localDbId");
                        String id = msgJson.optString("id");
                        long created = msgJson.optLong("created");
                        String user = msgJson.optString("user");
                        long seq = msgJson.optLong("seq");
                        JSONObject content = msgJson.optJSONObject("content");
                        // A message without a content object is skipped: it is neither stored nor
                        // returned.
                        if (content != null) {
                            String textMsg;
                            String mediaUrl = "";
                            String thumbnailUrl = "";
                            String fileName = "";
                            long length = 0;
                            int duration = 0;
                            float imageRatio = 0;

                            textMsg = content.optString("content");
                            // optString gives an empty string for a missing key, so a blank
                            // "content" value falls back to "text".
                            if (textMsg.equals("") || textMsg.trim().length() == 0) {
                                textMsg = content.optString("text");
                            }

                            int typeInt = msgJson.optInt("type");
                            Message.Type type = Message.Type.getType(typeInt);
                            // Each media type reads its own nested object; a missing nested object
                            // leaves the defaults of empty strings and zeros.
                            switch (type) {
                                case PHOTO:
                                    JSONObject photoJson = content.optJSONObject("photo");
                                    if (photoJson != null) {
                                        // optDouble returns NaN when "ratio" is missing, and that
                                        // NaN is stored as the image ratio.
                                        imageRatio = (float) photoJson.optDouble("ratio");
                                        mediaUrl = photoJson.optString("filePath");
                                        thumbnailUrl = photoJson.optString("thumbnail");
                                    }
                                    break;
                                case VIDEO:
                                    JSONObject videoJson = content.optJSONObject("video");
                                    if (videoJson != null) {
                                        imageRatio = (float) videoJson.optDouble("ratio");
                                        mediaUrl = videoJson.optString("filePath");
                                        duration = videoJson.optInt("duration");
                                        thumbnailUrl = videoJson.optString("thumbnail");

                                    }
                                    break;
                                case AUDIO:
                                    JSONObject audioJson = content.optJSONObject("audio");
                                    if (audioJson != null) {
                                        mediaUrl = audioJson.optString("filePath");
                                        duration = audioJson.optInt("duration");
                                    }
                                    break;
                                case FILE:
                                    JSONObject fileJson = content.optJSONObject("file");
                                    if (fileJson != null) {
                                        mediaUrl = fileJson.optString("filePath");
                                        fileName = fileJson.optString("filename");
                                        length = fileJson.optLong("length");
                                    }
                                    break;
                                default:
                                    break;
                            }

                            int intDeletedStatus = msgJson.optInt("deletedStatus");
                            // Any nonzero deletedStatus, not just 1, marks the message as deleted.
                            boolean deletedStatus = intDeletedStatus != 0;

                            Message message = null;
                            boolean hasMessage = false;
                            // Looking the message up first decides between update and insert; an
                            // existing record is overwritten field by field with the values below.
                            message = database.getMessage(convId, id, client.getUserId(), false);
                            if (message == null) {
                                message = new Message();
                            } else {
                                hasMessage = true;
                            }
                            message.conversationId = convId;
                            message.localId = localDbId;
                            message.id = id;
                            message.setCreatedAt(created);
                            message.senderId = user;
                            JSONObject senderInfo = msgJson.optJSONObject("senderInfo");
                            if (senderInfo != null) {
                                // Sender name and avatar are set only when their keys are present,
                                // so on an update the stored values survive a reply without them.
                                if (senderInfo.has("display_name")) {
                                    message.senderName = senderInfo.optString("display_name");
                                }
                                if (senderInfo.has("avatar_url")) {
                                    message.senderAvatar = senderInfo.optString("avatar_url");
                                }
                            }
                            message.sequence = seq;
                            message.text = textMsg;
                            message.type = type;
                            // Location, contact and sticker fields are always reset, so an update
                            // clears whatever the stored message held there.
                            message.setLatitude(0.0);
                            message.setLongitude(0.0);
                            message.setFileUrl(mediaUrl);
                            message.setThumbnailUrl(thumbnailUrl);
                            message.setDuration(duration);
                            message.setImageRatio(imageRatio);
                            message.setContact("");
                            message.setFileName(fileName);
                            message.setFileLength(length);
                            message.clientId = client.getUserId();
                            message.setStickerCategory("");
                            message.setStickerName("");

                            // Later state assignments override earlier ones: with seq 7, received
                            // 9 and otherSeen 5, an own message ends DELIVERED, and with otherSeen
                            // 8 it ends READ.
                            if (user.equals(client.getUserId())) {
                                message.msgType = Message.MsgType.SEND;
                                message.setState(Message.State.SENT);
                                if (seq <= received) {
                                    message.setState(Message.State.DELIVERED);
                                }
                                if (seq <= otherSeen) {
                                    message.setState(Message.State.READ);
                                }
                            } else {
                                // Messages from others start DELIVERED; with seq 7 and ownSeen 7
                                // they become READ.
                                message.msgType = Message.MsgType.RECEIVE;
                                message.setState(Message.State.DELIVERED);
                                if (seq <= ownSeen) {
                                    message.setState(Message.State.READ);
                                }
                            }

                            JSONObject customDataJson = content.optJSONObject("metadata");
                            // Custom data is set only when metadata is present; otherwise an
                            // updated message keeps any earlier custom data.
                            if (customDataJson != null) {
                                message.setCustomData(customDataJson);
                            }

                            message.deleted = deletedStatus;

                            // hasMessage reflects the lookup above, so a message id that is
                            // already stored is updated rather than inserted again.
                            if (hasMessage) {
                                database.updateMessage(message);
                            } else {
                                database.insertMessage(message);
                            }
                            messageResults.add(message);
                        }
                    }


                    //Sort result by create at.
                    Collections.sort(messageResults, new MessageCreatedAtComparator());


                    // The list given to the callback holds only messages that had a content
                    // object, so it can be empty even when msgs was not.
                    if (callback != null) {
                        callback.onSuccess(messageResults);
                    }
                } else {
                    if (callback != null) {
                        // Error -3 covers both a null and an empty msgs array.
                        callback.onError(new MilatroError(-3, "No message found."));
                    }
                }
            } else {
                if (callback != null) {
                    // The nonzero result code is passed on as the error code with the reply's
                    // message text; if that text cannot be read, the JSONException below means no
                    // callback runs.
                    callback.onError(new MilatroError(r, message.getString("message")));
                }
            }


        } catch (JSONException e) {
            // Any JSONException ends the run after printing the stack trace and leaves the
            // callback uncalled.
            e.printStackTrace();
        }
    }
}
