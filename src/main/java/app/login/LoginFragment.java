/*
 * Lets a user enter a password for a phone number passed in the arguments and hands the login to a
 * presenter. An optional fingerprint path refills the stored password and logs in the same way.
 * The presenter is created and attached in onCreate and detached in onDestroy, and views are built
 * in onCreateView through readArguments, initData and listener in that order. After a successful
 * login, the first time fingerprint hardware is usable a fingerprint intro is added and the
 * activity finishes with RESULT_OK once it reports back; otherwise it finishes straight away.
 */
package app.login;

import app.password.reset.ResetPasswordFragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sylerix.medihome.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.component.dialog.FingerprintDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.widget.ToolbarView;

import unnamed.AppLogger;

import app.binding.FormDialogBinding;

import app.util.AnalyticsEvents;
import app.util.AppUtils;
import app.util.KeyboardHelper;

import app.prefs.AppPreferences;
import app.prefs.DefaultPreferences;

import fingerprint.FingerprintFragment;

public class LoginFragment extends BaseFragment implements LoginViewContract, View.OnClickListener {

	/**
	 * Request code set as the target of the fingerprint intro in onLoginSuccess; onActivityResult
	 * matches it to finish the activity.
	 */
	private static final int REQUEST_FINGERPRINT_INTRO = 43692;

	private LoginPresenterContract<LoginViewContract> presenter;

	private FormDialogBinding binding;

	/**
	 * Read from the "KEY_PHONE" argument; it stays null when the fragment has no arguments and is
	 * then passed on as-is to login and password reset.
	 */
	private String phone;

	private KeyguardManager keyguardManager;
	private FingerprintManager fingerprintManager;
	private KeyboardHelper passwordHelper;

	/**
	 * Returns true only on API 23 and up with both the keyguard and fingerprint system services
	 * present, storing them in the fields as a side effect so proceedWithFingerprint can use them;
	 * onLoginSuccess calls it again, which refreshes both fields.
	 */
	private boolean initFingerprintManagers(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return false;

		keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		if (keyguardManager == null)
			return false;

		fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
		if (fingerprintManager == null)
			return false;

		return true;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new LoginPresenterImpl<>();
		presenter.onAttach(getContext(), this);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FormDialogBinding.inflate(inflater, container, false);
		// readArguments must run before initData, which writes the phone into messageText.
		readArguments();
		initData();
		listener();
		return binding.getRoot();
	}

	private void readArguments() {
		Bundle args = getArguments();
		if (args != null) {
			phone = args.getString("KEY_PHONE");
		}
	}

	private void initData() {
		passwordHelper = new KeyboardHelper(getBaseActivity());
		// Listening started here is stopped in onDestroyView, so each view creation pairs one
		// start with one stop.
		passwordHelper.startListening();

		boolean enabledFingerprint = initFingerprintManagers(getBaseContext());
		// The fingerprint icon is shown only when the device services are available and the
		// fingerprint intro has already been shown once, which onLoginSuccess records after the
		// first successful login on such a device.
		binding.leftImage.setVisibility(enabledFingerprint && AppPreferences.getInstance().isFingerprintIntroShown() ? View.VISIBLE : View.GONE);

		binding.messageText.setText(phone);
		attachPasswordHelper();
	}

