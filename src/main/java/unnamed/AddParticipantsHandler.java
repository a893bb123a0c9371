/*
 * Handles the ADD_PARTICIPANTS reply by queuing an AddParticipantsResponseTask on the client's
 * executor.
 */
package unnamed;

import com.milatro.MilatroClient;

/**
 * Reply to ADD_PARTICIPANTS.
 */
public final class AddParticipantsHandler extends EventHandler {
    @Override
    public final void handle(MilatroPacket packet, MilatroClient client) {
        client.executor.execute(new AddParticipantsResponseTask(packet, client));
    }
}
