package unnamed;

import com.milatro.listener.StatusListener;

/**
 * Result of subscribing a remote track when a call is answered; the track's listener reports the media.
 */
public final class SubscribeCallback extends StatusListener {
    @Override
    public final void onSuccess() {
    }
}
