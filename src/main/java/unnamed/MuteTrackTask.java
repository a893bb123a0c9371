/*
 * Sets the audio track of a call media session to match a mute flag, disabling it when muted and
 * doing nothing when no track exists.
 */
package unnamed;

import com.milatro.call.CallMediaSession;

import org.webrtc.MediaStreamTrack;

public final class MuteTrackTask implements Runnable {

  private final CallMediaSession callHandler;
  private final boolean mute;

  public MuteTrackTask(CallMediaSession callHandler, boolean mute) {
    this.callHandler = callHandler;
    this.mute = mute;
  }

  @Override
  public final void run() {
    MediaStreamTrack track = callHandler.audioTrack;
    if (track != null) {
      track.setEnabled(!mute);
    }
  }
}
