/*
 * Handles the reject action from an incoming-call notification. For the "KEY_CALL_REJECT" action
 * it looks up the call in the shared CallState.sessions map by the "KEY_CALL_ID" extra and hangs
 * it up if found. It then clears CallState.declineIncomingCalls, stops PrepareCallService and
 * cancels both call notifications.
 */
package com.sylerix.medihome.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milatro.call.MilatroCall2;
import com.milatro.listener.StatusListener;
import com.sylerix.medihome.component.service.PrepareCallService;
import com.sylerix.medihome.utils.milatro.CallState;

import unnamed.AppLogger;

import app.util.NotificationHelper2;

public class RejectCallActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals("KEY_CALL_REJECT")) {
            AppLogger.debug("ACTION_CALL_REJECT");
            String callId = intent.getStringExtra("KEY_CALL_ID");

            if (callId != null) {
                MilatroCall2 milatroCall = CallState.sessions.get(callId);

                if (milatroCall != null) {
                    milatroCall.hangup(new StatusListener() {
                        @Override
                        public void onSuccess() {

                        }
                    });
                }
            }

            // These cleanup steps run even when the call ID is missing or no session matches it,
            // so the notifications are still dismissed.
            CallState.declineIncomingCalls = false;
            PrepareCallService.stop(context);

            NotificationHelper2.cancelIncomingCallNotification(context);
            NotificationHelper2.cancelCallNotifications(context);
        }
    }

}
