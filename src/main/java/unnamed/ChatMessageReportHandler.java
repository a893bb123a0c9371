/*
 * Handles the CHAT_MESSAGE_REPORT reply by queuing a MessageReportResponseTask on the client's
 * executor.
 */
package unnamed;

import com.milatro.MilatroClient;

/**
 * Reply to CHAT_MESSAGE_REPORT.
 */
public final class ChatMessageReportHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new MessageReportResponseTask(packet, client));
    }
}
