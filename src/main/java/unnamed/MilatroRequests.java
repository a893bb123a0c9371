/*
 * Static builders that turn client-side values into typed request packets and queue them on the
 * client's request sender. Each method creates a MilatroPacket for one RequestType and copies its
 * arguments into named fields. It also adds the caller's requestId, which response handlers read
 * back to find the matching listener, and then enqueues the packet. When the client has no request
 * sender, the packet is built and dropped. The push-token methods also drop it when the device
 * token is null or blank.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.ConversationFilter;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MilatroRequests {

    /**
     * Copies every profile field without null checks, under snake_case keys such as display_name
     * and avatar_url.
     */
    public static void updateUserInfo(MilatroClient milatroClient, int requestId, User user) {
        MilatroPacket request = new MilatroPacket(RequestType.CHAT_USER_UPDATE_INFO);
        request.put("requestId", requestId);
        request.put("display_name", user.getName());
        request.put("email", user.getEmail());
        request.put("avatar_url", user.getAvatarUrl());
        request.put("phone", user.getPhone());
        request.put("location", user.getLocation());
        request.put("browser", user.getBrowser());
        request.put("platform", user.getPlatform());
        request.put("device", user.getDevice());
        request.put("ipaddress", user.getIpAddress());
        request.put("hostname", user.getHostName());
        request.put("useragent", user.getUserAgent());
        // The sender is read into a local once, so the null check and the enqueue use the same
        // reference even if the field changes in between.
        ConnectionQueueThread requestSender = milatroClient.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(request);
        }
    }

    /**
     * Asks for at most limit conversations bounded by the two last-update values. The flags and
     * oaId are only added when set, so false flags and a null oaId leave their keys out rather
     * than sending false or null. The support status is sent under the key ended.
     */
    public static void loadConversations(
            int requestId,
            MilatroClient milatroClient,
            long lastUpdateGreater,
            long lastUpdateSmaller,
            int limit,
            boolean loadAllConversations,
            boolean unread,
            String oaId,
            List<Conversation.ChannelType> channelTypes,
            ConversationFilter.ConversationFilterChatSupportStatus chatSupportStatus) {
        MilatroPacket request = new MilatroPacket(RequestType.CHAT_CONVERSATION_LOAD);
        request.put("lastUpdateGreater", lastUpdateGreater);
        request.put("lastUpdateSmaller", lastUpdateSmaller);
        request.put("limit", limit);
        request.put("requestId", requestId);
        if (loadAllConversations) {
            request.put("loadAllConversations", true);
        }
        if (unread) {
            request.put("unread", true);
        }
        if (oaId != null) {
            request.put("oaId", oaId);
        }
        // A null list and an empty list are treated alike, and neither sends a channelTypes key.
        // Otherwise each channel type's value goes into a JSON array in list order.
        if (channelTypes != null ? !channelTypes.isEmpty() : false) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < channelTypes.size(); i++) {
                array.put(channelTypes.get(i).getValue());
            }
            request.put("channelTypes", array);
        }
        if (chatSupportStatus != null) {
            request.put("ended", chatSupportStatus.getValue());
        }
        ConnectionQueueThread requestSender = milatroClient.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(request);
        }
    }

    /**
     * Asks for up to limit messages of one conversation, bounded by the two sequence numbers and
     * in the given sort order. The two deleted-message ints are always sent as given, while
     * allowToLoadHistory is only included when true.
     */
    public static void loadMessages(
            int requestId,
            MilatroClient milatroClient,
            String convId,
            long seqGreater,
            long seqSmaller,
            int limit,
            String sort,
            int loadDeletedMessage,
            int loadDeletedMessageContent,
            boolean allowToLoadHistory) {
        MilatroPacket request = new MilatroPacket(RequestType.CHAT_MESSAGE_LOAD);
        request.put("requestId", requestId);
        request.put("seqGreater", seqGreater);
        request.put("seqSmaller", seqSmaller);
        request.put("convId", convId);
        request.put("sort", sort);
        request.put("limit", limit);
        request.put("loadDeletedMessage", loadDeletedMessage);
        request.put("loadDeletedMessageContent", loadDeletedMessageContent);
        if (allowToLoadHistory) {
            request.put("allowToLoadHistory", allowToLoadHistory);
        }
        ConnectionQueueThread requestSender = milatroClient.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(request);
        }
    }

    /**
     * Builds a nested message object. The text goes under both content and text, and the numeric
     * type goes under messageType. After that, a type-specific sub-object is added, and types not
     * listed in the switch get none. A JSONException is only printed, and whatever was built up to
     * that point is still sent. The top-level type, convId and localDbId are added outside the
     * try.
     */
    public static void sendMessage(MilatroClient milatroClient, int requestId, Message message) {
        MilatroPacket request = new MilatroPacket(RequestType.CHAT_MESSAGE);
        request.put("requestId", requestId);
        JSONObject messageJson = new JSONObject();

        try {
            messageJson.put("content", message.getText());
            messageJson.put("text", message.getText());
            messageJson.put("messageType", message.getType().getValue());
            JSONObject content;
            switch (message.getType()) {
                case LOCATION:
                    content = new JSONObject();
                    content.put("lat", message.getLatitude());
                    content.put("lon", message.getLongitude());
                    messageJson.put("location", content);
                    break;
                case CONTACT:
                    content = new JSONObject();
                    content.put("vcard", message.getContact());
                    messageJson.put("contact", content);
                    break;
                case PHOTO:
                    content = new JSONObject();
                    content.put("filePath", message.getFileUrl());
                    content.put("thumbnail", message.getThumbnailUrl());
                    // A non-empty local file path wins, and the ratio is measured from that file.
                    // For example, a photo with only a remote URL and an empty path sends
                    // getImageRatio() instead.
                    double ratio =
                            message.getFilePath() != null && message.getFilePath().length() > 0
                                    ? (double) MediaUtils.getAspectRatio(message.getFilePath())
                                    : message.getImageRatio();
                    content.put("ratio", ratio);
                    messageJson.put("photo", content);
                    break;
                case AUDIO:
                    content = new JSONObject();
                    content.put("filePath", message.getFileUrl());
                    content.put("duration", message.getDuration());
                    messageJson.put("audio", content);
                    break;
                case VIDEO:
                    content = new JSONObject();
                    content.put("filePath", message.getFileUrl());
                    content.put("thumbnail", message.getThumbnailUrl());
                    // Videos measure the ratio from the local thumbnail rather than from the video
                    // file. They fall back to the stored ratio when the thumbnail path is null or
                    // empty.
                    double videoRatio =
                            message.getThumbnail() != null && message.getThumbnail().length() > 0
                                    ? (double) MediaUtils.getAspectRatio(message.getThumbnail())
                                    : message.getImageRatio();
                    content.put("ratio", videoRatio);
                    content.put("duration", message.getDuration());
                    messageJson.put("video", content);
                    break;
                case FILE:
                    content = new JSONObject();
                    content.put("filePath", message.getFileUrl());
                    content.put("filename", message.getFileName());
                    content.put("length", message.getFileLength());
                    messageJson.put("file", content);
                    break;
                case STICKER:
                    content = new JSONObject();
                    content.put("category", message.getStickerCategory());
                    content.put("name", message.getStickerName());
                    messageJson.put("sticker", content);
                    break;
            }
            // Custom data is attached under metadata only when it is non-null.
            JSONObject metadata = message.getCustomData();
            if (metadata != null) {
                messageJson.put("metadata", metadata);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("message", messageJson);
        request.put("type", message.getType().getValue());
        request.put("convId", message.getConversationId());
        request.put("localDbId", message.getLocalId());
        ConnectionQueueThread requestSender = milatroClient.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(request);
        }
    }

    /**
     * Sends a status for the message's conversation, with that message's sequence number and
     * creation time as the last-message marker.
     */
    public static void reportMessage(MilatroClient milatroClient, int requestId, Message message, int status) {
        MilatroPacket request = new MilatroPacket(RequestType.CHAT_MESSAGE_REPORT);
        request.put("lastMsgSeq", message.getSequence());
        request.put("lastMsgTimestamp", message.getCreatedAt());
        request.put("status", status);
        request.put("convId", message.getConversationId());
        request.put("requestId", requestId);
        ConnectionQueueThread requestSender = milatroClient.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(request);
        }
    }

    /**
     * Registers the token with fixed values: device type 2 and the production and voip flags set
     * to true. The packet is only queued when a sender exists and the token is neither null nor
     * blank.
     */
    public static void registerPushToken(int requestId, MilatroClient milatroClient, String deviceToken, String packageName) {
        MilatroPacket request = new MilatroPacket(RequestType.PUSH_DEVICE_TOKEN_REGISTER);
        request.put("requestId", requestId);
        request.put("deviceType", 2);
        request.put("production", true);
        request.put("voip", true);
        request.put("packageName", packageName);
        request.put("deviceToken", deviceToken);
        if (milatroClient.requestSender != null && !MediaUtils.isNullOrBlank(deviceToken)) {
            milatroClient.requestSender.enqueue(request);
        }
    }

    /**
     * Uses the same device type and blank-token check as registration, and also sends projectId
     * and userId.
     */
    public static void unregisterPushToken(MilatroClient milatroClient, String deviceToken, String packageName, String userId, int projectId, int requestId) {
        MilatroPacket request = new MilatroPacket(RequestType.PUSH_DEVICE_TOKEN_UNREGISTER);
        request.put("requestId", requestId);
        request.put("deviceType", 2);
        request.put("packageName", packageName);
        request.put("deviceToken", deviceToken);
        request.put("projectId", projectId);
        request.put("userId", userId);
        if (milatroClient.requestSender != null && !MediaUtils.isNullOrBlank(deviceToken)) {
            milatroClient.requestSender.enqueue(request);
        }
    }

    /**
     * Sends a numeric state code for one call id. sendVideoRoomCallState builds the identical
     * packet under the video-room request type.
     */
    public static void sendCallState(MilatroClient milatroClient, int requestId, String callId, int code) {
        MilatroPacket request = new MilatroPacket(RequestType.CALL_STATE);
        request.put("requestId", requestId);
        request.put("callId", callId);
        request.put("code", code);
        ConnectionQueueThread requestSender = milatroClient.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(request);
        }
    }

    public static void sendVideoRoomCallState(MilatroClient milatroClient, int requestId, String callId, int code) {
        MilatroPacket request = new MilatroPacket(RequestType.VIDEO_ROOM_CALL_STATE);
        request.put("requestId", requestId);
        request.put("callId", callId);
        request.put("code", code);
        ConnectionQueueThread requestSender = milatroClient.requestSender;
        if (requestSender != null) {
            requestSender.enqueue(request);
        }
    }
}
