/*
 * Handler that wraps each incoming response in a CallResponseTask and runs it on the client's
 * executor instead of inside handle.
 */
package unnamed;

import com.milatro.MilatroClient;

public final class ExecuteRequestHandler extends EventHandler {

    @Override
    public final void handle(MilatroPacket response, MilatroClient milatroClient) {
        milatroClient.executor.execute(new CallResponseTask(response, milatroClient));
    }
}
