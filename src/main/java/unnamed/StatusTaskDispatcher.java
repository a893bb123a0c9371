package unnamed;

import com.milatro.MilatroClient;

/**
 * Hands each packet to a TypingNotifyTask on client.executor.
 */
public final class StatusTaskDispatcher extends EventHandler {
    @Override
    public final void handle(MilatroPacket envelope, MilatroClient client) {
        client.executor.execute(new TypingNotifyTask(envelope, client));
    }
}
