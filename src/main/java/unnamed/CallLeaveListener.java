package unnamed;

import com.milatro.listener.StatusListener;

/**
 * Result of leaving the room of an ended call; nothing waits for it.
 */
public final class CallLeaveListener extends StatusListener {
    @Override
    public final void onSuccess() {
    }
}
