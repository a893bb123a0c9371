/*
 * Turns a call-info response into a StatusListener callback: the listener registered in
 * RequestRegistry under requestId gets onSuccess when r is 0, and otherwise gets onError with r
 * and a fixed message. A packet lacking r or requestId only prints the JSONException, and no
 * listener is called.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class CallInfoResponseTask implements Runnable {
  public final MilatroPacket data;

  public CallInfoResponseTask(MilatroPacket data) {
    this.data = data;
  }

  @Override
  public final void run() {
    data.parseJson();
    try {
      int code = data.getInt("r");
      int requestId = data.getInt("requestId");
      StatusListener listener = RequestRegistry.statusListeners.get(requestId);
      if (code == 0) {
        if (listener != null) {
          listener.onSuccess();
        }
      } else {
        if (listener != null) {
          listener.onError(new MilatroError(code, "Failed to send call info."));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
