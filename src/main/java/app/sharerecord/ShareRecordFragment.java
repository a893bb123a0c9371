/*
 * Lets the user look up another account by phone number and share a patient record with it. Submit
 * runs a lookup through ShareRecordPresenter; a found account is shown in a confirm dialog whose
 * positive button shares the record, and a finished share shows a success dialog that posts a
 * fragment result and goes back. The requesting and coolingDown flags, set around each lookup and
 * cleared by a 1500 ms timer, stop a second lookup from starting too soon. Timers live in a
 * CompositeDisposable that is cleared with the view and disposed with the fragment.
 */
package app.sharerecord;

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

import app.binding.SearchToolbarBinding;
import app.prefs.AppPreferences;
import app.ui.ToastHelper;
import app.util.AppUtils;
import app.util.CacheUtils;
import app.util.KeyboardUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.data.model.UserAccount;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.widget.ToolbarView;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;

import java.util.concurrent.TimeUnit;

import unnamed.SchedulersHolder;

public class ShareRecordFragment extends BaseFragment implements ShareRecordView, View.OnClickListener {

    private ShareRecordPresenter<ShareRecordView> presenter;

    private CompositeDisposable disposables;

    /**
     * The record to share, read from the KEY_PATIENT_RECORD argument; shareRecord sends its id.
     */
    private PatientRecord patientRecord;

    private SearchToolbarBinding binding;

    /**
     * Blocks a second lookup while one is pending. It is reset in setReadyCheckingStatus,
     * 1500 ms after a lookup callback arrives, or in onDestroyView if that wait is cut short.
     */
    private boolean requesting = false;

    /** True while the cool-down timer of setReadyCheckingStatus is pending. */
    private boolean coolingDown = false;

    /** The phone number sent with the pending or last lookup. */
    private String requestedPhone;

    public static ShareRecordFragment newInstance(PatientRecord patientRecord) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_PATIENT_RECORD", patientRecord);
        ShareRecordFragment fragment = new ShareRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends a lookup only when online, when the number differs from the stored login phone by
     * exact string comparison, and when none is pending. Taps made while requesting is true are
     * dropped with no message.
     */
    private void getUserPhoneNumber(String phoneNumber) {
        if (!isNetworkConnected()) {
            toastError(R.string.text_connection_error);
            return;
        }
        String loginPhone = AppPreferences.getInstance().getLoginPhone();
        if (phoneNumber.equals(loginPhone)) {
            ToastHelper.showWarningToast(getBaseContext(), getString(R.string.alert_share_account_error));
            return;
        }
        if (!requesting) {
            requesting = true;
            requestedPhone = phoneNumber;
            presenter.getUserPhoneNumber(phoneNumber);
        }
    }

    /**
     * Creates the disposable container, styles the submit button off for the empty input, and
     * opens the keyboard after 500 ms; isAdded is checked because the fragment may be gone by
     * then.
     */
    private void initData() {
        disposables = new CompositeDisposable();
        validInputForButton(false);

        Disposable disposable = Completable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulersHolder.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isAdded()) {
                            KeyboardUtils.showKeyboard(getBaseActivity(), binding.searchInput);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
        disposables.add(disposable);
    }

