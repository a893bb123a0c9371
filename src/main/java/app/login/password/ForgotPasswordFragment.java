/*
 * Drives phone-based password recovery. The confirm button sends the typed phone to
 * ForgotPasswordPresenter.requestOtp, which answers with showOtpScreen, showAccountExists or an
 * alert. CheckOtpActivity and then ChangePasswordLoginActivity run through startActivityForResult.
 * The OTP result's access token and password go to the change-password screen, and that screen's
 * result triggers validatePassword, whose success restarts the app. KeyboardHelper is started in
 * initData and stopped in onDestroyView.
 */
package app.login.password;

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
import com.sylerix.medihome.ui.common.webview.WebViewActivity;
import com.sylerix.medihome.ui.login.changepassword.ChangePasswordLoginActivity;
import com.sylerix.medihome.ui.login.checkotp.CheckOtpActivity;
import com.widget.ToolbarView;

import app.ui.ToastHelper;
import app.binding.ToolbarFormBinding;
import app.login.LoginFragment;
import app.prefs.AppPreferences;
import app.util.AppUtils2;
import app.util.CacheUtils;
import app.util.KeyboardHelper;

public class ForgotPasswordFragment extends BaseFragment implements ForgotPasswordView, View.OnClickListener {

    /**
     * Request codes that route onActivityResult to handleOtpResult and handlePasswordResult
     * respectively.
     */
    private static final int RC_CHECK_OTP = 920;
    private static final int RC_CHANGE_PASSWORD = 930;

    private ForgotPasswordPresenter<ForgotPasswordView> presenter;
    private ToolbarFormBinding binding;
    /**
     * A new helper is created and started on each onCreateView and stopped in onDestroyView, so
     * each view has one active listener.
     */
    private KeyboardHelper inputHelper;

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    private void onPhoneChanged(String phone) {
    }

    /**
     * Reads the new password from the change-password result; with no bundle, no key or an empty
     * value, nothing happens. The phone comes from the text field, not from the result.
     */
    private void handlePasswordResult(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null && bundle.containsKey("KEY_PASSWORD")) {
            String password = bundle.getString("KEY_PASSWORD");
            if (!TextUtils.isEmpty(password)) {
                String phone = binding.editText.getText().toString();
                presenter.validatePassword(phone, password);
            }
        }
    }

    private void initData() {

        inputHelper = new KeyboardHelper(getBaseActivity());
        inputHelper.startListening();

        // The saved last phone is prefilled only once: the flag is cleared whether or not a phone
        // was stored, so later openings start empty.
        if (AppPreferences.getInstance().isDefaultPhoneWhenLogin()) {
            String phone = AppPreferences.getInstance().getLastPhone();
            if (!TextUtils.isEmpty(phone)) {
                binding.editText.setText(phone);
                onPhoneChanged(phone);
            }
            AppPreferences.getInstance().setDefaultPhoneWhenLogin(false);
        }

        // Focus and the keyboard are requested after any prefill.
        inputHelper.focusAndShowKeyboard(binding.editText);
    }

    private void listener() {
        binding.titleText.setOnClickListener(this);
        binding.button.setOnClickListener(this);

        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onPhoneChanged(s.toString());
            }
        });

        // The left button does nothing here; the right button goes back.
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

    /**
     * Needs a non-empty password and a Login whose access token is non-empty; if either is
     * missing, the error toast ends the flow. A missing bundle returns silently.
     */
    private void handleOtpResult(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }

        String phone = bundle.getString("KEY_PHONE");
        String password = bundle.getString("KEY_PASSWORD");
        Login login = CacheUtils.getSerializableExtra(bundle, "KEY_DATA", Login.class);
        if (TextUtils.isEmpty(password) || login == null || TextUtils.isEmpty(login.getAccessToken())) {
            toastError(R.string.error_password_account);
            return;
        }

        // Example: an access token "abc" becomes "Bearer abc".
        String token = String.format("Bearer %s", login.getAccessToken());

        Intent intent = ChangePasswordLoginActivity.newIntentWithCredentials(getContext(), phone, password, token);
        startActivityForResult(intent, RC_CHANGE_PASSWORD);
    }

    @Override
    public void showOtpScreen(String phone) {
        Intent intent = CheckOtpActivity.newIntent(getContext(), phone);
        startActivityForResult(intent, RC_CHECK_OTP);
    }

    /**
     * Reached after the new password passes the login check; restartAppDelayed is given a delay of
     * 500.
     */
    @Override
    public void showPasswordAccepted(String phone) {
        AppUtils2.restartAppDelayed(getContext(), 500);
    }

    @Override
    public void showLoginError() {
        String string = getString(R.string.message_confirm_login_wrong_account, getString(R.string.action_login));
        ToastHelper.showSuccessToast(getContext(), string);
    }

    /**
     * Only RESULT_OK results act; a cancelled OTP or password step leaves the user on this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_CHECK_OTP:
                if (resultCode == Activity.RESULT_OK) {
                    handleOtpResult(data);
                }
                break;
            case RC_CHANGE_PASSWORD:
                if (resultCode == Activity.RESULT_OK) {
                    handlePasswordResult(data);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The raw text is sent unchecked here; the presenter validates it before any request.
            case R.id.confirm_button:
                if (!isNetworkConnected()) {
                    toastError(R.string.no_internet_connection);
                    return;
                }

                String phone = binding.editText.getText().toString();
                presenter.requestOtp(phone);
                break;

            case R.id.title_text_0435:
                // Opens the terms page stored under "WEB_DIEU_KHOAN"; if no link is stored, the
                // click does nothing.
                String link = AppPreferences.getInstance().getArticleLink("WEB_DIEU_KHOAN");

                if (!TextUtils.isEmpty(link)) {
                    WebViewActivity.start(getBaseActivity(), false, getString(R.string.title_tick_tnc), link);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ForgotPasswordPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the examination screen, the binding is inflated again on each view creation, so
        // initData and listener run each time.
        binding = ToolbarFormBinding.inflate(inflater, container, false);

        initData();
        listener();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the startListening call in initData for this view.
        inputHelper.stopListening();
    }

    @Override
    public void showAccountExists(String phone) {
        // The keyboard is hidden before LoginFragment replaces this screen with the existing
        // account's phone.
        inputHelper.hideKeyboard();
        LoginFragment loginFragment = LoginFragment.newInstance(phone);

        replace(getParentFragmentManager(),
                R.id.content, loginFragment);
    }
}
