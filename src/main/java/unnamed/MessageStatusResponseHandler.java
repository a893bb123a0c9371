package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

/**
 * Passes the result of a request to the listener registered under requestId. A nonzero r becomes a
 * MilatroError with that code, and a missing listener means the result is ignored.
 */
public final class MessageStatusResponseHandler implements Runnable {

  public final MilatroPacket payload;

  public MessageStatusResponseHandler(MilatroPacket payload) {
    this.payload = payload;
  }

  @Override
  public final void run() {
    payload.parseJson();
    try {
      int r = payload.getInt("r");
      int requestId = payload.getInt("requestId");
      StatusListener statusListener = RequestRegistry.statusListeners.get(requestId);
      if (r == 0) {
        if (statusListener != null) {
          statusListener.onSuccess();
        }
      } else {
        if (statusListener != null) {
          statusListener.onError(new MilatroError(r, "Error"));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
