package unnamed;

import com.milatro.listener.StatusListener;

/**
 * Result of sending a snapshot to the user who asked for it; nothing waits for it.
 */
public final class SendMessageCallback extends StatusListener {
    @Override
    public final void onSuccess() {
    }
}
