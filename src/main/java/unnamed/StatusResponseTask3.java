/*
 * Answers the StatusListener registered in RequestRegistry under the packet's requestId: it calls
 * onSuccess when r is 0, and otherwise onError with r and the packet's message.
 */
package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

public final class StatusResponseTask3 implements Runnable {
  public final MilatroPacket data;

  public StatusResponseTask3(MilatroPacket data) {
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
        String message;
        // If reading message throws, the error is still reported, with an empty message; only a
        // missing r or requestId ends the task early.
        try {
          message = data.getString("message");
        } catch (JSONException e) {
          message = "";
        }
        if (listener != null) {
          listener.onError(new MilatroError(code, message));
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
