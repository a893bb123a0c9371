/*
 * Lets a user change the password for a phone number. The Intent's phone, optional password and
 * optional token are read into fields. On confirm the three entry fields go to
 * ChangePasswordPresenter, which answers through the ChangePasswordView callbacks. The presenter
 * is attached in onCreate before any listener can use it and detached in onDestroy. Success
 * returns the new password to the caller; an expired token leaves the screen with an error toast.
 */
package com.sylerix.medihome.ui.login.changepassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.widget.ToolbarView;

import app.password.ChangePasswordPresenter;
import app.password.ChangePasswordView;
import app.password.ChangePasswordPresenterImpl;

import app.binding.EditToolbarBinding;

import app.util.KeyboardUtils;

public class ChangePasswordLoginActivity extends BaseActivity implements ChangePasswordView, View.OnClickListener {

    private EditToolbarBinding b;
    private ChangePasswordPresenter<ChangePasswordView> presenter;

    /**
     * Each of these stays null when its extra is absent. A non-empty token also sets the first
     * argument of changePassword.
     */
    private String password;
    private String token;
    private String phone;

    public static Intent newIntent(Context context, String phone) {
        // Plain entry passes no password and no token, so both fields start as null.
        return newIntentWithCredentials(context, phone, null, null);
    }

    public static Intent newIntentWithCredentials(Context context, String phone, String password, String token) {
        Intent intent = new Intent(context, ChangePasswordLoginActivity.class);
        intent.putExtra("KEY_PHONE", phone);
        // Null values are left out rather than stored, and receive reads the missing keys back as
        // null.
        if (password != null) {
            intent.putExtra("KEY_PASSWORD", password);
        }
        if (token != null) {
            intent.putExtra("KEY_TOKEN", token);
        }
        return intent;
    }

    private void receive() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            password = extras.getString("KEY_PASSWORD");
            token = extras.getString("KEY_TOKEN");
            phone = extras.getString("KEY_PHONE");
        }
    }

    /**
     * A password handed in by the caller goes into b.firstField and hides b.bodyLayout. With a null or empty
     * password, b.firstField keeps its text and b.bodyLayout is shown.
     */
    private void updatePasswordHint() {
        if (!TextUtils.isEmpty(password)) {
            b.firstField.setText(password);
            b.bodyLayout.setVisibility(View.GONE);
        } else {
            b.bodyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupListeners() {

        b.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before any field is read, so a tap while offline only
                // shows an error toast.
                if (!isNetworkConnected()) {
                    toastError(2131887040);
                    return;
                }
                String currentPassword = b.firstField.getText().toString();
                String newPassword = b.secondField.getText().toString();
                String confirmPassword = b.thirdField.getText().toString();
                // The first argument is true only when a non-empty token was passed in. For
                // example, when the screen is opened through newIntent, token is null and the
                // argument is false. The three strings are not checked here and go to the
                // presenter as typed, empty ones included.
                presenter.changePassword(!TextUtils.isEmpty(token), phone, currentPassword, newPassword, confirmPassword, token);
            }
        });

        b.firstIcon.setOnClickListener(this);
        b.secondIcon.setOnClickListener(this);
        b.thirdIcon.setOnClickListener(this);
        // Only the right toolbar button does anything, going back; the left one does nothing.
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

    @Override
    public void onClick(View view) {

        // Each icon toggles its own field. If a PasswordTransformationMethod is set, it is removed
        // to show plain text; otherwise a new one is set to mask the text. The icon drawable
        // changes to match. The current state is read from the field itself, not from a stored
        // flag.
        switch (view.getId()) {
            case R.id.first_icon:

                if (b.firstField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    b.firstField.setTransformationMethod(null);
                    b.firstIcon.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), 2131231377));
                } else {
                    b.firstField.setTransformationMethod(new PasswordTransformationMethod());
                    b.firstIcon.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), 2131231378));
                }
                break;

            case R.id.second_icon:
                if (b.secondField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    b.secondField.setTransformationMethod(null);
                    b.secondIcon.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), 2131231377));
                } else {
                    b.secondField.setTransformationMethod(new PasswordTransformationMethod());
                    b.secondIcon.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), 2131231378));
                }
                break;

            case R.id.third_icon:
                if (b.thirdField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    b.thirdField.setTransformationMethod(null);
                    b.thirdIcon.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), 2131231377));
                } else {
                    b.thirdField.setTransformationMethod(new PasswordTransformationMethod());
                    b.thirdIcon.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), 2131231378));
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before updatePasswordHint and setupListeners, which both touch
        // its views.
        b = EditToolbarBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());
        presenter = new ChangePasswordPresenterImpl<>();
        presenter.onAttach(getApplicationContext(), this);
        // receive must run before updatePasswordHint, which decides from password whether to
        // prefill b.firstField.
        receive();
        updatePasswordHint();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onTokenExpire() {
        toastError(2131886759);
        // Leaves through onBackPressed, so no result is set here for the caller.
        onBackPressed();
    }

    @Override
    public void onChangePasswordSuccess(String newPassword) {

        //Hide keyboard before finish activity
        KeyboardUtils.hideKeyboard(this);

        // Reuses the launching Intent, so the result also carries its KEY_PHONE and any KEY_TOKEN,
        // with KEY_PASSWORD overwritten by newPassword.
        Intent intent = getIntent();
        intent.putExtra("KEY_PASSWORD", newPassword);

        setResult(RESULT_OK, intent);
        finish();
    }
}
