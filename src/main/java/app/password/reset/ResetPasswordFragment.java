/*
 * Runs password reset by phone number across two other screens. Confirming sends an OTP through
 * the presenter, which then opens the OTP screen. The OTP screen's result carries the phone, a
 * password and login data, which are used to open the change-password screen with a bearer token.
 * When that screen returns a password, the presenter logs in with the phone now in the input, and
 * success restarts the app. Request codes route each result to its handler.
 */
package app.password.reset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.data.model.response.Login;
import com.sylerix.medihome.ui.login.changepassword.ChangePasswordLoginActivity;
import com.sylerix.medihome.ui.login.checkotp.CheckOtpActivity;
import com.widget.ToolbarView;

import app.binding.ButtonEditBinding;
import app.ui.ToastHelper;

import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.CacheUtils;
import app.util.KeyboardUtils;

public class ResetPasswordFragment extends BaseFragment implements View.OnClickListener, ResetPasswordView {

    /**
     * Request code for the OTP screen; its result goes to handleLoginResult.
     */
    private static final int REQUEST_LOGIN = 920;
    private static final String KEY_PHONE = "KEY_PHONE";
    private static final String KEY_PASSWORD = "KEY_PASSWORD";
    private static final String KEY_DATA = "KEY_DATA";
    private String phoneNumber;
    private ButtonEditBinding binding;
    /**
     * Request code for the change-password screen; its result goes to handlePasswordResult.
     */
    private static final int REQUEST_CHANGE_PASSWORD = 930;
    private ResetPasswordPresenter<ResetPasswordView> presenter;
    /**
     * The phone is optional; when present, initData prefills the input with it.
     */
    public static ResetPasswordFragment newInstance(String phone) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_PHONE, phone);
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
    /**
     * Styles the confirm button as enabled once the input has at least 10 characters, so 9 gives
     * false and 10 gives true; it runs on prefill and after every edit.
     */
    private void updateSubmitState(String phone) {
        AppUtils.styleButton(getBaseContext(), binding.confirmButton, phone.length() >= 10);
    }
    /**
     * Needs a non-empty password under KEY_PASSWORD; the phone is taken from the input as it is
     * now, not from the earlier results.
     */
    private void handlePasswordResult(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null || !bundle.containsKey(KEY_PASSWORD)) {
            return;
        }

        String password = bundle.getString(KEY_PASSWORD);

        if (!TextUtils.isEmpty(password)) {
            String phone = binding.nameInput.getText().toString();

            presenter.changePassword(phone, password);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CHANGE_PASSWORD: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handlePasswordResult(data);
                }

                break;
            }

            case REQUEST_LOGIN: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleLoginResult(data);
                }

                break;
            }
        }
    }

    private void initData() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            binding.nameInput.setText(phoneNumber);
            updateSubmitState(phoneNumber);
        }

        // The keyboard is shown on the phone input whether or not it was prefilled.
        KeyboardUtils.showKeyboard(getBaseActivity(), binding.nameInput);
    }

    private void listener() {
        binding.confirmButton.setOnClickListener(this);

        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                updateSubmitState(e.toString());
            }
        });

        // The right toolbar button goes back, and the left one does nothing.
        binding.toolbar.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
            @Override
            public void onClickLeftButton() {

            }

            @Override
            public void onClickRightButton() {
                onBackPressed();
            }
        });
    }

    private void receive() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            phoneNumber = bundle.getString(KEY_PHONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_button: {
                // When offline, the tap stops here with a toast and no request; otherwise the raw
                // input goes to the presenter, which validates it.
                if (!isNetworkConnected()) {
                    toastError(R.string.text_no_internet_connection);
                    return;
                }

                String phone = binding.nameInput.getText().toString();

                presenter.sendOtp(phone);
                break;
            }
        }
    }

    private void handleLoginResult(Intent intent) {
        Bundle bundle = intent.getExtras();

        if (bundle == null) {
            return;
        }

        String phone = bundle.getString(KEY_PHONE);
        String password = bundle.getString("KEY_PASSWORD");
        Login login = CacheUtils.getSerializableExtra(bundle, KEY_DATA, Login.class);

        // Every value needed downstream must be present; a missing password, login or access token
        // shows a load error and ends the flow.
        if (TextUtils.isEmpty(password) || login == null || TextUtils.isEmpty(login.getAccessToken())) {
            toastError(R.string.text_data_load_error);
            return;
        }

        // The header value puts the token after the scheme word, so token abc gives "Bearer abc".
        String bearerToken = String.format("Bearer %s", login.getAccessToken());
        startActivityForResult(ChangePasswordLoginActivity.newIntentWithCredentials(getContext(), phone, password, bearerToken), REQUEST_CHANGE_PASSWORD);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new ResetPasswordPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ButtonEditBinding.inflate(inflater, container, false);

        // Arguments must be read before initData, which prefills the input from them.
        receive();
        initData();
        listener();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the fragment is destroyed, so its results are then no
        // longer delivered here.
        presenter.onDetach();

        super.onDestroy();
    }

    @Override
    public void openOtpScreen(String phone) {
        // The OTP screen's result comes back under REQUEST_LOGIN.
        startActivityForResult(CheckOtpActivity.newIntent(getContext(), phone), REQUEST_LOGIN);
    }

    @Override
    public void onPasswordChanged(String phone) {
        // Restarts the app with a 500 ms delay.
        AppUtils2.restartAppDelayed(getContext(), 500);
    }

    @Override
    public void showChangePasswordError() {
        String message = getString(R.string.description_reset_password_success, getString(R.string.title_relogin));

        ToastHelper.showSuccessToast(getContext(), message);
    }
}
