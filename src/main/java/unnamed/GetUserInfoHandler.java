package unnamed;

import com.milatro.MilatroClient;

/**
 * Creates a GetUserInfoTask for each packet and hands it to client.executor.
 */
public final class GetUserInfoHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket pk, MilatroClient client) {
        client.executor.execute(new GetUserInfoTask(pk, client));
    }

}
