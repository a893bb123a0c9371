/*
 * Callbacks a MilatroClient uses to report connection changes, errors and token requests, along
 * with incoming calls of both call types and custom or topic messages that arrive with their
 * sender and a JSON body.
 */
package com.milatro.listener;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;
import com.milatro.call.MilatroCall2;
import com.milatro.exception.MilatroError;

import org.json.JSONObject;

/**
 * Connection events of a MilatroClient, and the calls and messages that arrive outside any request.
 */
public interface MilatroConnectionListener {
    void onConnectionConnected(MilatroClient client, boolean reconnecting);

    void onConnectionDisconnected(MilatroClient client, boolean reconnecting);

    void onConnectionError(MilatroClient client, MilatroError error);

    void onRequestNewToken(MilatroClient client);

    void onIncomingCall(MilatroCall call);

    void onIncomingCall2(MilatroCall2 call);

    void onCustomMessage(String from, JSONObject message);

    void onTopicMessage(String from, JSONObject message);
}
