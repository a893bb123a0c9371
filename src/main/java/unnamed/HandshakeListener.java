package unnamed;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

/**
 * Receives TLS handshake-completion events and takes no action on them.
 */
public final class HandshakeListener implements HandshakeCompletedListener {
    @Override
    public final void handshakeCompleted(HandshakeCompletedEvent event) {
    }
}
