/*
 * Checks a one-time code sent to a phone number and returns the login to the caller. The phone
 * comes from the Intent. A two-minute CountDownTimer runs from onCreate and after each resend,
 * shows the remaining time, and keeps the resend link inactive until it ends. A code is sent when
 * six characters are typed or the action button is pressed, and OtpPresenter answers through the
 * OtpView callbacks. On success the result carries the login, phone, code and the expiry computed
 * when the last countdown started.
 */
package com.sylerix.medihome.ui.login.checkotp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.response.Login;
import com.widget.ToolbarView;

import app.ui.ToastHelper;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import otp.OtpPresenter;
import otp.OtpView;
import otp.OtpPresenterImpl;

import app.binding.PinEntryBinding;

import app.util.KeyboardUtils;

public class CheckOtpActivity extends BaseActivity implements OtpView, View.OnClickListener {

    private PinEntryBinding b;
    private OtpPresenter<OtpView> presenter;
    private String phone;
    /**
     * Wall-clock time in milliseconds when the current countdown ends. Each startCountdown resets
     * it, and it is returned as KEY_VALID_UTIL.
     */
    private long expiryMillis;
    /**
     * Kept so onDestroy can cancel it; null until startCountdown first runs.
     */
    private CountDownTimer countDownTimer;

    public static Intent newIntent(Context context, String phone) {
        Intent intent = new Intent(context, CheckOtpActivity.class);
        intent.putExtra("KEY_PHONE", phone);
        return intent;
    }

    private void setupView() {
        // The phone is placed into a format string, so receive must run first or null goes in.
        b.labelText.setText(getString(2131886761, phone));
        startCountdown();
    }

    private void setupListeners() {
        b.actionButton.setOnClickListener(this);
        b.hintText.setOnClickListener(this);
        b.pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only exactly six characters trigger verification, so typing the sixth digit
                // submits without a tap. Deleting back to five does not submit.
                if (editable.toString().length() == 6) {
                    verifyOtp();
                }
            }
        });
        b.toolbar.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
            @Override
            public void onClickLeftButton() {

            }

            @Override
            public void onClickRightButton() {
                onBackPressed();
            }
        });
    }

    private void startCountdown() {

        // Clearing the pin gives an empty string, whose length is not 6, so no verification
        // starts.
        b.pinView.setText("");

        // While the countdown runs, b.counterText only shows an error toast. onFinish replaces this listener
        // with the real resend.
        b.counterText.setTextColor(ContextCompat.getColor(getApplicationContext(), 2131099884));
        b.counterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastHelper.showErrorToast(getBaseContext(), getString(2131887143));
            }
        });

        Calendar calendar = Calendar.getInstance();
        long timeOut = 2 * 60 * 1000; //2 minutes
        // The expiry comes from the clock, while the timer measures elapsed time on its own. For
        // example, a start at 1,000,000 ms gives an expiryMillis of 1,120,000.
        expiryMillis = calendar.getTimeInMillis() + timeOut;

        // Ticks about every 1000 ms over 120000 ms.
        countDownTimer = new CountDownTimer(timeOut, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                b.errorText.setVisibility(View.VISIBLE);
                // minutes is total minutes minus whole hours, and seconds is total seconds minus
                // whole minutes. For example, 95,000 ms left gives 1 and 35, shown as (01:35).
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                String time = String.format(Locale.getDefault(), "(%02d:%02d)", minutes, seconds);
                b.errorText.setText(time);
            }

            @Override
            public void onFinish() {
                // Hiding b.errorText marks the countdown as over, which onAccountNotFound checks.
                b.errorText.setVisibility(View.GONE);
                b.counterText.setTextColor(ContextCompat.getColor(getApplicationContext(), 2131099778));
                b.counterText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isNetworkConnected()) {
                            toastError(2131887040);
                            return;
                        }
                        // The resend goes through the presenter; onOtpSent then clears the pin and
                        // restarts the countdown.
                        presenter.sendOtp(phone);
                    }
                });
            }

        };
        countDownTimer.start();
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void receive() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("KEY_PHONE")) {
            phone = extras.getString("KEY_PHONE");
        }
    }

    private void verifyOtp() {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }
        // A null text is sent as an empty code.
        String otp = b.pinView.getText() != null ? b.pinView.getText().toString() : "";
        presenter.loginWithOtp(phone, otp);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OtpPresenterImpl<>();
        presenter.onAttach(getApplicationContext(), this);
        b = PinEntryBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        // receive runs before setupView so the label uses the phone; the presenter is attached
        // earlier so every later callback path can reach it.
        receive();
        setupView();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
        // Stops a running timer so onTick and onFinish stop touching the views once the activity
        // is destroyed.
        cancelCountdown();
    }

    @Override
    public void onOtpSent(String text) {
        ToastHelper.showWarningToast(getApplicationContext(), getString(2131887382));
        // Each successful send restarts the two-minute window and recomputes expiryMillis.
        startCountdown();
    }

    @Override
    public void onAccountNotFound() {
        // The countdown has ended (b.errorText is GONE), so this shows an alert. While it still runs, a
        // toast is used instead.
        if (b.errorText.getVisibility() == View.GONE) {
            alert(getString(2131887070), getString(2131886896));
        } else {
            toastError(2131887071);
        }
    }

    @Override
    public void onLoginSuccess(Login login) {

        //Hide keyboard before finish activity
        KeyboardUtils.hideKeyboard(this);

        Intent intent = new Intent();
        intent.putExtra("KEY_DATA", login);

        // The typed code is returned under KEY_PASSWORD, next to the phone and the expiry.
        String otp = b.pinView.getText() != null ? b.pinView.getText().toString() : "";
        intent.putExtra("KEY_PHONE", phone);
        intent.putExtra("KEY_PASSWORD", otp);
        intent.putExtra("KEY_VALID_UTIL", expiryMillis);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // b.actionButton is registered with this listener, so its view id must be
        // R.id.confirm_button for a tap to reach verifyOtp.
        switch (view.getId()) {
            case R.id.confirm_button:
                verifyOtp();
                break;
            case R.id.hint_text:
                showUrgentCallDialog(getString(2131887390));
                break;
        }
    }
}
