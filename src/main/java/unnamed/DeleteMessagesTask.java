/*
 * Handles the server's reply to a delete-messages request. On status 0 it emits a DELETE change
 * for each listed message still stored locally and then deletes all listed ids. If the newest
 * stored message was among them, it rebuilds the conversation's last-message preview and emits an
 * UPDATE change. The StatusListener registered under requestId gets onSuccess at the end, or
 * onError with the server's status and message.
 */
package unnamed;

import android.database.Cursor;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListener;

import org.json.JSONArray;
import org.json.JSONException;

public final class DeleteMessagesTask implements Runnable {
    public final MilatroPacket packet;
    public final MilatroClient client;

    public DeleteMessagesTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    public final void run() {
        this.packet.parseJson();
        try {
            int status = this.packet.getInt("r");
            int requestId = this.packet.getInt("requestId");
            // The listener is looked up here and is not removed from the registry by this task.
            StatusListener statusListener = RequestRegistry.statusListeners.get(requestId);

            if (status == 0) {
                ConversationDatabase db = ConversationDatabase.getInstance(client.context);
                String convId = this.packet.getString("convId");
                ChangeEventListener changeEventListener = client.changeEventListener;
                JSONArray ids = (JSONArray) this.packet.get("messageIds");
                // The ids are copied into an array that serves both the newest-time lookup and the
                // delete.
                String[] messageIds = new String[ids.length()];

                for (int i = 0; i < ids.length(); ++i) {
                    messageIds[i] = ids.getString(i);
                    // Each message is read before deletion so the DELETE change can carry it; ids
                    // with no local row send no change but stay in messageIds.
                    Message message = ConversationDatabase.getInstance(client.context).getMessage(convId, ids.getString(i), client.getUserId(), false);
                    if (message != null) {
                        MilatroChange change = new MilatroChange(MilatroChange.Type.DELETE, message);
                        if (changeEventListener != null) {
                            changeEventListener.onChangeEvent(change);
                        }
                    }
                }

                // The newest creation time among the deleted ids is compared with the newest
                // server_created_at in the conversation. For example, deleted times 100 and 250
                // with a newest row at 250 match and force a rebuild, while a newest row at 300
                // does not.
                long deleteTime = db.getLatestCreatedAt(convId, client.getUserId(), messageIds);
                long lastDeleteTime = 0L;

                String[] arg = new String[]{convId, client.getUserId()};
                // This query runs before deleteMessages, so the deleted rows still count; with no
                // rows, lastDeleteTime stays 0.
                Cursor cursor = db.db.rawQuery("SELECT server_created_at FROM messages WHERE conversation_id = ? AND user_id = ? ORDER BY server_created_at DESC LIMIT 1", arg);
                if (cursor != null && cursor.moveToFirst()) {
                    lastDeleteTime = cursor.getLong(0);
                }
                if (cursor != null) {
                    cursor.close();
                }

                db.deleteMessages(convId, client.getUserId(), messageIds);

                // The newest message was among the deleted ones, so the conversation preview must change
                if (deleteTime == lastDeleteTime) {
                    Message provision = db.getLastMessage(convId, client.getUserId());
                    Conversation conversation = db.getConversation(convId, client.getUserId());
                    if (conversation != null) {
                        String text;
                        if (provision != null) {
                            conversation.lastMsgType = provision.getType();
                            text = provision.getText();
                        } else {
                            // When no messages remain, the preview becomes an empty NOTIFICATION.
                            conversation.lastMsgType = Message.Type.NOTIFICATION;
                            text = "";
                        }

                        conversation.lastMsgText = text;
                        db.updateConversation(conversation);

                        if (changeEventListener != null) {
                            changeEventListener.onChangeEvent(new MilatroChange(MilatroChange.Type.UPDATE, conversation));
                        }
                    }
                }

                if (statusListener != null) {
                    statusListener.onSuccess();
                }
            } else {
                // A failure reply without "message" throws JSONException, so the listener is not
                // called.
                String message = this.packet.getString("message");
                if (statusListener != null) {
                    statusListener.onError(new MilatroError(status, message));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
