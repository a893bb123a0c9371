/*
 * Launch screen that decides where the app goes next. onCreate attaches a
 * NotificationCountPresenter and asks it to refresh the unread count. Navigation starts only when
 * the presenter calls showUnreadCount, which ignores the count. On first launch the intro is shown
 * after a short delay and the main screen opens when it returns; otherwise the main screen opens
 * at once. When notification extras are present, they are forwarded to the main screen.
 */
package com.sylerix.medihome.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.ui.home.MainActivity;
import com.sylerix.medihome.ui.intro.IntroActivity;

import unnamed.NotificationCountPresenter;
import unnamed.NotificationCountView;
import unnamed.NotificationCountPresenterImpl;

import app.prefs.AppPreferences;

public class SplashActivity extends BaseActivity implements NotificationCountView {

    /**
     * Attached in onCreate and detached in onDestroy, so callbacks do not reach a destroyed
     * activity.
     */
    private NotificationCountPresenter<NotificationCountView> presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492907);

        presenter = new NotificationCountPresenterImpl<>();
        presenter.onAttach(getApplicationContext(), this);
        presenter.refreshUnreadCount();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showUnreadCount(int count) {
        // First launch waits 1000 ms before the intro; later launches skip both the delay and the
        // intro.
        if (AppPreferences.getInstance().isFirstLaunch()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.this.startIntroActivity();
                }
            }, 1000);
        } else {
            openMainScreen();
        }
    }

    private void startIntroActivity() {
        // The request code 700 is matched in onActivityResult to continue to the main screen.
        startActivityForResult(IntroActivity.newIntent(getApplicationContext()), 700);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code is accepted, so leaving the intro in any way still opens the main
        // screen.
        if (requestCode == 700) openMainScreen();
    }

    private void openMainScreen() {
        Intent intent;
        Bundle bundle = getIntent().getExtras();
        // The presence of "uuid" decides the notification path; "action" and "object" are optional
        // and become null when absent.
        if (bundle == null || !bundle.containsKey("uuid")) {
            intent = MainActivity.newIntent(getApplicationContext());
        } else {
            String uuid = bundle.getString("uuid");
            String action = bundle.containsKey("action") ? bundle.getString("action") : null;
            String object = bundle.containsKey("object") ? bundle.getString("object") : null;
            intent = MainActivity.newNotificationIntent(getApplicationContext(), action, object, uuid);
        }
        startActivity(intent);
        // Finishing removes the splash so back from the main screen does not return here.
        finish();
    }
}
