/*
 * Lets the user share a patient record with another account identified by phone number. On submit,
 * getUserPhoneNumber checks the network connection and refuses the logged-in user's own number,
 * then asks ShareToPresenter to look up the account. A found account opens a confirm dialog;
 * confirming calls shareTo, and success shows a non-cancelable alert whose button closes both the
 * alert and this sheet. The isChecking flag blocks repeat lookups until 1.5 seconds after a lookup
 * result. The presenter lives from onCreate to onDestroy, while the timer disposables are tied to
 * the view.
 */
package com.sylerix.medihome.component.bottomsheet.share;

import android.app.Dialog;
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
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.data.model.UserAccount;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import app.ui.ToastHelper;

import java.util.concurrent.TimeUnit;

import unnamed.SchedulersHolder;

import app.prefs.AppPreferences;

import app.binding.EditFormBinding2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.util.AppUtils;
import app.util.KeyboardUtils;

public class ShareToBottomSheet extends BaseBottomSheet implements ShareToContract.View, View.OnClickListener {

    /**
     * This is true from the moment a lookup is sent until the post-result timer clears it; taps in
     * between are ignored.
     */
    private boolean isChecking = false;

    private PatientRecord mPatientRecord;

    private ShareToContract.Presenter<ShareToContract.View> mPresenter;

    private CompositeDisposable mCompositeDisposable;
    private EditFormBinding2 binding;

    private void initData() {
        // A fresh container is made with each view, and onDestroyView clears it, so pending timers
        // die with the view.
        mCompositeDisposable = new CompositeDisposable();

        // Submit starts disabled until the field holds some text.
        validInputForButton(false);
    }

    private void listener() {
        binding.down.setOnClickListener(this);
        binding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = s.toString();

                // Any non-empty text, even spaces, enables submit and shows the clear button. The
                // click handler trims it before use.
                validInputForButton(!data.isEmpty());
                binding.down.setVisibility(!data.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        binding.down.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
    }

    private void receive() {
        Bundle args = getArguments();

        if (args != null) {
            mPatientRecord = (PatientRecord) args.getSerializable("KEY_PATIENT_RECORD");
        }
    }

    /**
     * Switches the submit button's enabled styling; it does not change the field or the clear
     * button.
     */
    private void validInputForButton(boolean isAble) {
        AppUtils.styleButton(getBaseContext(), binding.submitButton, isAble);
    }

    public static ShareToBottomSheet newInstance(PatientRecord patientRecord) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PATIENT_RECORD", patientRecord);

        ShareToBottomSheet shareToBottomSheet = new ShareToBottomSheet();
        shareToBottomSheet.setArguments(bundle);

        return shareToBottomSheet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created in onCreate so it already exists when the view is built. It is
        // detached in onDestroy, after the view is gone.
        mPresenter = new ShareToPresenter<>();
        mPresenter.onAttach(getBaseContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = EditFormBinding2.inflate(inflater, container, false);

        receive();
        initData();
        listener();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing cancels a pending cooldown timer, so its callbacks never touch a destroyed
        // binding.
        mCompositeDisposable.clear();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.down: {
                // Emptying the field also fires the text watcher, which hides the clear button and
                // disables submit.
                binding.inputField.setText("");
                validInputForButton(false);

                KeyboardUtils.showKeyboard(getBaseActivity(), binding.inputField);
                break;
            }
            case R.id.cancelButton: {
                dismiss();
                break;
            }
            case R.id.button: {
                // The number is trimmed, so input made only of spaces stops here without any
                // message.
                String phoneNumber = binding.inputField.getText().toString().trim();

                if (TextUtils.isEmpty(phoneNumber)) {
                    return;
                }

                getUserPhoneNumber(phoneNumber);
                break;
            }
        }
    }

