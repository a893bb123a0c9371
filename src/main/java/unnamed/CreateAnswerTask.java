/*
 * Runnable that asks the media session's peer connection to create an SDP answer with the given
 * constraints, with the result delivered to the stored observer.
 */
package unnamed;

import com.milatro.call.CallMediaSession;

import org.webrtc.MediaConstraints;
import org.webrtc.SdpObserver;

public final class CreateAnswerTask implements Runnable {
    public final CallMediaSession call;
    public final SdpObserver observer;
    public final MediaConstraints constraints;

    public CreateAnswerTask(CallMediaSession call, LocalSdpObserver observer, MediaConstraints constraints) {
        this.call = call;
        this.observer = observer;
        this.constraints = constraints;
    }

    public final void run() {
        this.call.peerConnection.createAnswer(this.observer, this.constraints);
    }
}
