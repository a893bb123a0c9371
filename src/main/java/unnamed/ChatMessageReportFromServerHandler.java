/*
 * Runs each incoming message-report packet as a ChatMessageReportFromServerTask on
 * client.executor.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class ChatMessageReportFromServerHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket pk, MilatroClient client) {
        client.executor.execute(new ChatMessageReportFromServerTask(pk, client));
    }

}
