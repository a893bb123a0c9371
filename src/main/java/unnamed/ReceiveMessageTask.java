/*
 * Stores an incoming chat message and tells the app about it. It adds or updates the sender in
 * ConversationDatabase and makes sure the sender and the local user are both participants of the
 * conversation. It then builds a Message from the type-specific fields of the message object and
 * saves it, reporting it to the server first when it was received rather than sent. Finally it
 * fetches the conversation from the server to insert or update it locally, and fires INSERT for
 * the message. A packet without a message object stops after the user and participant updates.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReceiveMessageTask implements Runnable {
	public final MilatroPacket envelope;
	public final MilatroClient client;

	public ReceiveMessageTask(MilatroPacket envelope, MilatroClient client) {
		this.envelope = envelope;
		this.client = client;
	}

	@Override
	public void run() {
		envelope.parseJson();

		try {
			ConversationDatabase dbHelper = ConversationDatabase.getInstance(client.context);
			String from = envelope.getStringOrEmpty("from");
			String displayName = envelope.getStringOrEmpty("displayName");
			String avatarUrl = envelope.getStringOrEmpty("avatarUrl");
			String role = envelope.getStringOrEmpty("role");

			// Records whether the sender was already stored, which chooses between update and
			// insert below.
			boolean exists = true;
			User sender = dbHelper.getUser(from);
			if (sender == null) {
				sender = new User(from);
				exists = false;
			}
			sender.setName(displayName);
			sender.setAvatarUrl(avatarUrl);
			if (exists) {
				// An existing user is written back only when the packet carries a non-blank name
				// or avatar. For example, displayName "  " with an empty avatarUrl leaves the
				// stored row alone.
				if (displayName.trim().length() > 0 || avatarUrl.trim().length() > 0) {
					dbHelper.updateUser(sender);
				}
			} else {
				dbHelper.insertUser(sender);
			}

			String convId = envelope.getStringOrEmpty("convId");
			String localId = envelope.getStringOrEmpty("msgId");

			// With no parsed JSON, createdTime, seq and messageData stay at 0, 0 and null; optLong
			// also yields 0 for a missing key.
			long createdTime = 0;
			if (envelope.json != null)
				createdTime = envelope.json.optLong("createdTime");
			long seq = 0;
			if (envelope.json != null)
				seq = envelope.json.optLong("seq");
			JSONObject messageData = null;
			if (envelope.json != null)
				messageData = envelope.json.optJSONObject("message");

			// A message whose from equals the local user id was sent by this user and is stored as
			// SEND; all others are RECEIVE.
			Message.MsgType msgType = Message.MsgType.RECEIVE;
			if (from.equals(client.getUserId()))
				msgType = Message.MsgType.SEND;

			// A sender new to the conversation is added with this message's seq passed for both
			// sequence arguments.
			if (!dbHelper.hasParticipant(convId, from))
				dbHelper.insertParticipant(convId, from, seq, seq, User.Role.getRole(role));

			// A missing local user is added with seq and 0. Otherwise, for received messages only,
			// its last_msg_received_seq is set to this seq.
			if (!dbHelper.hasParticipant(convId, client.getUserId()))
				dbHelper.insertParticipant(convId, client.getUserId(), seq, 0L, User.Role.MEMBER);
			else {
				if (msgType == Message.MsgType.RECEIVE)
					dbHelper.db.execSQL("UPDATE participants SET last_msg_received_seq = ? WHERE conversation_id = ? AND user_id =? ",
							new String[]{String.valueOf(seq), convId, client.getUserId()});
			}

			// Without a message object, nothing is stored as a message and no change event fires.
			if (messageData == null)
				return;

			envelope.getStringOrEmpty("convName");
			double latitude = 0, longitude = 0;
			// Fields the switch does not set keep these empty or zero defaults, so a type handled
			// by default keeps only content.
			String contact = "", fileUrl = "", stickerName = "", stickerCategory = "", thumbnailUrl = "";
			String content = messageData.optString("content", "");
			String fileName = "";
			long fileLength = 0;
			int duration = 0;
			float ratio = 0.0f;
			ArrayList<User> participants = new ArrayList<User>();
			// The type comes from the packet's top-level type field, read as 0 when absent, not
			// from the message object.
			Message.Type msgMessageType = Message.Type.getType(envelope.getIntOrZero("type"));

			switch (msgMessageType) {
				// For these types the stored text is the whole message object as a JSON string,
				// not its content field.
				case CREATE_CONVERSATION:
				case RENAME_CONVERSATION:
					JSONArray participantsData = messageData.optJSONArray("participants");
					if (participantsData != null && participantsData.length() > 0) {
						for (int i = 0; i < participantsData.length(); i++) {
							String p = participantsData.getString(i);
							participants.add(new User(p));
						}
					}
					content = messageData.toString();
					break;

				case NOTIFICATION:
				case RATING:
					content = messageData.toString();
					break;

				case LOCATION:
					JSONObject location_data = messageData.optJSONObject("location");
					if (location_data != null) {
						// optDouble returns NaN for a missing key, so a location without lat or
						// lon stores NaN, not 0.
						latitude = location_data.optDouble("lat");
						longitude = location_data.optDouble("lon");
					}
					break;

				case STICKER:
					JSONObject sticker_data = messageData.optJSONObject("sticker");
					if (sticker_data != null) {
						stickerCategory = sticker_data.optString("category");
						stickerName = sticker_data.optString("name");
					}
					break;

				case CONTACT:
					JSONObject contact_data = messageData.optJSONObject("contact");
					if (contact_data != null) {
						contact = contact_data.optString("vcard");
					}
					break;

				case VIDEO:
					JSONObject video_data = messageData.optJSONObject("video");
					if (video_data != null) {
						// A video or photo without ratio likewise ends up with NaN as its ratio.
						ratio = (float) video_data.optDouble("ratio");
						fileUrl = video_data.optString("filePath");
						duration = video_data.optInt("duration");
						thumbnailUrl = video_data.optString("thumbnail");
					}
					break;

				case PHOTO:
					JSONObject photo_data = messageData.optJSONObject("photo");
					if (photo_data != null) {
						ratio = (float) photo_data.optDouble("ratio");
						fileUrl = photo_data.optString("filePath");
						thumbnailUrl = photo_data.optString("thumbnail");
					}
					break;

				case AUDIO:
					JSONObject audio_data = messageData.optJSONObject("audio");
					if (audio_data != null) {
						fileUrl = audio_data.optString("filePath");
						duration = audio_data.optInt("duration");
					}
					break;

				case FILE:
					JSONObject file_data = messageData.optJSONObject("file");
					if (file_data != null) {
						fileUrl = file_data.optString("filePath");
						fileName = file_data.optString("filename");
						fileLength = file_data.optLong("length");
					}
					break;

				default:
					break;
			}

			Message message = new Message();
			message.conversationId = convId;
			message.id = localId;
			message.setCreatedAt(createdTime);
			message.senderId = from;
			message.senderName = sender.getName();
			message.senderAvatar = sender.getAvatarUrl();
			message.sequence = seq;
			message.text = content;
			message.type = msgMessageType;
			message.msgType = msgType;
			// Received messages start as DELIVERED and the user's own messages as SENT.
			if (msgType == Message.MsgType.RECEIVE)
				message.setState(Message.State.DELIVERED);
			else
				message.setState(Message.State.SENT);
			message.setLatitude(latitude);
			message.setLongitude(longitude);
			message.setFileUrl(fileUrl);
			message.setThumbnailUrl(thumbnailUrl);
			message.setDuration(duration);
			message.setImageRatio(ratio);
			message.setContact(contact);
			message.setFileName(fileName);
			message.setFileLength(fileLength);
			message.clientId = client.getUserId();
			message.setStickerCategory(stickerCategory);
			message.setStickerName(stickerName);

			JSONObject customData = messageData.optJSONObject("metadata");
			if (customData != null)
				message.setCustomData(customData);

			// Each received message gets a new request id, incremented under RequestRegistry.lock
			// so that tasks incrementing under the lock never get the same id. The message is
			// reported to the server before it is stored.
			if (msgType == Message.MsgType.RECEIVE) {
				int requestId;
				synchronized (RequestRegistry.lock) {
					requestId = ++RequestRegistry.lastRequestId;
				}
				MilatroRequests.reportMessage(client, requestId, message, 1);
			}

			dbHelper.insertMessage(message);

			// The listener is read once, so the callback and the final event use the same one even
			// if client.changeEventListener changes.
			final ChangeEventListener listener = client.changeEventListener;
			client.getConversationFromServer(convId, new CallbackListener<Conversation>() {
				@Override
				public void onSuccess(Conversation conversation) {
					// A conversation with no local row is inserted, and its dbId is taken from the
					// insert's return value. An existing one instead gets an UPDATE event carrying
					// the server's copy.
					Conversation tempConversation = dbHelper.getConversation(convId, client.getUserId());
					if (tempConversation != null) {
						if (listener == null) return;
						listener.onChangeEvent(new MilatroChange(MilatroChange.Type.UPDATE, conversation));
					} else {
						long version = ConversationDatabase.getInstance(client.context).insertConversation(conversation);
						conversation.dbId = (int) version;

						if (listener == null) return;
						listener.onChangeEvent(new MilatroChange(MilatroChange.Type.INSERT, conversation));
					}
				}
			});

			// The message's INSERT event is fired here whatever the outcome of the conversation
			// fetch.
			if (listener != null)
				listener.onChangeEvent(new MilatroChange(MilatroChange.Type.INSERT, message));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
