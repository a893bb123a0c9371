/*
 * A chat message held as public fields with accessors, plus three server operations: edit,
 * pinOrUnpin and markAsRead. edit and pinOrUnpin share one sequence: take a new id from
 * RequestRegistry.lastRequestId under the shared lock, put the listener into
 * RequestRegistry.statusListeners and this message into client.messageCache under that id, then
 * enqueue a packet carrying the id on client.requestSender. markAsRead checks its inputs and hands
 * the same steps to a MarkReadTask on client.executor. The nested enums convert between constants
 * and short wire values, falling back to a default for unknown numbers.
 */
package com.milatro.messaging;

import androidx.core.util.PatternsCompat;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroException;
import com.milatro.listener.StatusListener;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CallbackUtils;
import unnamed.RequestType;
import unnamed.RequestRegistry;
import unnamed.MilatroPacket;

public class Message implements Serializable, MilatroObject {
    public String clientId;
    public String id;
    /**
     * markAsRead treats 0 as undefined and refuses to send.
     */
    public long sequence;
    public State state = State.INITIALIZE;
    public MsgType msgType = MsgType.SEND;
    public Type type;
    public String conversationId;
    public String conversationLocalId;
    public long createdAt;
    public long updateAt;
    /**
     * Set to the current time in milliseconds only by the Type constructor; the no-argument
     * constructor leaves it 0.
     */
    public long timestamp;
    public String senderId;
    public String senderName;
    public String senderAvatar;
    public String text;
    public boolean deleted;
    public String thumbnail;
    public int duration;
    public long fileLength;
    public String fileName;
    public String fileUrl;
    public String thumbnailUrl;
    public String stickerName;
    public String stickerCategory;
    public String filePath;
    public double latitude;
    public double longitude;
    public String address;
    /**
     * Held as a JSON string, which keeps the field Serializable; getCustomData parses it on each
     * call.
     */
    public String customData;
    public String localId;
    public float imageRatio;
    public String contact;

    /**
     * Leaves type null and timestamp 0.
     */
    public Message() {
    }

    /**
     * The type is LINK when PatternsCompat.WEB_URL finds a URL anywhere in the text, since find
     * matches a substring; plain words such as "hi there" give TEXT. A null content throws
     * NullPointerException from matcher.
     */
    public Message(String content) {
        this(PatternsCompat.WEB_URL.matcher(content).find() ? Type.LINK : Type.TEXT);
        this.text = content;
    }

    public Message(Type type) {
        this.timestamp = System.currentTimeMillis();
        this.type = type;
    }

