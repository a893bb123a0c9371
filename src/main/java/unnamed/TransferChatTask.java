/*
 * Turns a transfer-chat packet into a ChatRequest of type TRANSFER for the local user. It stores
 * the request in client.chatRequests under the conversation id and passes it to
 * client.liveChatListener if one is set. Missing string fields become null, and a missing
 * channelType is read as 0.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.messaging.ChatRequest;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.LiveChatEventListener;

public final class TransferChatTask implements Runnable {
	public final MilatroPacket envelope;
	public final MilatroClient client;

	public TransferChatTask(MilatroPacket envelope, MilatroClient client) {
		this.envelope = envelope;
		this.client = client;
	}

	@Override
	public void run() {
		envelope.parseJson();
		String conversationId = envelope.getStringOr("convId", null);
		String customerId = envelope.getStringOr("customerId", null);
		String customerName = envelope.getStringOr("customerName", null);
		ChatRequest.ChannelType channelType = ChatRequest.ChannelType.getType(envelope.getIntOrZero("channelType"));
		final String from = envelope.getStringOr("from", null);
		final String fromUsername = envelope.getStringOr("fromUsername", null);
		final String fromAvatar = envelope.getStringOr("fromAvatar", null);

		// userId is always the local user, while name and customerId describe the customer from
		// the packet.
		final ChatRequest chatRequest = new ChatRequest();
		chatRequest.convId = conversationId;
		chatRequest.customerId = customerId;
		chatRequest.userId = client.getUserId();
		chatRequest.name = customerName;
		chatRequest.channelType = channelType;
		chatRequest.requestType = ChatRequest.RequestType.TRANSFER;

		User tempUser = new User(from);
		tempUser.setName(fromUsername);
		tempUser.setAvatarUrl(fromAvatar);
		// The request is stored before the listener runs, so the listener can already find it
		// under its convId.
		client.chatRequests.put(conversationId, chatRequest);

		LiveChatEventListener listener = client.liveChatListener;
		if (listener != null)
			listener.onReceiveTransferChatRequest(chatRequest);
	}
}
