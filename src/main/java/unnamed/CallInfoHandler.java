/*
 * Delivers a call-info JSON object from an incoming packet to the listener of the call it names.
 * run parses the packet, reads the call id and the info object, resolves the id against the
 * client's two call maps and invokes onCallInfo on that call's listener when one is set.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;
import com.milatro.call.MilatroCall2;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallInfoHandler implements Runnable {
    public final MilatroPacket message;
    public final MilatroClient client;

    public CallInfoHandler(MilatroPacket message, MilatroClient client) {
        this.message = message;
        this.client = client;
    }

    @Override
    public void run() {
        message.parseJson();
        try {
            String callId = message.getString("callId");
            // The cast throws ClassCastException if "info" is not a JSONObject, and that exception
            // is not caught below.
            JSONObject info = (JSONObject) message.get("info");
            // MilatroCall is checked first, and MilatroCall2 only if no MilatroCall has this
            // id. Unknown ids are ignored.
            MilatroCall call = client.callsByCallId.get(callId);
            if (call != null) {
                MilatroCall.MilatroCallListener callListener = call.callListener;
                if (callListener != null) {
                    callListener.onCallInfo(call, info);
                }
            } else {
                MilatroCall2 call2 = client.call2sByCallId.get(callId);
                if (call2 != null) {
                    MilatroCall2.MilatroCallListener callListener = call2.callListener;
                    if (callListener != null) {
                        callListener.onCallInfo(call2, info);
                    }
                }
            }

        } catch (JSONException e) {
            // A JSONException while reading the id or info ends the run after printing the stack
            // trace, so no listener is called.
            e.printStackTrace();
        }
    }
}