	private void listener() {
		binding.rightImage.setOnClickListener(this);
		binding.secondButton.setOnClickListener(this);
		binding.firstButton.setOnClickListener(this);
		binding.thirdButton.setOnClickListener(this);
		binding.leftImage.setOnClickListener(this);
		binding.inputField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String pass = s.toString();
				// For example "abc123" passes true to styleButton and "abc12" passes false, so the
				// button style follows a six-character minimum on every edit.
				boolean enableButton = pass.length() >= 6;
				AppUtils.styleButton(getBaseContext(), binding.secondButton, enableButton);
			}
		});
		binding.toolbar.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
			@Override
			public void onClickLeftButton() {

			}

			@Override
			public void onClickRightButton() {
				// The right toolbar button acts as back; the left one does nothing.
				onBackPressed();
			}
		});
	}

	private void attachPasswordHelper() {
		passwordHelper.focusKeyboard(binding.inputField);
	}

	public static LoginFragment newInstance(String phone) {
		Bundle args = new Bundle();
		LoginFragment fragment = new LoginFragment();
		// Stored under the same key that readArguments reads back.
		args.putString("KEY_PHONE", phone);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		// Every view registered in listener routes here and is told apart by its id.
		switch (v.getId()) {
			case R.id.first_button_0088:
				getBaseActivity().onBackPressed();
				break;
			case R.id.button_third:
				attemptLogin();
				break;
			case R.id.third_button_0091:
				// Password reset receives the same phone and replaces this fragment in the content
				// container.
				Fragment fragment = ResetPasswordFragment.newInstance(phone);
				replace(getParentFragmentManager(), R.id.content, fragment);
				break;
			case R.id.left_image:
				// When this preference reports fingerprint login as off, an alert is shown and
				// nothing else happens.
				if (!DefaultPreferences.getInstance().isEnabled()) {
					alert(getString(R.string.fingerprint_unavailable_message), getString(R.string.not_support));
					return;
				}

				// fingerprint login is only offered for the phone whose password was stored
				String lastPass = AppPreferences.getInstance().getLastPassword();
				String lastPhone = AppPreferences.getInstance().getLastPhone();
				// Example: a stored phone equal to this phone with a non-empty stored password
				// proceeds, while an empty stored password or a different phone shows the
				// attach_fp_required error.
				if (!TextUtils.isEmpty(lastPhone) && !TextUtils.isEmpty(lastPass) && lastPhone.equals(phone)) {
					// On API 23 and up the USE_FINGERPRINT permission is requested first, and
					// proceedWithFingerprint runs only once it is granted.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
						proceedWithFingerprint();
					else
						requestFingerprintPermission();
				} else {
					toastError(R.string.attach_fp_required);
				}
				break;
			case R.id.right_image_0210:
				// A masked field is unmasked and gets the eye_closed icon; an unmasked one is
				// masked again and gets eye_opened.
				if (binding.inputField.getTransformationMethod() instanceof PasswordTransformationMethod) {
					binding.inputField.setTransformationMethod(null);
					binding.rightImage.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.eye_closed));
				} else {
					binding.inputField.setTransformationMethod(new PasswordTransformationMethod());
					binding.rightImage.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.eye_opened));
				}
				break;
		}
	}

	/**
	 * No enrolled fingerprints shows a bottom sheet pointing to system settings, enrolled
	 * fingerprints without a secure lock screen show a confirm dialog pointing to settings, and
	 * both present open the fingerprint dialog. It returns silently if the managers were never
	 * obtained.
	 */
	private void proceedWithFingerprint() {
		AppLogger.debug("doFingerPrint");
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return;

		if (fingerprintManager == null || keyguardManager == null)
			return;

		DialogFragment dialog;

		if (!fingerprintManager.hasEnrolledFingerprints()) {
			ConfirmBottomSheet bottomSheet = ConfirmBottomSheet.newInstance(R.string.enroll_fingerprint_message, R.string.go_to_settings, R.string.proceed, R.string.back);
			dialog = bottomSheet;
			bottomSheet.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
				@Override
				public void onNegativeButtonClick(Dialog dialog) {
					dialog.cancel();
				}

				@Override
				public void onPositiveButtonClick(Dialog dialog) {
					dialog.cancel();
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					startActivity(intent);
				}
			});
		} else {
			// This path returns early, so the show call at the end only displays one of the two
			// settings prompts, each of which assigns dialog.
			if (keyguardManager.isKeyguardSecure()) {
				showFingerprintDialog();
				return;
			} else {
				ConfirmDialog confirmDialog = ConfirmDialog.newInstance(R.string.enroll_fingerprint_message, R.string.set_screen_lock, R.string.proceed, R.string.back);
				dialog = confirmDialog;
				confirmDialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
					@Override
					public void onNegativeButtonClick(Dialog dialog) {
						dialog.cancel();
					}

					@Override
					public void onPositiveButtonClick(Dialog dialog) {
						dialog.cancel();
						Intent intent = new Intent(Settings.ACTION_SETTINGS);
						startActivity(intent);
					}
				});
			}
		}

		dialog.show(getParentFragmentManager(), null);
	}

	/**
	 * On success the stored password is written into the input field and attemptLogin runs, so
	 * fingerprint login goes through the same network check and presenter call as a typed
	 * password.
	 */
	private void showFingerprintDialog() {
		FingerprintDialog dialog = FingerprintDialog.newInstance();

		dialog.setOnFingerprintDialogListener(new FingerprintDialog.OnFingerprintDialogListener() {
			@Override
			public void onAuthenticationSucceeded() {
				String password = AppPreferences.getInstance().getLastPassword();
				binding.inputField.setText(password);
				attemptLogin();
			}
		});

		dialog.show(getParentFragmentManager(), null);
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void requestFingerprintPermission() {
		Dexter.withContext(getBaseActivity()).withPermission("android.permission.USE_FINGERPRINT").withListener(new PermissionListener() {
			public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
				toastError(R.string.permission_fingerprint_denied);
			}

			public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
				proceedWithFingerprint();
			}

			// Continues the request without showing any rationale of its own.
			public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
				permissionToken.continuePermissionRequest();
			}
		}).withErrorListener(error -> onPermissionError(error)).onSameThread().check();
	}

	/**
	 * Dexter errors end with the same toast as a denial.
	 */
	private void onPermissionError(DexterError error) {
		toastError(R.string.permission_fingerprint_denied);
	}

	private void attemptLogin() {
		// Without a network connection only an error toast is shown and no request reaches the
		// presenter.
		if (!isNetworkConnected())
			toastError(R.string.error_network);
		else
			presenter.login(phone, binding.inputField.getText().toString());
	}

	@Override
	public void onLoginSuccess(String phone) {
		passwordHelper.hideKeyboard();
		AnalyticsEvents.logPhoneLogin(phone);

		boolean enabledFingerprint = initFingerprintManagers(getBaseContext());
		// The flag is set before the intro is added, so the intro is offered at most once and the
		// fingerprint icon in initData becomes visible on later visits.
		if (enabledFingerprint && !AppPreferences.getInstance().isFingerprintIntroShown()) {
			AppPreferences.getInstance().setFingerprintIntroShown(true);
			Fragment fragment = FingerprintFragment.newInstance();
			// The intro reports back through this target fragment and request code, handled in
			// onActivityResult.
			fragment.setTargetFragment(this, REQUEST_FINGERPRINT_INTRO);
			add(getParentFragmentManager(), R.id.content, fragment);
		} else {
			finishWithResult();
		}
	}

	private void finishWithResult() {
		// Setting the result before finish lets the launching activity see RESULT_OK.
		getBaseActivity().setResult(Activity.RESULT_OK);
		getBaseActivity().finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the fingerprint intro's request code finishes the activity; any other code goes to
		// super alone.
		if (requestCode == REQUEST_FINGERPRINT_INTRO)
			finishWithResult();
	}

	@Override
	public void onDestroy() {
		presenter.onDetach();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Balances startListening from initData.
		passwordHelper.stopListening();
	}
}
