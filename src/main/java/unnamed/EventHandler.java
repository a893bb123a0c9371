/*
 * Holds the table that maps each packet type code to the handler object for it, plus the abstract
 * handle method every handler implements. The table is built once, in the static block, when the
 * class is first initialized. Each entry is a new handler instance, so a class registered under
 * two codes still gets two separate objects. Whoever holds a packet's code can fetch its handler
 * from handlers and call handle with the packet and client. For example, GET_USER_INFO leads to
 * GetUserInfoHandler, which queues a GetUserInfoTask on client.executor.
 */
package unnamed;

import com.milatro.MilatroClient;

import java.util.HashMap;

public abstract class EventHandler {
    /**
     * Called with the incoming packet and the client that received it. Every handler in this
     * package only wraps these in a task and passes it to client.executor, so this call stays short.
     */
    public abstract void handle(MilatroPacket request, MilatroClient client);

    // Request type code -> handler for that packet type
    public static final HashMap handlers;
    static {
        // The map is raw, so get returns Object and a caller must cast it to use it as a handler;
        // a code with no entry gives null from get.
        handlers = new HashMap();
        // Entries are put in declaration order; if two RequestType constants shared a code, the
        // later put would replace the earlier handler, since HashMap keeps one value per key.
        handlers.put(RequestType.PING.code, new PingHandler());
        // AUTHEN packets go to AuthenticateHandler, which passes itself, the packet and the client
        // to a ConnectRunnable on client.executor.
        handlers.put(RequestType.AUTHEN.code, new AuthenticateHandler());
        handlers.put(RequestType.CALL_START.code, new SubscribeVideoTrackHandler());
        handlers.put(RequestType.CALL_STATE_FROM_SERVER.code, new ConversationDispatchHandler());
        handlers.put(RequestType.CALL_SDP_CANDIDATE_FROM_SERVER.code, new UserRequestDispatcher());
        handlers.put(RequestType.CALL_STOP.code, new EndCallEventHandler());
        handlers.put(RequestType.CALL_STOP_FROM_SERVER.code, new ConversationRequestDispatcher());
        // CALL_START_FROM_SERVER and CALL_START are separate keys with separate handlers, so the
        // code a call-start packet carries decides which one runs.
        handlers.put(RequestType.CALL_START_FROM_SERVER.code, new CallStartFromServerHandler());
        handlers.put(RequestType.CALL_DTMF.code, new MessageDispatcher());
        // MessageDispatcher is registered for both DTMF codes, but as two separate instances; the
        // same holds for ResponseDispatchHandler, StatusResponseDispatchHandler and
        // ChatTimeoutDispatcher further down.
        handlers.put(RequestType.CALL_DTMF2.code, new MessageDispatcher());
        handlers.put(RequestType.CALL_INFO.code, new SubmitTaskPacketHandler());
        handlers.put(RequestType.CALL_INFO_FROM_SERVER.code, new CallInfoDispatchHandler());
        handlers.put(RequestType.MSG_FROM_OTHER_DEVICE.code, new SubmitRoomPacketHandler());
        handlers.put(RequestType.PUSH_DEVICE_TOKEN_REGISTER.code, new ChannelRequestDispatcher());
        // PUSH_DEVICE_TOKEN_UNREGISTER leads through PushTokenUnregisterHandler to a
        // PushTokenUnregisterTask holding both the packet and the client.
        handlers.put(RequestType.PUSH_DEVICE_TOKEN_UNREGISTER.code, new PushTokenUnregisterHandler());
        handlers.put(RequestType.CALL_STATE.code, new ExecuteRequestHandler());
        handlers.put(RequestType.CUSTOM_MESSAGE.code, new RoomDispatchHandler());
        handlers.put(RequestType.CUSTOM_MESSAGE_FROM_SERVER.code, new ConversationTaskHandler());
        handlers.put(RequestType.TRANSFER_CALL.code, new CallErrorEventHandler());
        handlers.put(RequestType.CHANGE_ATTRIBUTE.code, new DisconnectTask());
        // SUBSCRIBE_FROM_SERVER packets reach a SubscribeFromServerTask on client.executor through
        // SubscribeFromServerHandler.
        handlers.put(RequestType.SUBSCRIBE_FROM_SERVER.code, new SubscribeFromServerHandler());
        // CALL_SDP_CANDIDATE still gets an entry, so a lookup for it returns a NoOpCommand object
        // rather than null.
        handlers.put(RequestType.CALL_SDP_CANDIDATE.code, new NoOpCommand());
        handlers.put(RequestType.HOLD.code, new CallStateHandler());
        // VIDEO_ENDPOINT_JOIN_ROOM is served by VideoEndpointJoinRoomHandler, so each such packet
        // becomes its own VideoEndpointJoinRoomTask.
        handlers.put(RequestType.VIDEO_ENDPOINT_JOIN_ROOM.code, new VideoEndpointJoinRoomHandler());
        handlers.put(RequestType.VIDEO_PUBLISH_TRACK.code, new ConversationEventCommand());
        handlers.put(RequestType.VIDEO_ENDPOINT_SDP_FROM_SERVER.code, new ReconnectTask());
        handlers.put(RequestType.VIDEO_ENDPOINT_CANDIDATE_FROM_SERVER.code, new ClientRequestDispatcher());
        handlers.put(RequestType.VIDEO_LEFT_ROOM.code, new ConversationTaskDispatcher());
        handlers.put(RequestType.VIDEO_SUBSCRIBE_TRACK.code, new VideoSubscribeTrackHandler());
        handlers.put(RequestType.VIDEO_UNPUBLISH_TRACK.code, new ExecutorDispatchHandler());
        handlers.put(RequestType.VIDEO_UNSUBSCRIBE_TRACK.code, new TaskDispatcher());
        handlers.put(RequestType.VIDEO_ROOM_JOINED_FROM_SERVER.code, new ConversationCreateCommand());
        handlers.put(RequestType.VIDEO_TRACK_ADDED_FROM_SERVER.code, new PublishTrackHandler());
        handlers.put(RequestType.VIDEO_TRACK_REMOVED_FROM_SERVER.code, new RemoteTrackRemovedDispatcher());
        handlers.put(RequestType.VIDEO_ROOM_LEFT_FROM_SERVER.code, new SyncDispatchHandler());
        handlers.put(RequestType.VIDEO_ROOM_SEND_MSG.code, new AckHandler());
        handlers.put(RequestType.VIDEO_ROOM_MSG_FROM_SERVER.code, new ChatEventTaskDispatcher());
        handlers.put(RequestType.CHAT_CREATE_CONVERSATION.code, new ChatCreateConversationHandler());
        handlers.put(RequestType.CHAT_DELETE_CONVERSATION.code, new DeleteConversationDispatchHandler());
        handlers.put(RequestType.CHAT_CONVERSATION_LOAD.code, new ClientTaskPacketHandler());
        handlers.put(RequestType.CHAT_MESSAGE.code, new ClientTaskPacketHandler2());
        handlers.put(RequestType.CHAT_MESSAGE_FROM_SERVER.code, new ReceiveMessageDispatcher());
        handlers.put(RequestType.CHAT_MESSAGE_LOAD.code, new RoomRequestDispatcher());
        // CHAT_MESSAGE_REPORT_FROM_SERVER packets end up in a ChatMessageReportFromServerTask run
        // on client.executor.
        handlers.put(RequestType.CHAT_MESSAGE_REPORT_FROM_SERVER.code, new ChatMessageReportFromServerHandler());
        handlers.put(RequestType.CHAT_MESSAGE_REPORT.code, new ChatMessageReportHandler());
        // The one GetUserInfoHandler stored here serves every GET_USER_INFO packet; it holds no
        // fields, wraps each packet and client in a fresh GetUserInfoTask and returns at once, so
        // per-packet data lives only in the task.
        handlers.put(RequestType.GET_USER_INFO.code, new GetUserInfoHandler());
        handlers.put(RequestType.GET_CONVERSATION.code, new ClientTaskPacketHandler3());
        handlers.put(RequestType.ADD_PARTICIPANTS.code, new AddParticipantsHandler());
        handlers.put(RequestType.REMOVE_PARTICIPANTS.code, new ExecuteResponseHandler());
        handlers.put(RequestType.CHAT_REMOVE_PARTICIPANT_FROM_SERVER.code, new ConversationRemovalHandler());
        handlers.put(RequestType.DELETE_MESSAGES.code, new MessageTaskDispatcher());
        handlers.put(RequestType.UPDATE_CONVERSATION.code, new ProcessPacketHandler());
        handlers.put(RequestType.CHAT_BLOCK_USER.code, new BlockUserHandler());
        handlers.put(RequestType.CHAT_CONVERSATION_FOR_USERS.code, new ConversationListHandler());
        handlers.put(RequestType.CHAT_UNREAD_CONVERSATION_COUNT.code, new UnreadCountHandler());
        handlers.put(RequestType.CHAT_PIN_MESSAGE.code, new PinMessageResponseHandler());
        handlers.put(RequestType.CHAT_PIN_MESSAGE_FROM_SERVER.code, new PinMessageEventHandler());
        handlers.put(RequestType.CHAT_EDIT_MESSAGE.code, new MessageUpdateResponseCommand());
        handlers.put(RequestType.CHAT_EDIT_MESSAGE_FROM_SERVER.code, new EditMessageHandler());
        handlers.put(RequestType.CHAT_REVOKE_MESSAGE.code, new MessageDeleteResponseCommand());
        handlers.put(RequestType.CHAT_REVOKE_MESSAGE_FROM_SERVER.code, new DeleteMessagesHandler());
        handlers.put(RequestType.CHAT_CONVERSATION_ATTACHMENT.code, new ResponseDispatchHandler());
        handlers.put(RequestType.CHAT_SET_ROLE.code, new StatusResponseDispatchHandler());
        handlers.put(RequestType.GET_MESSAGES_INFO.code, new MessageListResponseHandler());
        handlers.put(RequestType.CHAT_USER_BEGIN_TYPING.code, new StatusResponseDispatchHandler());
        handlers.put(RequestType.CHAT_USER_END_TYPING.code, new SendMessageDeleteCommand());
        handlers.put(RequestType.CHAT_USER_BEGIN_TYPING_NOTIFICATION.code, new StatusTaskDispatcher());
        handlers.put(RequestType.CHAT_USER_END_TYPING_NOTIFICATION.code, new ConversationTypingDispatchHandler());
        handlers.put(RequestType.CHAT_CONVERSATION_ENDED_NOTIFICATION.code, new ContactRequestDispatcher());
        handlers.put(RequestType.CHAT_JOIN_OA_CONVERSATION.code, new ResponseHandler());
        handlers.put(RequestType.CHAT_ROUTE_TO_AGENT.code, new ChatRequestDispatcher());
        // CHAT_AGENT_RESPONSE maps to ChatAgentResponseHandler, which runs a ChatAgentResponseTask
        // with the packet and client.
        handlers.put(RequestType.CHAT_AGENT_RESPONSE.code, new ChatAgentResponseHandler());
        handlers.put(RequestType.END_CHAT.code, new LiveChatEndedEventHandler());
        handlers.put(RequestType.RATE_CHAT.code, new ResponseDispatchHandler());
        handlers.put(RequestType.CHAT_USER_UPDATE_INFO.code, new UserInfoUpdateHandler());
        // Both timeout codes get a ChatTimeoutDispatcher, each its own instance, so the two codes
        // never share a handler object.
        handlers.put(RequestType.TIMEOUT_ROUTE_TO_AGENT.code, new ChatTimeoutDispatcher());
        handlers.put(RequestType.TIMEOUT_ROUTE_TO_QUEUE.code, new ChatTimeoutDispatcher());
        handlers.put(RequestType.CHAT_TRANSFER.code, new ConversationUpdateCommand());
        handlers.put(RequestType.CHAT_TRANSFER_FROM_SERVER.code, new TransferChatDispatchHandler());
        handlers.put(RequestType.AGENT_CONTINUE_CHATTING.code, new AgentContinueChattingHandler());
        handlers.put(RequestType.CHAT_TRANSFER_RESPONSE.code, new DirectTaskPacketHandler());
        handlers.put(RequestType.CHAT_SEND_TRANSCRIPT.code, new StatusRequestDispatcher());
        handlers.put(RequestType.CHAT_REQUEST_LOAD.code, new DispatchResponseHandler());
        handlers.put(RequestType.VIDEO_ROOM_MAKE_CALL.code, new VideoRoomMakeCallHandler());
        handlers.put(RequestType.VIDEO_ROOM_CALL_INVITE.code, new IncomingCallEventHandler());
        handlers.put(RequestType.VIDEO_ROOM_CALL_STATE_FROM_SERVER.code, new CallStatusDispatcher());
        // VIDEO_ROOM_END_CALL goes to VideoRoomEndCallHandler, whose CallStatusHandler task is
        // given the packet but not the client.
        handlers.put(RequestType.VIDEO_ROOM_END_CALL.code, new VideoRoomEndCallHandler());
        handlers.put(RequestType.VIDEO_ROOM_END_CALL_FROM_SERVER.code, new VideoRoomEndCallFromServerHandler());
        handlers.put(RequestType.VIDEO_ROOM_CALL_INVITE_CANCEL.code, new ResultDispatchHandler());
        handlers.put(RequestType.VIDEO_ROOM_CALL_STATE.code, new MessageReadCommand());
        handlers.put(RequestType.VIDEO_ROOM_ENABLE_DISABLE_AUDIO_VIDEO.code, new VideoRoomEnableDisableAudioVideoHandler());
        handlers.put(RequestType.VIDEO_ROOM_ENABLE_DISABLE_AUDIO_VIDEO_NOTIFICATION.code, new EventHandler2());
        // CHECK_EXIST_CALL is the last entry; once the block finishes, the map holds one entry per
        // distinct code put above.
        handlers.put(RequestType.CHECK_EXIST_CALL.code, new GroupRequestDispatcher());
    }
}
