/*
 * Keeps the chat client's SQLite store as a process-wide singleton whose database is opened
 * writable once. Each table has helpers that turn rows into model objects and back. Readers depend
 * on the column order of each CREATE TABLE: getConversation, readUser and readMessage read by
 * fixed index, while the writers build ContentValues by column name. Conversations and messages
 * are looked up by server id plus the owner's user id, and messages also by local id; participants
 * are keyed by conversation and user only. Every query and write method runs directly on db
 * without opening a transaction of its own.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;

import java.util.ArrayList;

/**
 * The chat client's local store: users, conversations, their participants and messages, each row kept for the
 * user (user_id) this device is logged in as. The conversations table has its columns in the order the
 * conversation queries read them (0-28), and users theirs from the 4th column of a participant row on (32-44).
 */
public final class ConversationDatabase extends SQLiteOpenHelper {
    /**
     * Created by the first getInstance call and kept for the life of the process; getInstance's
     * class lock guards its creation.
     */
    private static ConversationDatabase instance;
    /**
     * Opened in the constructor, so onCreate has already run on a fresh install before getInstance
     * returns.
     */
    public final SQLiteDatabase db;

    private ConversationDatabase(Context context) {
        super(context, "milatro.db", null, 1);
        db = getWritableDatabase();
    }

