package unnamed;

import com.milatro.call.MilatroCall2;

/**
 * Hangs up a call whose media has stopped while the client lost its connection or changed network.
 */
public final class CallHangupTask implements Runnable {
    public final MilatroCall2 call;

    public CallHangupTask(MilatroCall2 call) {
        this.call = call;
    }

    @Override
    public final void run() {
        call.hangup(null);
    }
}
