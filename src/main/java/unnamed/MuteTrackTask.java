package unnamed;

import org.webrtc.MediaStreamTrack;

/**
 * Enables the session's track when unmuted and disables it when muted; does nothing if there is no
 * track.
 */
public final class MuteTrackTask implements Runnable {

  private final com.milatro.call.f_2 callHandler;
  private final boolean mute;

  public MuteTrackTask(com.milatro.call.f_2 callHandler, boolean mute) {
    this.callHandler = callHandler;
    this.mute = mute;
  }

  @Override
  public final void run() {
    MediaStreamTrack track = callHandler.a;
    if (track != null) {
      track.setEnabled(!mute);
    }
  }
}
