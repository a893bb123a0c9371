package unnamed;

import com.milatro.call.CallMediaSession;
import com.milatro.call.MilatroCall;
import com.milatro.call.RemoteSdpObserver;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * After a local SDP is created, stores it on the call's mediaSession and applies it as the local description.
 */
public final class LocalSdpObserver implements SdpObserver {
    public boolean isVideoCall;
    public MilatroCall call;

    public LocalSdpObserver(boolean isVideoCall, MilatroCall call) {
        this.isVideoCall = isVideoCall;
        this.call = call;
    }

    @Override
    public final void onCreateFailure(String failureReason) {

    } // No need to handle

    @Override
    public final void onCreateSuccess(final SessionDescription sessionDescription) {
        // The work is handed to call.client.executor rather than run in this callback.
        this.call.client.executor.execute(new Runnable() {
            @Override
            public final void run() {
                CallMediaSession mediaSession = call.mediaSession;
                SessionDescription description = sessionDescription;
                // If the call has no E, the new description is dropped.
                if (mediaSession != null) {
                    mediaSession.sessionDescription = description;
                    RemoteSdpObserver localObserver = new RemoteSdpObserver(true,
                            isVideoCall, call);
                    mediaSession.peerConnection.setLocalDescription(localObserver, description);
                }
            }
        });
    }

    @Override
    public final void onSetFailure(String failureReason) {
    } // No need to  implement

    @Override
    public final void onSetSuccess() {
    } // No need to implement
}
