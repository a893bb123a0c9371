/*
 * Turns a call-start reply into call state. On success it fills in the MilatroCall found under the
 * reply's requestId, registers it under the server's callId, and starts a CallMediaSession. That
 * session's callbacks send SDP and ICE candidates back as packets and pass media events to the
 * call's listener. On failure it reports the code to the status listener and the call listener.
 * Every outgoing packet takes a fresh id by incrementing RequestRegistry.lastRequestId under
 * RequestRegistry.lock, and the shared maps client.callsById, client.callsByCallId and
 * RequestRegistry.statusListeners are read and pruned here.
 */
package unnamed;

import com.milatro.call.CallMediaSession;
import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaStream;

/**
 * Handles the server's reply to a call-start request. Code 0 sets up the call's media session; any
 * other code is mapped to a message and reported as an error. A JSONException is printed and ends
 * the run before the entry under requestId is removed from client.callsById.
 */
public final class CallStartTask implements Runnable {

    private final MilatroPacket request;
    private final MilatroClient client;

    public CallStartTask(MilatroPacket request, MilatroClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public final void run() {
        request.parseJson();
        try {
            // Field "r" is the result code: 0 takes the setup branch, and any other value takes
            // the error branch.
            int code = request.getInt("r");
            int requestId = request.getInt("requestId");
            // An absent field gives an empty string, and this value is stored on the call in both
            // branches.
            String customData = request.getStringOr("customDataFromYourServer", "");
            // Either lookup may give null, and each later use checks for it, so a reply with no
            // matching call or listener is still consumed.
            MilatroCall mCall = client.callsById.get(requestId);
            StatusListener mStatusListener = RequestRegistry.statusListeners.get(requestId);
            if (code == 0) {
                if (mStatusListener != null) {
                    // onSuccess fires before callId, toType and iceServers are read, so a
                    // JSONException thrown by the parsing below still leaves the listener told of
                    // success.
                    mStatusListener.onSuccess();
                }
                String callId = request.getString("callId");
                if (mCall != null && mCall.getCallStatus() == 487) {
                    // The call was already cancelled locally, so stop it on the server.
                    int stopRequestId;
                    synchronized (RequestRegistry.lock) {
                        // The increment happens under the shared lock so that this task and the
                        // media callbacks, which may run on other threads, never draw the same id.
                        stopRequestId = ++RequestRegistry.lastRequestId;
                    }
                    MilatroPacket stopPacket = new MilatroPacket(RequestType.CALL_STOP);
                    stopPacket.put("requestId", stopRequestId);
                    stopPacket.put("callId", callId);
                    ConnectionQueueThread connection = client.requestSender;
                    // With no sender the stop packet is dropped, but the map entries below are
                    // still removed.
                    if (connection != null) {
                        connection.enqueue(stopPacket);
                    }
                    // Returning here skips the removal at the end of run, so the entry under
                    // requestId and the status listener are removed here.
                    client.callsById.remove(requestId);
                    RequestRegistry.statusListeners.remove(requestId);
                    return;
                }
                boolean peerToPeerCall = request.getBooleanOrFalse("peerToPeerCall");
                boolean isAppToPhone = request.getString("toType").equalsIgnoreCase("external");
                // org.json's getString throws JSONException when an entry lacks urls, username or
                // credential, which ends run with the callsById entry still in place.
                JSONArray iceServersJson = (JSONArray) request.get("iceServers");
                LinkedList<IceServer> iceServers = new LinkedList<>();
                for (int i = 0; i < iceServersJson.length(); i++) {
                    JSONObject object = iceServersJson.getJSONObject(i);
                    iceServers.add(new IceServer(object.getString("urls"),
                            object.getString("username"), object.getString("credential")));
                }

                // When no call is registered under requestId, the ICE servers are parsed but
                // nothing is set up; only the callsById removal at the end of run takes effect.
                if (mCall != null) {
                    mCall.isP2P = peerToPeerCall;
                    // The same state value is passed to onSignalingStateChange after the session
                    // starts.
                    MilatroCall.SignalingState state = MilatroCall.SignalingState.CALLING;
                    mCall.signalingState = state;
                    mCall.callId = callId;
                    mCall.isAppToPhoneCall = isAppToPhone;
                    mCall.customDataFromServer = customData;
                    mCall.startExistCallCheck();
                    // The call is registered under the server's callId, the same id every packet
                    // from the session's callbacks carries.
                    client.callsByCallId.put(callId, mCall);

                    // Local ICE candidates and SDP go to the server as CALL_SDP_CANDIDATE packets
                    // tagged with callId; media state and the remote stream are forwarded to
                    // mCall.callListener.
                    mCall.mediaSession = new CallMediaSession(mCall, iceServers,
                            new CallMediaSession.CallListener() {

                                @Override
                                public void onIceCandidate(IceCandidateInfo candidate) {
                                    try {
                                        // The candidate is sent as a data object with sdpMid,
                                        // sdpMLineIndex and candidate, under packet type
                                        // "candidate".
                                        JSONObject dataObj = new JSONObject();
                                        dataObj.put("sdpMid", candidate.sdpMid);
                                        dataObj.put("sdpMLineIndex", candidate.sdpMLineIndex);
                                        dataObj.put("candidate", candidate.sdp);
                                        MilatroPacket packet = new MilatroPacket(RequestType.CALL_SDP_CANDIDATE);
                                        packet.put("callId", callId);
                                        synchronized (RequestRegistry.lock) {
                                            packet.put("requestId", ++RequestRegistry.lastRequestId);
                                        }
                                        packet.put("type", "candidate");
                                        packet.put("data", dataObj);
                                        ConnectionQueueThread sender = client.requestSender;
                                        if (sender != null) {
                                            sender.enqueue(packet);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onSessionDescription(CodeMessagePair sdp) {
                                    try {
                                        JSONObject dataObj = new JSONObject();
                                        dataObj.put("sdp", sdp.message);
                                        // The description code picks the type: for example, code 3
                                        // gives "answer". Any code other than 1, 2 or 3 leaves
                                        // "type" out of the data object, but the packet is still
                                        // sent.
                                        if (sdp.code == 1) {
                                            dataObj.put("type", "offer");
                                        } else if (sdp.code == 3) {
                                            dataObj.put("type", "answer");
                                        } else if (sdp.code == 2) {
                                            dataObj.put("type", "pranswer");
                                        }
                                        MilatroPacket packet = new MilatroPacket(RequestType.CALL_SDP_CANDIDATE);
                                        packet.put("callId", callId);
                                        packet.put("data", dataObj);
                                        synchronized (RequestRegistry.lock) {
                                            packet.put("requestId", ++RequestRegistry.lastRequestId);
                                        }
                                        packet.put("type", "sdp");
                                        ConnectionQueueThread sender = client.requestSender;
                                        if (sender != null) {
                                            sender.enqueue(packet);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onIceStateChange(CallMediaSession.CallListener.IceConnectionState state) {
                                    if (state == CallMediaSession.CallListener.IceConnectionState.CONNECTED) {
                                        // Only a status of exactly 200 is changed to 1000 when ICE
                                        // connects; any other status is left as it is, while the
                                        // listener is told either way.
                                        if (mCall.getCallStatus() == 200) {
                                            mCall.callStatus = 1000;
                                        }
                                        if (mCall.callListener != null) {
                                            mCall.callListener.onMediaStateChange(mCall,
                                                    MilatroCall.MediaState.CONNECTED);
                                        }
                                    }
                                    // ICE states other than CONNECTED and DISCONNECTED produce no
                                    // callback.
                                    if (state == CallMediaSession.CallListener.IceConnectionState.DISCONNECTED) {
                                        if (mCall.callListener != null) {
                                            mCall.callListener.onMediaStateChange(mCall,
                                                    MilatroCall.MediaState.DISCONNECTED);
                                        }
                                    }
                                }

                                @Override
                                public void onAddStream(MediaStream stream) {
                                    mCall.remoteStream = stream;
                                    if (mCall.callListener != null) {
                                        mCall.callListener
                                                .onRemoteStream(mCall);
                                    }
                                    // Reapplies the call's current mute flag to the session's
                                    // track once the remote stream arrives; the task runs on
                                    // CallMediaSession.executor.
                                    CallMediaSession mediaSession = mCall.mediaSession;
                                    // The mute flag is read at the moment the stream arrives and
                                    // is passed by value, so a later mute change needs its own
                                    // task.
                                    boolean mute = mCall.isMute();
                                    CallMediaSession.executor.execute(new MuteTrackTask(mediaSession, mute));
                                }
                            });
                    // mediaSession is assigned before startCall, so callbacks that read
                    // mCall.mediaSession, such as onAddStream, find the session.
                    mCall.mediaSession.startCall(true);
                    // On this path the status listener entry is removed after the session is
                    // created.
                    RequestRegistry.statusListeners.remove(requestId);
                    // App-to-phone calls get no "Calling" signaling callback here, and neither
                    // does a call without a listener.
                    if (mCall.callListener != null && !mCall.isAppToPhoneCall()) {
                        mCall.callListener.onSignalingStateChange(mCall,
                                state, "Calling", 100, "Trying");
                    }
                }
            } else {
                // This message stays for any code outside 1 to 11; for example, code 42 reports
                // "Can not make a call.".
                String msg = "Can not make a call.";
                switch (code) {
                    case 1:
                        msg = "answer_url is empty.";
                        break;
                    case 2:
                        msg = "answer_url SCCO format is incorrect.";
                        break;
                    case 3:
                        msg = "To type is not internal or external.";
                        break;
                    case 4:
                        msg = "From number not found.";
                        break;
                    case 5:
                        msg = "From number is not your account's answer.";
                        break;
                    case 6:
                        msg = "Sip trunk not found.";
                        break;
                    case 7:
                        msg = "Sip trunk is not linked to your account.";
                        break;
                    case 8:
                        msg = "Your balance is not enough to make a call.";
                        break;
                    case 9:
                        msg = "Can not connect to charging server.";
                        break;
                    case 10:
                        msg = "Pricing table is not configured.";
                        break;
                    case 11:
                        msg = "This call is blocked.";
                        break;
                }
                if (mStatusListener != null) {
                    mStatusListener.onError(new MilatroError(code, msg));
                }
                // The listener entry is removed whether or not a listener was found.
                RequestRegistry.statusListeners.remove(requestId);
                if (mCall != null) {
                    mCall.customDataFromServer = customData;
                    if (mCall.callListener != null) {
                        mCall.callListener.onError(mCall, code, msg);
                    }
                }
            }
            // This line is reached by the success path that is not cancelled and by the error
            // path. The early return above has already done its own removal.
            client.callsById.remove(requestId);
        } catch (JSONException e) {
            // The exception is only printed, so entries that were not yet removed stay in
            // callsById and statusListeners.
            e.printStackTrace();
        }
    }
}
