/*
 * Reads one packet and applies what another device did to the local call with the same callId,
 * using the MilatroCall registry for CALL_* types and the MilatroCall2 registry for CALL2_* types.
 * End events set status 487 and state ENDED. State events store the given code and map 180 and 183
 * to RINGING, 486 to BUSY and 200 to ANSWERED. Ringing leaves the call alive, while end, busy and
 * answer flag the call as handled elsewhere and then release it. The call's listener is always
 * notified before that release runs.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;
import com.milatro.call.MilatroCall2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies call changes made on another device to the local call with the same callId, for both
 * MilatroCall and MilatroCall2. Unknown call ids are ignored.
 */
public final class CallEventHandler implements Runnable {

  /**
   * Parsed once at the start of run(); run() reads type, data, callId and code from it.
   */
  public final MilatroPacket payload;
  /**
   * Holds the callId-keyed maps that run() looks up for both call kinds.
   */
  public final MilatroClient client;

  public CallEventHandler(MilatroPacket payload, MilatroClient client) {
    this.payload = payload;
    this.client = client;
  }

  // Status codes: 180 ringing, 183 session progress, 200 answered, 486 busy, 487 terminated
  @Override
  public final void run() {
    // Parses the packet before any getter below reads type or data.
    payload.parseJson();
    try {
      String type = payload.getString("type");
      if (type.equals("CALL_STATE") || type.equals("CALL_END")) {
        JSONObject data = (JSONObject) payload.get("data");
        String callId = data.getString("callId");
        // An unknown callId gives null, so the event is dropped with no state change and no
        // callback.
        MilatroCall call = client.callsByCallId.get(callId);
        if (call != null) {
          MilatroCall.MilatroCallListener callListener = call.callListener;
          if (type.equals("CALL_END")) {
            MilatroCall.SignalingState signalingState = MilatroCall.SignalingState.ENDED;
            // Busy, answer and end set this flag; ringing codes do not.
            call.answeredElsewhere = true;
            call.signalingState = signalingState;
            // End events always record 487, whatever status the call held before.
            call.callStatus = 487;
            if (callListener != null) {
              callListener.onHandledOnAnotherDevice(call, signalingState, "This call is ended from another device.");
            }
          } else if (type.equals("CALL_STATE")) {
            int code = data.getInt("code");
            // The code is stored before it is matched, so an unlisted code such as 100 still
            // changes callStatus but leaves signalingState alone, notifies no one and returns.
            call.callStatus = code;
            if (code == 180) {
              MilatroCall.SignalingState signalingState = MilatroCall.SignalingState.RINGING;
              call.signalingState = signalingState;
              if (callListener != null) {
                callListener.onHandledOnAnotherDevice(call, signalingState, "This call is ringing from another device.");
              }
              // Ringing returns early, so the call is not cleaned up and can still be acted on
              // locally.
              return;
            } else if (code == 486) {
              MilatroCall.SignalingState signalingState = MilatroCall.SignalingState.BUSY;
              call.answeredElsewhere = true;
              call.signalingState = signalingState;
              if (callListener != null) {
                callListener.onHandledOnAnotherDevice(call, signalingState, "This call is rejected from another device.");
              }
            } else if (code == 200) {
              MilatroCall.SignalingState signalingState = MilatroCall.SignalingState.ANSWERED;
              call.answeredElsewhere = true;
              call.signalingState = signalingState;
              if (callListener != null) {
                callListener.onHandledOnAnotherDevice(call, signalingState, "This call is answered from another device.");
              }
              // Answer is the only MilatroCall path that uses cleanup(false), and it returns so
              // that cleanup(true) below does not also run.
              call.cleanup(false);
              return;
            } else if (code == 183) {
              MilatroCall.SignalingState signalingState = MilatroCall.SignalingState.RINGING;
              call.signalingState = signalingState;
              if (callListener != null) {
                callListener.onHandledOnAnotherDevice(call, signalingState, "This call is ringing from another device.");
              }
              return;
            } else {
              return;
            }
          } else {
            return;
          }
          // Only CALL_END and code 486 reach this point, after the listener has already been told.
          call.cleanup(true);
        }
      } else if (type.equals("CALL2_STATE") || type.equals("CALL2_END")) {
        JSONObject data = (JSONObject) payload.get("data");
        String callId = data.getString("callId");
        MilatroCall2 call = client.call2sByCallId.get(callId);
        if (call != null) {
          MilatroCall2.MilatroCallListener callListener = call.callListener;
          if (type.equals("CALL2_END")) {
            MilatroCall2.SignalingState signalingState = MilatroCall2.SignalingState.ENDED;
            // This is the MilatroCall2 counterpart of answeredElsewhere and follows the same rule:
            // end, busy and answer set it, ringing does not.
            call.handledOnAnotherDevice = true;
            call.signalingState = signalingState;
            call.callStatus = 487;
            if (callListener != null) {
              callListener.onHandledOnAnotherDevice(call, signalingState, "This call is ended from another device.");
            }
          } else if (type.equals("CALL2_STATE")) {
            int code = data.getInt("code");
            // As in the first branch, unmatched codes still overwrite callStatus before returning.
            call.callStatus = code;
            if (code == 180) {
              MilatroCall2.SignalingState signalingState = MilatroCall2.SignalingState.RINGING;
              call.signalingState = signalingState;
              if (callListener != null) {
                callListener.onHandledOnAnotherDevice(call, signalingState, "This call is ringing from another device.");
              }
              return;
            } else if (code == 486) {
              MilatroCall2.SignalingState signalingState = MilatroCall2.SignalingState.BUSY;
              call.handledOnAnotherDevice = true;
              call.signalingState = signalingState;
              if (callListener != null) {
                callListener.onHandledOnAnotherDevice(call, signalingState, "This call is rejected from another device.");
              }
            } else if (code == 200) {
              MilatroCall2.SignalingState signalingState = MilatroCall2.SignalingState.ANSWERED;
              call.handledOnAnotherDevice = true;
              // Unlike MilatroCall, an answered MilatroCall2 does not return here. It falls
              // through to the same resource release that end and busy use.
              call.signalingState = signalingState;
              if (callListener != null) {
                callListener.onHandledOnAnotherDevice(call, signalingState, "This call is answered from another device.");
              }
            } else if (code == 183) {
              MilatroCall2.SignalingState signalingState = MilatroCall2.SignalingState.RINGING;
              call.signalingState = signalingState;
              if (callListener != null) {
                callListener.onHandledOnAnotherDevice(call, signalingState, "This call is ringing from another device.");
              }
              return;
            } else {
              return;
            }
          } else {
            return;
          }
          // For MilatroCall2, end, busy and answer all reach b(); ringing codes return before it.
          call.releaseCallResources();
        }
      }
    } catch (JSONException e) {
      // A JSON failure, such as a missing callId or code, is only printed. The event is dropped
      // and no listener is called.
      e.printStackTrace();
    }
  }
}
