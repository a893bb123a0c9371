/*
 * Holds a ChatManager owner and a StatusListener as a ProgressMultipartEntity.ProgressHolder; both
 * fields are final.
 */
package unnamed;

import com.milatro.listener.StatusListener;

public final class StatusListenerCallback implements ProgressMultipartEntity.ProgressHolder {
    public final ChatManager owner;

    public final StatusListener listener;


    public StatusListenerCallback(ChatManager owner, StatusListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
}