    private void listener() {
        binding.toolbar.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
            @Override
            public void onClickLeftButton() {
                onBackPressed();
            }

            @Override
            public void onClickRightButton() {
                showUrgentCallDialog();
            }
        });
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Button style and the clear button follow whether the raw text is empty, so a
                // field of only spaces still counts as input, though submit trims it and sends
                // nothing.
                String currentValue = s.toString();
                boolean shouldEnable = !currentValue.isEmpty();
                validInputForButton(shouldEnable);
                binding.backButton.setVisibility(shouldEnable ? View.VISIBLE : View.GONE);
            }
        });
        binding.backButton.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
    }

    private void receive() {
        patientRecord = CacheUtils.getSerializableExtra(getArguments(), "KEY_PATIENT_RECORD", PatientRecord.class);
    }

    /**
     * Begins the cool-down after a lookup answer. For 1500 ms requesting stays true so repeated
     * submits are ignored; then the flag clears and the button is styled on. Both exits clear
     * coolingDown, so onDestroyView can tell whether the timer was cut short.
     */
    private void setReadyCheckingStatus() {
        coolingDown = true;
        Disposable disposable = Completable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulersHolder.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        coolingDown = false;
                        if (isAdded()) {
                            requesting = false;
                            validInputForButton(true);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        coolingDown = false;
                        if (isAdded()) {
                            requesting = false;
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Only restyles the submit button through AppUtils; loading, text changes and the cool-down
     * all go through it.
     */
    private void validInputForButton(boolean shouldEnable) {
        AppUtils.styleButton(getBaseContext(), binding.submitButton, shouldEnable);
    }

    /**
     * Loading callback that hides the toolbar spinner and styles the button on again, whatever the
     * cool-down state.
     */
    @Override
    public void hideLoading(int type) {
        binding.toolbar.hideLoading();
        validInputForButton(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are compared with the binding's own views, so the handler follows whatever ids the
        // layout assigns.
        if (id == binding.backButton.getId()) {
            // Clearing the text also fires afterTextChanged, which hides this button; the keyboard
            // is reopened for a new number.
            binding.searchInput.setText("");
            validInputForButton(false);
            KeyboardUtils.showKeyboard(getBaseActivity(), binding.searchInput);
        } else if (id == binding.submitButton.getId()) {
            // Input of only whitespace trims to empty and sends nothing.
            String phoneNumber = binding.searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                return;
            }
            getUserPhoneNumber(phoneNumber);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached for the whole fragment life and detached in onDestroy, before
        // the disposables are disposed.
        presenter = new ShareRecordPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = SearchToolbarBinding.inflate(inflater, container, false);
            receive();
            initData();
            listener();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
        // Unlike clear, dispose leaves the container refusing anything added later, which fits the
        // fragment's final teardown.
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear cancels pending timers but keeps the container usable, because initData does not
        // run again when the view is recreated from the kept binding.
        disposables.clear();
        if (coolingDown) {
            coolingDown = false;
            requesting = false;
        }
    }

    /**
     * A not-found answer still starts the cool-down before the alert, so the same number cannot be
     * sent again at once.
     */
    @Override
    public void onGetUserPhoneNumberError() {
        setReadyCheckingStatus();
        alert(getString(R.string.alert_share_account_not_found));
    }

    @Override
    public void onGetUserPhoneNumberSuccess(UserAccount userAccount) {
        setReadyCheckingStatus();
        // The phone is the one sent with the lookup, so edits made during the lookup do not
        // change what is shown and shared.
        String phone = requestedPhone;
        String content = String.format(getString(R.string.alert_share_account_understand), phone);
        // If the profile is missing or its display name is empty, the text shows only the phone; a
        // null name is then passed on to shareRecord.
        String name = userAccount.getUserProfiles() != null ? userAccount.getUserProfiles().getDisplayName() : null;
        if (!TextUtils.isEmpty(name)) {
            content = content + " - " + name;
        }
        ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.button_confirm), content,
                getString(R.string.button_agree), getString(R.string.button_close));
        String finalName = name;
        dialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                // When offline, the dialog stays open after the toast so the user can try again.
                if (!isNetworkConnected()) {
                    toastError(R.string.text_connection_error);
                    return;
                }
                presenter.shareRecord(patientRecord.getId(), phone, finalName);
                dialog.dismiss();
            }
        });
        dialog.show(getParentFragmentManager(), null);
    }

    @Override
    public void onShareToSuccess(String name) {
        // The success text uses the current trimmed search text, joined with the name when one was
        // passed back from the share.
        String title = getString(R.string.title_success);
        String phone = binding.searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            phone = phone + " - " + name;
        }
        String content = String.format(getString(R.string.alert_share_success), phone);
        AlertDialog dialog = AlertDialog.newSuccessInstance(getBaseContext(), title, content);
        // The dialog can only be left through its button, and that button posts the empty
        // REQUEST_KEY_SHARE_TO result before going back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                Bundle bundle = new Bundle();
                getParentFragmentManager().setFragmentResult("REQUEST_KEY_SHARE_TO", bundle);
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.show(getParentFragmentManager(), null);
    }

    /**
     * Counterpart of hideLoading that shows the toolbar spinner and styles the button off while a
     * request runs.
     */
    @Override
    public void showLoading(int type) {
        binding.toolbar.showLoading();
        validInputForButton(false);
    }
}
