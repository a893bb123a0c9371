/*
 * Runs as a task for a call-ended packet: it parses the JSON, finds the call by callId in the
 * client's call2sByCallId map, and unless getState() reports BUSY sets the call to ENDED with
 * callStatus 487 and passes a reason string to its listener. A found call then leaves its room, if
 * it has one, and releases its resources whatever its state. A packet without callId throws
 * JSONException, which is printed and ends the task with nothing changed.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;
import com.milatro.video.MilatroRoom;

import org.json.JSONException;

/**
 * Ends a known MilatroCall2 on a server notice: it reports the mapped cause, leaves the room and
 * releases resources. Unknown call ids are ignored.
 */
public final class CallEndedTask2 implements Runnable {
  public final MilatroPacket data;
  public final MilatroClient client;

  public CallEndedTask2(MilatroPacket data, MilatroClient client) {
    this.data = data;
    this.client = client;
  }

  @Override
  public final void run() {
    // The packet is parsed here, once, before any of its fields are read.
    data.parseJson();
    try {
      String callId = data.getString("callId");
      MilatroCall2 call = this.client.call2sByCallId.get(callId);
      if (call != null) {
        // A BUSY call skips the state change and the listener call, but still reaches the room
        // leave and resource release below.
        if (call.getState() != MilatroCall2.SignalingState.BUSY) {
          // The new state is kept in a local so the listener receives exactly the value set here.
          MilatroCall2.SignalingState state = call.signalingState = MilatroCall2.SignalingState.ENDED;
          call.callStatus = 487;
          MilatroCall2.MilatroCallListener callListener = call.callListener;
          // NORMAL is passed as the fallback when endCallCause is read, so a packet without a
          // cause is mapped through the NORMAL branch.
          String cause = data.getStringOr("endCallCause", "NORMAL");
          String reason;
          // Cause strings from the packet are mapped to EndCallCause values; for example "487
          // Request Terminated" becomes USER_CANCEL's value, and "486 Busy Here" becomes
          // USER_BUSY's value.
          switch (cause) {
            case "NORMAL":
              reason = MilatroCall2.EndCallCause.NORMAL.getValue();
              break;
            case "NOT_ENOUGH_MONEY":
              reason = MilatroCall2.EndCallCause.NOT_ENOUGH_MONEY.getValue();
              break;
            case "MAX_CONNECT_TIME":
              reason = MilatroCall2.EndCallCause.MAX_CONNECT_TIME.getValue();
              break;
            case "TIMEOUT_CLOSE_CONNECTION":
              reason = MilatroCall2.EndCallCause.TIMEOUT_CLOSE_CONNECTION.getValue();
              break;
            case "486 Busy Here":
              reason = MilatroCall2.EndCallCause.USER_BUSY.getValue();
              break;
            case "USER_END_CALL":
              reason = MilatroCall2.EndCallCause.USER_END_CALL.getValue();
              break;
            case "487 Request Terminated":
              reason = MilatroCall2.EndCallCause.USER_CANCEL.getValue();
              break;
            case "TIMEOUT_WAIT_SDP_TO_MAKECALL":
              reason = MilatroCall2.EndCallCause.TIMEOUT_WAIT_SDP_TO_MAKE_CALL.getValue();
              break;
            case "CAN_NOT_MAKE_CALL":
              reason = MilatroCall2.EndCallCause.CAN_NOT_MAKE_CALL.getValue();
              break;
            case "480 Temporarily Unavailable":
              reason = MilatroCall2.EndCallCause.USER_TEMPORARILY_UNAVAILABLE.getValue();
              break;
            case "TIMEOUT_MAKECALL":
              reason = MilatroCall2.EndCallCause.TIMEOUT_MAKE_CALL.getValue();
              break;
            case "TIMEOUT_ANSWER":
              reason = MilatroCall2.EndCallCause.TIMEOUT_ANSWER.getValue();
              break;
            case "DTMF_END":
              reason = MilatroCall2.EndCallCause.DTMF_END.getValue();
              break;
            case "VOICE_MAIL_END":
              reason = MilatroCall2.EndCallCause.VOICE_MAIL_END.getValue();
              break;
            case "USER_MAKE_ANOTHER_CALL":
              reason = MilatroCall2.EndCallCause.USER_MAKE_ANOTHER_CALL.getValue();
              break;
            case "REST_API_STOP":
              reason = MilatroCall2.EndCallCause.REST_API_STOP.getValue();
              break;
            case "MILATRO_CLIENT_DISCONNECTED":
              reason = MilatroCall2.EndCallCause.MILATRO_CLIENT_DISCONNECTED.getValue();
              break;
            case "UNKOWN":
              reason = MilatroCall2.EndCallCause.UNKNOWN.getValue();
              break;
            case "CALL_NOT_EXIST_IN_SERVER":
              reason = MilatroCall2.EndCallCause.CALL_NOT_EXIST_IN_SERVER.getValue();
              break;
            default:
              // unknown causes are passed on as received
              reason = cause;
              break;
          }

          if (callListener != null) {
            // The listener receives the call, ENDED and the mapped reason, with -1 and an empty
            // string as the last two arguments.
            callListener.onSignalingStateChange(call, state, reason, -1, "");
          }
        }

        // The room is left before releaseCallResources runs, so leave starts while the call still
        // holds its resources.
        MilatroRoom milatroRoom = call.room;
        if (milatroRoom != null) {
          milatroRoom.leave(true, new CallLeaveListener());
        }

        call.releaseCallResources();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
