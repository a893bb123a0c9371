package unnamed;

import com.milatro.MilatroClient;

/**
 * Hands each packet to a TypingNotifyTask on client.l.
 */
public final class StatusTaskDispatcher extends EventHandler {
    @Override
    public final void handle(MilatroPacket envelope, MilatroClient client) {
        client.l.execute(new TypingNotifyTask(envelope, client));
    }
}
