package unnamed;

import com.milatro.MilatroClient;

public final class LiveChatEndedEventHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new LiveChatEndedTask(packet, client));
    }
}
