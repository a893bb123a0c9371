package unnamed;

import com.milatro.call.MilatroCall;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * After a local SDP is created, stores it on the call's E and applies it as the local description.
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
        // The work is handed to call.D.l rather than run in this callback.
        this.call.D.l.execute(new Runnable() {
            @Override
            public final void run() {
                com.milatro.call.f_2 mediaSession = call.E;
                SessionDescription description = sessionDescription;
                // If the call has no E, the new description is dropped.
                if (mediaSession != null) {
                    mediaSession.i = description;
                    com.milatro.call.h_2 localObserver = new com.milatro.call.h_2(true,
                            isVideoCall, call);
                    mediaSession.f.setLocalDescription(localObserver, description);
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