    // Re-enables the lookup button after a short delay
    private void setReadyCheckingStatus() {
        // Starts a 1.5-second cooldown after a lookup result. On completion it clears isChecking
        // and re-enables submit, but only while the sheet is still added.
        Disposable disposable = io.reactivex.Completable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulersHolder.getIoScheduler())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isAdded()) {
                            isChecking = false;

                            validInputForButton(true);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isAdded()) {
                            isChecking = false;
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * The checks run in a fixed order: network, then self-sharing, then the in-flight gate. The
     * self check is an exact string comparison with the stored login phone, so a differently
     * formatted own number passes it.
     */
    private void getUserPhoneNumber(String phoneNumber) {
        if (!isNetworkConnected()) {
            toastError(R.string.msg_warning_network);
            return;
        }
        if (phoneNumber.equals(AppPreferences.getInstance().getLoginPhone())) {
            ToastHelper.showWarningToast(getBaseContext(), getString(R.string.msg_warning_token_duplicate_share));
            return;
        }

        if (!isChecking) {
            isChecking = true;

            mPresenter.getUserPhoneNumber(phoneNumber);
        }
    }

    @Override
    public void onGetUserPhoneNumberSuccess(UserAccount userAccount) {
        // The cooldown starts as soon as the result arrives, before the confirm dialog is even
        // shown.
        setReadyCheckingStatus();

        // The number shown and later shared is read again from the field at this moment, trimmed.
        String phoneNumber = binding.inputField.getText().toString().trim();
        String content = String.format(getString(R.string.text_dialog_confirm_share_to_message), phoneNumber);
        String fullname = null;

        // A display name is added only when the account has a profile and the name is non-empty.
        // For example, the message for the number becomes "<message> - Name".
        if (userAccount.getUserProfiles() != null) {
            fullname = userAccount.getUserProfiles().getDisplayName();
        }
        if (!TextUtils.isEmpty(fullname)) {
            content += " - " + fullname;
        }

        final String name = fullname;
        ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.text_dialog_generic_header), content,
                getString(R.string.text_dialog_confirm_action), getString(R.string.text_dialog_cancel_action));
        dialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                if (!isNetworkConnected()) {
                    toastError(R.string.msg_warning_network);
                    return;
                }

                // isSendSMS is true only when the record's chronic status is 0. In that case the
                // presenter activates the record before sharing it.
                mPresenter.shareTo(mPatientRecord.getId(), phoneNumber, name, (mPatientRecord.getChronicStatus() == 0));

                dialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show(getParentFragmentManager(), null);
    }

    @Override
    public void onGetUserPhoneNumberError() {
        // A failed lookup also starts the cooldown, so the user can retry after 1.5 seconds.
        setReadyCheckingStatus();

        alert(getString(R.string.msg_token_dont_exist));
    }

    @Override
    public void onShareToSuccess(String name) {
        String title = getString(R.string.text_share_to_alert_title);
        String content = binding.inputField.getText().toString().trim();

        if (!TextUtils.isEmpty(name)) {
            content += " - " + name;
        }

        // The success text takes the trimmed number, with " - name" appended when the presenter
        // passed back a non-empty name.
        content = String.format(getString(R.string.msg_share_success), content);

        AlertDialog dialog = AlertDialog.newSuccessInstance(getBaseContext(), title, content);
        // The alert cannot be dismissed by touch or back, so its button is the only way out, and
        // it also closes this sheet.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                dialog.dismiss();

                ShareToBottomSheet.this.dismiss();
            }
        });
        dialog.show(getParentFragmentManager(), null);
    }

    @Override
    public void showLoading(int messageId) {
        // While a request runs, the progress bar shows, the clear button hides and submit is
        // disabled.
        binding.progressBar.setVisibility(View.VISIBLE);
        // The clear button is hidden while a request runs.
        binding.down.setVisibility(View.GONE);

        validInputForButton(false);
    }

    @Override
    public void hideLoading(int messageId) {
        // This restores the progress bar, clear button and submit state regardless of what the
        // field holds.
        binding.progressBar.setVisibility(View.GONE);

        binding.down.setVisibility(View.VISIBLE);

        // Re-enables submit and shows the clear button whatever the field currently holds.
        validInputForButton(true);
    }
}
