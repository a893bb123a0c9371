/*
 * Turns a message-list response packet into Message objects and hands them to the callback
 * registered for its request id. An r of zero with a non-empty listMsgs array yields the list.
 * Zero with a missing or empty array reports error -100. Any other r reports that code with the
 * packet message, or Error. Each entry's type-specific fields come from a nested object picked by
 * its type, and only entries carrying a content object are added.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageListResponseHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        // Parses the packet body first; the getInt and getArray reads below depend on it.
        packet.parseJson();

        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            // The callback may be absent; every report below is skipped when it is null, though
            // the messages are still built.
            CallbackListener callback = client.callbacks.get(requestId);
            if (r == 0) {
                JSONArray listMsgs = packet.getArray("listMsgs");
                // An empty array goes to the error branch, not to an empty list; for example,
                // listMsgs = [] gives error -100.
                if (listMsgs != null && listMsgs.length() > 0) {
                    ArrayList<Message> messages = new ArrayList<>();

                    for (int i = 0; i < listMsgs.length(); i++) {
                        // A non-object entry makes getJSONObject throw, which ends the whole parse
                        // in the catch below, so no callback is called.
                        JSONObject object = listMsgs.getJSONObject(i);
                        // optString and optLong return an empty string or zero for absent keys, so
                        // a missing field never throws here.
                        String convId = object.optString("convId");
                        String localDbId = object.optString("localDbId");
                        String id = object.optString("id");
                        long created = object.optLong("created");
                        String senderId = object.optString("user");
                        long seq = object.optLong("seq");
                        // Defaults for every type-specific field; a type that sets none of them
                        // leaves these values on the message.
                        ArrayList<User> participants = new ArrayList<>();
                        String text = "";
                        double latitude = 0.0;
                        double longitude = 0.0;
                        String filePath = "";
                        String thumbnail = "";
                        String contact = "";
                        long fileLength = 0L;
                        String stickerName = "";
                        String stickerCategory = "";
                        String fileName = "";
                        int duration = 0;
                        float imageRatio = 0.0F;
                        JSONObject content = object.optJSONObject("content");
                        // Entries without a content object are skipped entirely and never reach
                        // the list.
                        if (content != null) {
                            // The plain content string is the default text; some types below
                            // overwrite it.
                            text = content.optString("content", "");
                            // The type number is read from the entry itself, not from content, and
                            // mapped through Message.Type.getType.
                            Message.Type typeMessage = Message.Type.getType(object.optInt("type"));
                            switch (typeMessage) {
                                case PHOTO:
                                    JSONObject photo = content.optJSONObject("photo");
                                    if (photo != null) {
                                        filePath = photo.optString("filePath");
                                        thumbnail = photo.optString("thumbnail");
                                        // optDouble yields NaN for a missing ratio, so the cast
                                        // gives a NaN float rather than zero; the same holds for
                                        // the video ratio and for lat and lon below.
                                        imageRatio = (float)photo.optDouble("ratio");
                                    }
                                    break;
                                case VIDEO:
                                    JSONObject video = content.optJSONObject("video");
                                    if (video != null) {
                                        filePath = video.optString("filePath");
                                        thumbnail = video.optString("thumbnail");
                                        duration = video.optInt("duration");
                                        imageRatio = (float)video.optDouble("ratio");
                                    }
                                    break;
                                case AUDIO:
                                    JSONObject audio = content.optJSONObject("audio");
                                    if (audio != null) {
                                        filePath = audio.optString("filePath");
                                        duration = audio.optInt("duration");
                                    }
                                    break;
                                case CONTACT:
                                    JSONObject contactContent = content.optJSONObject("contact");
                                    if (contactContent != null) {
                                        contact = contactContent.optString("vcard");
                                    }
                                    break;
                                case LOCATION:
                                    JSONObject location = content.optJSONObject("location");
                                    if (location != null) {
                                        latitude = location.optDouble("lat");
                                        longitude = location.optDouble("lon");
                                    }
                                    break;
                                case FILE:
                                    JSONObject file = content.optJSONObject("file");
                                    if (file != null) {
                                        filePath = file.optString("filePath");
                                        fileName = file.optString("filename");
                                        fileLength = file.optLong("length");
                                    }
                                    break;
                                case CREATE_CONVERSATION:
                                case RENAME_CONVERSATION:
                                    // Each participant id becomes a User, and the whole content
                                    // object is stored as JSON text in place of the plain content
                                    // string.
                                    JSONArray arr = content.optJSONArray("participants");
                                    if (arr != null && arr.length() > 0) {
                                        for (int j = 0; j < arr.length(); j++) {
                                            String userId = arr.getString(j);
                                            participants.add(new User(userId));
                                        }
                                    }

                                    text = content.toString();
                                    break;
                                case STICKER:
                                    JSONObject sticker = content.optJSONObject("sticker");
                                    if (sticker != null) {
                                        stickerCategory = sticker.optString("category");
                                        stickerName = sticker.optString("name");
                                    }
                                    break;
                                case RATING:
                                case NOTIFICATION:
                                    // Rating and notification messages store the full content
                                    // object as JSON text.
                                    text = content.toString();
                                    break;
                                default:
                                    break;
                            }

                            // A missing deletedStatus defaults to 0; any non-zero value marks the
                            // message deleted.
                            int deletedStatus = object.optInt("deletedStatus", 0);
                            boolean deleted = deletedStatus != 0;
                            Message message = new Message();
                            message.conversationId = convId;
                            message.localId = localDbId;
                            message.id = id;
                            message.setCreatedAt(created);
                            message.senderId = senderId;
                            JSONObject senderInfo = object.optJSONObject("senderInfo");
                            if (senderInfo != null) {
                                // Sender name and avatar are set only when their keys exist;
                                // otherwise this code leaves them untouched.
                                if (senderInfo.has("display_name")) {
                                    message.senderName = senderInfo.optString("display_name");
                                }

                                if (senderInfo.has("avatar_url")) {
                                    message.senderAvatar = senderInfo.optString("avatar_url");
                                }
                            }

                            message.sequence = seq;
                            message.text = text;
                            message.type = typeMessage;
                            message.setLatitude(latitude);
                            message.setLongitude(longitude);
                            message.setFileUrl(filePath);
                            message.setThumbnailUrl(thumbnail);
                            message.setDuration(duration);
                            message.setImageRatio(imageRatio);
                            message.setContact(contact);
                            message.setFileName(fileName);
                            message.setFileLength(fileLength);
                            message.clientId = client.getUserId();
                            message.setStickerCategory(stickerCategory);
                            message.setStickerName(stickerName);
                            // Messages from the current user are outgoing and marked sent; all
                            // others are incoming and marked delivered.
                            if (senderId.equals(client.getUserId())) {
                                message.msgType = Message.MsgType.SEND;
                                message.setState(Message.State.SENT);
                            } else {
                                message.msgType = Message.MsgType.RECEIVE;
                                message.setState(Message.State.DELIVERED);
                            }

                            // Metadata is read from inside content, not from the entry, and is
                            // attached only when it is an object.
                            JSONObject metadata = content.optJSONObject("metadata");
                            if (metadata != null) {
                                message.setCustomData(metadata);
                            }

                            message.deleted = deleted;
                            messages.add(message);
                        }
                    }

                    // The list can be empty here when no entry had content, and onSuccess still
                    // receives it.
                    if (callback != null) {
                        callback.onSuccess(messages);
                    }
                } else if (callback != null) {
                    // -100 is this handler's code for a missing or empty list.
                    callback.onError(new MilatroError(-100, "No message found."));
                }
            } else if (callback != null) {
                // A non-zero r becomes the error code, with the server message or Error as the
                // text.
                String message = packet.getStringOr("message", "Error");
                callback.onError(new MilatroError(r, message));
            }
        } catch (JSONException e) {
            // A parse failure is only printed; the callback is not told, so the requester gets no
            // reply.
            e.printStackTrace();
        }

    }
}
