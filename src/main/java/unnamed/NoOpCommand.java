/*
 * Accepts a packet and does nothing with it, not even parsing.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class NoOpCommand extends EventHandler {

    @Override
    public final void handle(MilatroPacket packet, MilatroClient client)
    {

    }

}
