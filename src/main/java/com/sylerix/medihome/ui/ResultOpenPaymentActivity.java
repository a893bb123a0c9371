/*
 * Passes through without staying: it shows a fixed layout, logs its name, then reopens
 * MainActivity with KEY_SCREEN set to KEY_SCREEN_PAYMENT and finishes itself.
 */
package com.sylerix.medihome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.ui.home.MainActivity;

import unnamed.AppLogger;

public class ResultOpenPaymentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492903);
        AppLogger.log("ResultOpenPaymentActivity");

        // Posting to the main looper runs the launch after onCreate has returned rather than
        // inside it; CLEAR_TOP drops any activities above an existing MainActivity in the task.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent i = MainActivity.newIntent(getApplicationContext());
                i.putExtra("KEY_SCREEN", "KEY_SCREEN_PAYMENT");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
    }
}