    public static synchronized ConversationDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the long-lived singleton
            // holds no reference to an activity.
            instance = new ConversationDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order is the index order getConversation reads, from 0 (_id) to 28 (tag); a
        // column inserted anywhere but the end shifts those indexes.
        db.execSQL("CREATE TABLE conversations (_id INTEGER PRIMARY KEY AUTOINCREMENT, local_id TEXT, conversation_id TEXT,"
                + " name TEXT, is_group INTEGER, is_distinct INTEGER, user_id TEXT, created INTEGER, last_msg_sender TEXT,"
                + " last_msg_text TEXT, last_msg_type INTEGER, unread INTEGER, creator TEXT, last_time_new_msg INTEGER,"
                + " last_msg_state INTEGER, type INTEGER, state INTEGER, last_msg_seq_received INTEGER, last_msg_id TEXT,"
                + " updated INTEGER, pinned_msg_id TEXT, last_msg_seq INTEGER, last_msg_sender_name TEXT, channel_type INTEGER,"
                + " ended INTEGER, oa_id TEXT, custom_data TEXT, last_msg_custom_data TEXT, tag TEXT)");
        // The composite key is what lets insertParticipant replace an existing row for a
        // conversation and user instead of adding a second one.
        db.execSQL("CREATE TABLE participants (conversation_id TEXT, user_id TEXT, role TEXT, last_msg_received_seq INTEGER,"
                + " last_msg_seen_seq INTEGER, PRIMARY KEY (conversation_id, user_id))");
        // user_id is UNIQUE, so insertUser for an id already stored fails and returns -1;
        // updateUser is the path for a known user.
        db.execSQL("CREATE TABLE users (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT UNIQUE, name TEXT, avatar_url TEXT,"
                + " email TEXT, phone TEXT, location TEXT, browser TEXT, platform TEXT, device TEXT, ip_address TEXT,"
                + " host_name TEXT, user_agent TEXT)");
        // Column order matches readMessage's indexes, from 1 (message_id) to 32 (custom_data).
        db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, message_id TEXT, local_id TEXT, user_id TEXT,"
                + " conversation_id TEXT, conv_local_id TEXT, sender_id TEXT, sender_name TEXT, sender_avatar TEXT, text TEXT,"
                + " type INTEGER, msg_type INTEGER, state INTEGER, sequence INTEGER, timestamp INTEGER, server_created_at INTEGER,"
                + " updated_at INTEGER, deleted INTEGER, file_path TEXT, thumbnail TEXT, file_url TEXT, thumbnail_url TEXT,"
                + " file_name TEXT, file_length INTEGER, duration INTEGER, image_ratio REAL, sticker_name TEXT,"
                + " sticker_category TEXT, latitude REAL, longitude REAL, address TEXT, contact TEXT, custom_data TEXT)");
    }

    /**
     * With the version fixed at 1 this is never called, so nothing is migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Users

    public User getUser(String userId) {
        Cursor cursor = db.rawQuery("SELECT * FROM users WHERE user_id = ?", new String[]{userId});
        try {
            // Reads the first row only, since user_id is unique; returns null when the user is not
            // stored.
            return cursor.moveToFirst() ? readUser(cursor, 1) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * A user from the columns user_id, name, ... user_agent that start at index first.
     */
    private static User readUser(Cursor cursor, int first) {
        // Index first holds user_id, followed by the other users columns in table order; e.g.
        // first 1 reads user_id at 1 and user_agent at 12, both in the users table and in the
        // participant join.
        User user = new User(cursor.getString(first));
        user.setName(cursor.getString(first + 1));
        user.setAvatarUrl(cursor.getString(first + 2));
        user.setEmail(cursor.getString(first + 3));
        user.setPhone(cursor.getString(first + 4));
        user.setLocation(cursor.getString(first + 5));
        user.setBrowser(cursor.getString(first + 6));
        user.setPlatform(cursor.getString(first + 7));
        user.setDevice(cursor.getString(first + 8));
        user.setIpAddress(cursor.getString(first + 9));
        user.setHostName(cursor.getString(first + 10));
        user.setUserAgent(cursor.getString(first + 11));
        return user;
    }

    /**
     * Holds every users column except _id, so updateUser overwrites all of them, including with
     * nulls.
     */
    private static ContentValues userValues(User user) {
        ContentValues values = new ContentValues();
        values.put("user_id", user.getUserId());
        values.put("name", user.getName());
        values.put("avatar_url", user.getAvatarUrl());
        values.put("email", user.getEmail());
        values.put("phone", user.getPhone());
        values.put("location", user.getLocation());
        values.put("browser", user.getBrowser());
        values.put("platform", user.getPlatform());
        values.put("device", user.getDevice());
        values.put("ip_address", user.getIpAddress());
        values.put("host_name", user.getHostName());
        values.put("user_agent", user.getUserAgent());
        return values;
    }

    public long insertUser(User user) {
        // Returns the new row id, or -1 when the insert fails, e.g. on a duplicate user_id.
        return db.insert("users", null, userValues(user));
    }

    public void updateUser(User user) {
        // Matches on user_id, so a user with no row is not created here.
        db.update("users", userValues(user), "user_id = ?", new String[]{user.getUserId()});
    }

    // Conversations

    /**
     * The conversation convId as stored for userId, with its participants, or null.
     */
    public Conversation getConversation(String convId, String userId) {
        // conversation_id and user_id together select this owner's copy; only the first match is
        // read.
        Cursor cursor = db.rawQuery("SELECT * FROM conversations WHERE conversation_id = ? AND user_id = ?", new String[]{convId, userId});
        Conversation conversation = null;
        try {
            if (cursor.moveToFirst()) {
                conversation = new Conversation();
                // Indexes follow the CREATE TABLE order: 0 is _id (into dbId), 6 is user_id (into
                // clientId), and 28 is tag.
                conversation.dbId = cursor.getInt(0);
                conversation.localId = cursor.getString(1);
                conversation.id = cursor.getString(2);
                conversation.name = cursor.getString(3);
                // Flags are stored as 0 or 1; any value other than 1 reads as false.
                conversation.group = cursor.getInt(4) == 1;
                conversation.distinct = cursor.getInt(5) == 1;
                conversation.clientId = cursor.getString(6);
                conversation.createdAt = cursor.getLong(7);
                conversation.lastMsgSender = cursor.getString(8);
                conversation.lastMsgText = cursor.getString(9);
                // Enum columns hold each enum's getValue and are mapped back through its getType
                // or getState.
                conversation.lastMsgType = Message.Type.getType(cursor.getInt(10));
                conversation.totalUnread = cursor.getInt(11);
                conversation.creator = cursor.getString(12);
                conversation.lastTimeNewMsg = cursor.getLong(13);
                conversation.lastMsgState = Message.State.getState(cursor.getInt(14));
                conversation.type = Conversation.Type.getType(cursor.getInt(15));
                conversation.state = Conversation.State.getState(cursor.getInt(16));
                conversation.lastMsgSeqReceived = cursor.getLong(17);
                conversation.lastMsgId = cursor.getString(18);
                conversation.updatedAt = cursor.getLong(19);
                conversation.pinnedMsgId = cursor.getString(20);
                conversation.lastMsgSeq = cursor.getLong(21);
                conversation.lastMsgSenderName = cursor.getString(22);
                conversation.channelType = Conversation.ChannelType.getType(cursor.getInt(23));
                conversation.ended = cursor.getInt(24) == 1;
                conversation.oaId = cursor.getString(25);
                conversation.customData = cursor.getString(26);
                conversation.lastMsgCustomData = cursor.getString(27);
                conversation.tag = cursor.getString(28);
            }
        } finally {
            cursor.close();
        }
        // Participants are loaded only when the conversation row exists; a participant without a
        // matching users row drops out of the inner join.
        if (conversation != null) {
            conversation.participants = new ArrayList<>();
            // role is placed at index 0 so the user columns start at 1, the same offset getUser
            // passes to readUser.
            cursor = db.rawQuery("SELECT participants.role, users.user_id, users.name, users.avatar_url, users.email, users.phone,"
                    + " users.location, users.browser, users.platform, users.device, users.ip_address, users.host_name, users.user_agent"
                    + " FROM participants JOIN users ON participants.user_id = users.user_id WHERE participants.conversation_id = ?",
                    new String[]{convId});
            while (cursor.moveToNext()) {
                User user = readUser(cursor, 1);
                // The role is stored as text from its getValue and restored through
                // User.Role.getRole.
                user.setRole(User.Role.getRole(cursor.getString(0)));
                conversation.participants.add(user);
            }
            cursor.close();
        }
        return conversation;
    }

    /**
     * Covers every conversations column except _id; insert and update both write all of them.
     */
    private static ContentValues conversationValues(Conversation conversation) {
        ContentValues values = new ContentValues();
        values.put("local_id", conversation.localId);
        values.put("conversation_id", conversation.id);
        values.put("name", conversation.name);
        values.put("is_group", conversation.group ? 1 : 0);
        values.put("is_distinct", conversation.distinct ? 1 : 0);
        // clientId goes to user_id, the owner column that getConversation and updateConversation
        // filter on.
        values.put("user_id", conversation.clientId);
        values.put("created", conversation.createdAt);
        values.put("last_msg_sender", conversation.lastMsgSender);
        values.put("last_msg_text", conversation.lastMsgText);
        // The enum fields lastMsgType, lastMsgState, type, state and channelType are dereferenced
        // here, so each must be set before the conversation is stored.
        values.put("last_msg_type", conversation.lastMsgType.getValue());
        values.put("unread", conversation.totalUnread);
        values.put("creator", conversation.creator);
        values.put("last_time_new_msg", conversation.lastTimeNewMsg);
        values.put("last_msg_state", conversation.lastMsgState.getValue());
        values.put("type", conversation.type.getValue());
        values.put("state", conversation.state.getValue());
        values.put("last_msg_seq_received", conversation.lastMsgSeqReceived);
        values.put("last_msg_id", conversation.lastMsgId);
        values.put("updated", conversation.updatedAt);
        values.put("pinned_msg_id", conversation.pinnedMsgId);
        values.put("last_msg_seq", conversation.lastMsgSeq);
        values.put("last_msg_sender_name", conversation.lastMsgSenderName);
        values.put("channel_type", conversation.channelType.getValue());
        values.put("ended", conversation.ended ? 1 : 0);
        values.put("oa_id", conversation.oaId);
        values.put("custom_data", conversation.customData);
        values.put("last_msg_custom_data", conversation.lastMsgCustomData);
        values.put("tag", conversation.tag);
        return values;
    }

    public long insertConversation(Conversation conversation) {
        // Returns the new _id, which callers keep as dbId, or -1 on failure.
        return db.insert("conversations", null, conversationValues(conversation));
    }

    public void updateConversation(Conversation conversation) {
        // Matches by server id and owner, the same pair getConversation reads by; _id is not used.
        db.update("conversations", conversationValues(conversation), "conversation_id = ? AND user_id = ?",
                new String[]{conversation.id, conversation.clientId});
    }

    // Participants

    public boolean hasParticipant(String convId, String userId) {
        // SELECT 1 only tests whether a row exists; the cursor is closed before the result is
        // returned.
        Cursor cursor = db.rawQuery("SELECT 1 FROM participants WHERE conversation_id = ? AND user_id = ?", new String[]{convId, userId});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    public void insertParticipant(String convId, String userId, long receivedSeq, long seenSeq, User.Role role) {
        ContentValues values = new ContentValues();
        values.put("conversation_id", convId);
        values.put("user_id", userId);
        values.put("role", role.getValue());
        values.put("last_msg_received_seq", receivedSeq);
        values.put("last_msg_seen_seq", seenSeq);
        // CONFLICT_REPLACE makes re-adding a participant overwrite its role and both sequence
        // numbers with the values given.
        db.insertWithOnConflict("participants", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateParticipant(String convId, String userId, long receivedSeq, long seenSeq) {
        ContentValues values = new ContentValues();
        values.put("last_msg_received_seq", receivedSeq);
        values.put("last_msg_seen_seq", seenSeq);
        // Only the two sequence columns change, and a participant with no row is not created.
        db.update("participants", values, "conversation_id = ? AND user_id = ?", new String[]{convId, userId});
    }

    /**
     * Runs one delete per id; an id with no row deletes nothing, and an empty array leaves the
     * table unchanged.
     */
    public void removeParticipants(String convId, String[] userIds) {
        for (String userId : userIds) {
            db.delete("participants", "conversation_id = ? AND user_id = ?", new String[]{convId, userId});
        }
    }

    // Messages

    /**
     * The message stored for userId in convId under its server id, or under its local id when byLocalId is set.
     */
    public Message getMessage(String convId, String id, String userId, boolean byLocalId) {
        // Only the column name is concatenated, chosen between two fixed strings; the id itself is
        // a bound argument.
        return readMessage(db.rawQuery("SELECT * FROM messages WHERE conversation_id = ? AND user_id = ? AND "
                + (byLocalId ? "local_id" : "message_id") + " = ?", new String[]{convId, userId, id}));
    }

    /**
     * The newest message stored for userId in convId, or null.
     */
    public Message getLastMessage(String convId, String userId) {
        // Newest means the greatest server_created_at, not the greatest sequence or timestamp.
        return readMessage(db.rawQuery("SELECT * FROM messages WHERE conversation_id = ? AND user_id = ?"
                + " ORDER BY server_created_at DESC LIMIT 1", new String[]{convId, userId}));
    }

    /**
     * Reads only the first row and closes the cursor on every path, including the null return.
     */
    private static Message readMessage(Cursor cursor) {
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The type at index 10 is passed to the constructor, so it is read before the other
            // fields.
            Message message = new Message(Message.Type.getType(cursor.getInt(10)));
            // Indexes follow the messages CREATE TABLE: 1 is message_id, 3 is user_id (into
            // clientId), 15 is server_created_at (into createdAt) and 32 is custom_data.
            message.id = cursor.getString(1);
            message.localId = cursor.getString(2);
            message.clientId = cursor.getString(3);
            message.conversationId = cursor.getString(4);
            message.conversationLocalId = cursor.getString(5);
            message.senderId = cursor.getString(6);
            message.senderName = cursor.getString(7);
            message.senderAvatar = cursor.getString(8);
            message.text = cursor.getString(9);
            message.msgType = Message.MsgType.getType(cursor.getInt(11));
            message.state = Message.State.getState(cursor.getInt(12));
            message.sequence = cursor.getLong(13);
            message.timestamp = cursor.getLong(14);
            message.createdAt = cursor.getLong(15);
            message.updateAt = cursor.getLong(16);
            message.deleted = cursor.getInt(17) == 1;
            message.filePath = cursor.getString(18);
            message.thumbnail = cursor.getString(19);
            message.fileUrl = cursor.getString(20);
            message.thumbnailUrl = cursor.getString(21);
            message.fileName = cursor.getString(22);
            message.fileLength = cursor.getLong(23);
            message.duration = cursor.getInt(24);
            message.imageRatio = cursor.getFloat(25);
            message.stickerName = cursor.getString(26);
            message.stickerCategory = cursor.getString(27);
            // latitude and longitude are REAL columns read as doubles; image_ratio at index 25 is
            // read as a float.
            message.latitude = cursor.getDouble(28);
            message.longitude = cursor.getDouble(29);
            message.address = cursor.getString(30);
            message.contact = cursor.getString(31);
            message.customData = cursor.getString(32);
            return message;
        } finally {
            cursor.close();
        }
    }

    /**
     * Covers every messages column except _id; msgType and state are dereferenced, so both must be
     * set.
     */
    private static ContentValues messageValues(Message message) {
        ContentValues values = new ContentValues();
        values.put("message_id", message.id);
        values.put("local_id", message.localId);
        values.put("user_id", message.clientId);
        values.put("conversation_id", message.conversationId);
        values.put("conv_local_id", message.conversationLocalId);
        values.put("sender_id", message.senderId);
        values.put("sender_name", message.senderName);
        values.put("sender_avatar", message.senderAvatar);
        values.put("text", message.text);
        // A message without a type is stored as TEXT, so readMessage later returns it as a TEXT
        // message.
        values.put("type", message.type == null ? Message.Type.TEXT.getValue() : message.type.getValue());
        values.put("msg_type", message.msgType.getValue());
        values.put("state", message.state.getValue());
        values.put("sequence", message.sequence);
        values.put("timestamp", message.timestamp);
        values.put("server_created_at", message.createdAt);
        values.put("updated_at", message.updateAt);
        values.put("deleted", message.deleted ? 1 : 0);
        values.put("file_path", message.filePath);
        values.put("thumbnail", message.thumbnail);
        values.put("file_url", message.fileUrl);
        values.put("thumbnail_url", message.thumbnailUrl);
        values.put("file_name", message.fileName);
        values.put("file_length", message.fileLength);
        values.put("duration", message.duration);
        values.put("image_ratio", message.imageRatio);
        values.put("sticker_name", message.stickerName);
        values.put("sticker_category", message.stickerCategory);
        values.put("latitude", message.latitude);
        values.put("longitude", message.longitude);
        values.put("address", message.address);
        values.put("contact", message.contact);
        values.put("custom_data", message.customData);
        return values;
    }

    public long insertMessage(Message message) {
        // Returns the new _id, or -1 on failure.
        return db.insert("messages", null, messageValues(message));
    }

    /**
     * Rewrites the stored message with the same local id, or else the same server id.
     */
    public void updateMessage(Message message) {
        // A non-empty local id wins; e.g. a message with local id L1 and server id S1 updates the
        // row whose local_id is L1, not the row whose message_id is S1.
        boolean byLocalId = message.localId != null && !message.localId.isEmpty();
        db.update("messages", messageValues(message), "conversation_id = ? AND user_id = ? AND " + (byLocalId ? "local_id" : "message_id") + " = ?",
                new String[]{message.conversationId, message.clientId, byLocalId ? message.localId : message.id});
    }

    /**
     * Deletes the messages of userId in convId whose server id or local id is one of ids.
     */
    public void deleteMessages(String convId, String userId, String[] ids) {
        for (String id : ids) {
            // Each id is tried against both id columns, so callers may mix server ids and local
            // ids.
            db.delete("messages", "conversation_id = ? AND user_id = ? AND (message_id = ? OR local_id = ?)", new String[]{convId, userId, id, id});
        }
    }

    /**
     * The latest server time among the given messages, 0 when none is stored.
     */
    public long getLatestCreatedAt(String convId, String userId, String[] ids) {
        // Stays 0 when ids is empty or none of them is stored.
        long latest = 0;
        for (String id : ids) {
            // Looks up by server id only (byLocalId false), one query per id.
            Message message = getMessage(convId, id, userId, false);
            if (message != null && message.createdAt > latest) {
                latest = message.createdAt;
            }
        }
        return latest;
    }

    /**
     * Marks this user's messages of msgType in convId up to seq as delivered (kind 1) or read (kind 2), never
     * moving a message back to an earlier state.
     */
    public void updateReceipt(int kind, long seq, String convId, String userId, short msgType) {
        // Kind 2 maps to READ and any other kind to DELIVERED; e.g. kind 1 with seq 40 targets
        // messages up to sequence 40 with DELIVERED.
        short state = (kind == 2 ? Message.State.READ : Message.State.DELIVERED).getValue();
        ContentValues values = new ContentValues();
        values.put("state", state);
        // State values are compared as numbers, so a row changes only when its stored value is
        // below the target; msg_type and sequence <= seq limit the change to the given kind of
        // message up to the receipt.
        db.update("messages", values, "conversation_id = ? AND user_id = ? AND msg_type = ? AND sequence <= ? AND state < ?",
                new String[]{convId, userId, String.valueOf(msgType), String.valueOf(seq), String.valueOf(state)});
    }
}
