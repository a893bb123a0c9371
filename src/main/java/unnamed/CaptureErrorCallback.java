package unnamed;

import com.milatro.listener.StatusListener;

/**
 * Result of telling the user who asked for a snapshot that it failed; nothing waits for it.
 */
public final class CaptureErrorCallback extends StatusListener {
    @Override
    public final void onSuccess() {
    }
}
