package unnamed;

import com.milatro.call.MilatroCall2;
import com.milatro.video.MilatroVideoTrack;

/**
 * Follows a remote track of a call: once its media arrives it becomes the call's remote track, and its connection
 * state is the call's media state.
 */
public final class CallTrackListener implements MilatroVideoTrack.Listener {
    public final MilatroCall2 call;
    public final MilatroVideoTrack track;
    public final MilatroCall2.MilatroCallListener callListener;

    public CallTrackListener(MilatroCall2 call, MilatroVideoTrack track, MilatroCall2.MilatroCallListener callListener) {
        this.call = call;
        this.track = track;
        this.callListener = callListener;
    }

    @Override
    public final void onMediaAvailable() {
        call.remoteTrack = track;
        if (callListener != null) {
            callListener.onRemoteStream(call);
        }
    }

    @Override
    public final void onMediaStateChange(MilatroVideoTrack.MediaState state) {
        if (callListener != null) {
            callListener.onMediaStateChange(call, state == MilatroVideoTrack.MediaState.CONNECTED
                    ? MilatroCall2.MediaState.CONNECTED : MilatroCall2.MediaState.DISCONNECTED);
        }
    }
}
