// Stand-in for the VNPAY payment gateway's SDK screen (com.brarador.authentication), a billing service that is not
// rebuilt: it takes no payment. It answers the listener set with r1 as a user who backs out unpaid
// ("AppBackAction") and closes. See README, "Stand-ins".
package com.brarador.authentication;

import android.app.Activity;
import android.os.Bundle;

import callback.VnpayActionListener;

public class VNP_AuthenticationActivity extends Activity {
    private static final String BACKED_OUT = "AppBackAction";

    private static VnpayActionListener listener;

    /** Sets the listener told how the next payment screen ends. */
    public static void r1(VnpayActionListener actionListener) {
        listener = actionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        if (listener != null) {
            listener.onAction(BACKED_OUT);
        }
    }
}