    /**
     * Only a null content is rejected, with error -1 and no state change; any other string,
     * including an empty one, is sent.
     */
    public void edit(MilatroClient client, String newContent, final StatusListener listener) {
        if (newContent == null) {
            if (listener != null) {
                CallbackUtils.sendError(-1, "Content can not be null.", listener);
            }
            return;
        }

        // The local text changes before sending, so it stays changed even when no requestSender
        // exists or the server later fails the edit.
        this.text = newContent;
        final int cSeq;
        synchronized (RequestRegistry.lock) {
            cSeq = ++RequestRegistry.lastRequestId;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(cSeq, listener);
        }
        client.messageCache.put(cSeq, this);

        MilatroPacket packet = new MilatroPacket(RequestType.CHAT_EDIT_MESSAGE);
        packet.put("requestId", cSeq);
        packet.put("convId", getConversationId());
        packet.put("msgId", getId());
        // The new text is wrapped as {"content": newContent}; JSONObject.put only throws for a
        // null key or a non-finite number, so with this constant key the catch is not expected to
        // run.
        JSONObject data = new JSONObject();
        try {
            data.put("content", newContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packet.put("newContent", data);
        if (client.requestSender != null) {
            client.requestSender.enqueue(packet);
        }
    }

    /**
     * doPinAction goes out as isPin, true to pin and false to unpin; no local field changes, the
     * message is only cached under the request id.
     */
    public void pinOrUnpin(MilatroClient client, boolean doPinAction, final StatusListener listener) {
        final int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = ++RequestRegistry.lastRequestId;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }
        client.messageCache.put(requestId, this);

        MilatroPacket packet = new MilatroPacket(RequestType.CHAT_PIN_MESSAGE);
        packet.put("requestId", requestId);
        packet.put("convId", getConversationId());
        packet.put("msgId", getId());
        packet.put("isPin", doPinAction);
        if (client.requestSender != null) {
            client.requestSender.enqueue(packet);
        }
    }

    public String getLocalId() {
        return this.localId;
    }

    public void setImageRatio(float imageRatio) {
        this.imageRatio = imageRatio;
    }

    public void setState(State state) {
        this.state = state;
    }

    public String getId() {
        return this.id;
    }

    public String getClientId() {
        return this.clientId;
    }

    public long getSequence() {
        return this.sequence;
    }

    public State getState() {
        return this.state;
    }

    public MsgType getMsgType() {
        return this.msgType;
    }

    public Type getType() {
        return this.type;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdateAt() {
        return this.updateAt;
    }

    public String getText() {
        return this.text;
    }

    public String getConversationId() {
        return this.conversationId;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public String getSenderAvatar() {
        return this.senderAvatar;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getConversationLocalId() {
        return this.conversationLocalId;
    }

    public String getStickerName() {
        return this.stickerName;
    }

    public String getStickerCategory() {
        return this.stickerCategory;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public void setStickerCategory(String stickerCategory) {
        this.stickerCategory = stickerCategory;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public float getImageRatio() {
        return this.imageRatio;
    }

    /**
     * Each call returns a newly parsed object, so changes to it reach this message only through
     * setCustomData; a null or malformed string yields null.
     */
    public JSONObject getCustomData() {
        if (customData != null) {
            try {
                return new JSONObject(customData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A null argument keeps the previous value, so this setter cannot clear customData.
     */
    public void setCustomData(JSONObject customData) {
        if (customData != null) {
            this.customData = customData.toString();
        }
    }

    public String getContact() {
        return this.contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }


    /**
     * Numbering skips 12 and 13 and jumps to 100 and 1000.
     */
    public enum Type {
        TEXT(1),
        PHOTO(2),
        VIDEO(3),
        AUDIO(4),
        FILE(5),
        LINK(6),
        CREATE_CONVERSATION(7),
        RENAME_CONVERSATION(8),
        LOCATION(9),
        CONTACT(10),
        STICKER(11),
        RATING(14),
        NOTIFICATION(100),
        TEMP_DATE(1000);

        private final short value;

        Type(int type) {
            this.value = (short) type;
        }

        public short getValue() {
            return this.value;
        }

        /**
         * TEXT has no case of its own: 1 reaches the default, as does any unknown value such as
         * 12.
         */
        public static Type getType(int type) {
            switch (type) {
                case 100:
                    return NOTIFICATION;
                case 1000:
                    return TEMP_DATE;
                case 2:
                    return PHOTO;
                case 3:
                    return VIDEO;
                case 4:
                    return AUDIO;
                case 5:
                    return FILE;
                case 6:
                    return LINK;
                case 7:
                    return CREATE_CONVERSATION;
                case 8:
                    return RENAME_CONVERSATION;
                case 9:
                    return LOCATION;
                case 10:
                    return CONTACT;
                case 11:
                    return STICKER;
                case 14:
                    return RATING;
                default:
                    return TEXT;
            }
        }
    }

    public enum State {
        INITIALIZE(0),
        SENDING(1),
        SENT(2),
        DELIVERED(3),
        READ(4);

        private final short value;

        State(int state) {
            this.value = (short) state;
        }

        public short getValue() {
            return this.value;
        }

        /**
         * Unknown values, for example 7 or -1, fall back to INITIALIZE.
         */
        public static State getState(int state) {
            switch (state) {
                case 0:
                    return INITIALIZE;
                case 1:
                    return SENDING;
                case 2:
                    return SENT;
                case 3:
                    return DELIVERED;
                case 4:
                    return READ;
                default:
                    return INITIALIZE;
            }
        }
    }

    public enum MsgType {
        SEND(0),
        RECEIVE(1);

        private final short value;

        MsgType(int type) {
            this.value = (short) type;
        }

        public short getValue() {
            return this.value;
        }

        /**
         * Only 1 gives RECEIVE; every other value is SEND.
         */
        public static MsgType getType(int msgType) {
            if (msgType == 1) {
                return RECEIVE;
            } else {
                return SEND;
            }
        }
    }

    /**
     * A null client throws, while a missing conversationId or a zero sequence reports error -1 and
     * sends nothing; otherwise the id is allocated and the request sent later on client.executor,
     * after this method returns.
     */
    public void markAsRead(MilatroClient client, final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is not initialized");
        }
        if (conversationId == null || sequence == 0) {
            CallbackUtils.sendError(-1, "Conversation's id is null or message sequence is undefined.", listener);
            return;
        }
        client.executor.execute(new MarkReadTask(client, this, listener));
    }
}
