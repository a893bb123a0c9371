/*
 * Screen for editing an account profile, backed by a presenter created in onCreate and detached in
 * onDestroy. On the first onCreateView, the fragment reads the Account from its arguments,
 * prefills the form, and wires the listeners. Save collects the trimmed fields and passes them to
 * the presenter, which validates them and calls the update API. On success the presenter calls
 * onAccountUpdated, which publishes the new account and navigates back. The save button style is
 * recomputed from isFormValid whenever the name or date changes.
 */
package profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.data.model.response.Account;
import com.widget.DateView;

import app.binding.EntryFormBinding;
import app.prefs.AppPreferences;
import app.ui.ToastHelper;
import app.util.AppUtils;

import java.util.Calendar;

import unnamed.DateFormatter;

public class ProfileEditFragment extends BaseFragment implements ProfileEditView {

    private EntryFormBinding binding;
    private ProfileEditPresenter<ProfileEditView> presenter;
    private Account account;

    /**
     * Field validation happens in the presenter; this method only blocks offline submissions and
     * gathers the values.
     */
    private void submitProfile() {
        if (!isNetworkConnected()) {
            toastError(R.string.msgNoInternet);
            return;
        }
        String name = binding.nameInput.getText().trim();
        String email = binding.emailInput.getText().trim();
        String dob = binding.dateView.getText().trim();
        String address = binding.addressInput.getText().trim();
        boolean female = binding.femaleRadio.isChecked();
        // invitedBy is carried over unchanged from the loaded account; it is null for a new
        // profile.
        String invitedBy = account != null ? account.getInvitedBy() : null;

        presenter.updateProfile(name, address, dob, email, female, invitedBy);
    }

    /**
     * Only date of birth and name are required; address and email may be empty.
     */
    private boolean isFormValid() {
        if (TextUtils.isEmpty(binding.dateView.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(binding.nameInput.getText())) {
            return false;
        }
        return true;
    }

    private void updateSubmitButton() {
        AppUtils.styleButton(getBaseContext(), binding.saveButton, isFormValid());
    }

    private void initData() {
        binding.nameInput.getEditText().setSingleLine();
        binding.addressInput.getEditText().setSingleLine();
        // Restricts the selectable birth date to the range from 1920 up to the current moment.
        binding.dateView.setMinDate(1920, 0, 1);
        binding.dateView.setMaxDate(Calendar.getInstance());
        // A new profile defaults to femaleRadio (the male choice), and the button style is left as
        // it is until the first edit.
        if (account == null) {
            binding.femaleRadio.setChecked(true);
        } else {
            // The phone field is shown from the saved login phone and is never sent back in
            // submitProfile.
            binding.phoneInput.setText(AppPreferences.getInstance().getLoginPhone());
            binding.nameInput.setText(AppUtils.nullToEmpty(account.getDisplayName()));
            binding.emailInput.setText(AppUtils.nullToEmpty(account.getEmail()));
            binding.addressInput.setText(AppUtils.nullToEmpty(account.getAddress()));
            {
                // An empty stored date of birth leaves the date view blank, which keeps
                // isFormValid false. A stored "1990-05-17" is shown as "17/05/1990".
                if (!TextUtils.isEmpty(account.getDob())) {
                    // Update Date of Birth
                    binding.dateView.setText(DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", account.getDob()));
                }
            }

            // A true isGender, or an empty display name, selects femaleRadio; otherwise maleRadio
            // is selected.
            RadioButton radioButton = account.isGender() || TextUtils.isEmpty(account.getDisplayName()) ? binding.femaleRadio : binding.maleRadio;
            radioButton.setChecked(true);

            // Prefilled name and date may already satisfy isFormValid, so the style is applied
            // immediately.
            updateSubmitButton();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void listener() {
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitProfile();
            }
        });

        binding.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard(getBaseActivity());
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // after the keyboard is hidden.
                return false;
            }
        });

        // Only name and date changes restyle the button, matching the two checks in isFormValid.
        binding.nameInput.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        binding.dateView.setOnChooseDateListener(new DateView.OnChooseDateListener() {
            @Override
            public void onChooseDate(int year, int month, int dayOfMonth) {
                updateSubmitButton();
            }
        });
    }

    private void receive() {
        Bundle args = getArguments();
        if (args != null) {
            // Without this key, account stays null, and initData treats the screen as a new
            // profile.
            if (args.containsKey("KEY_ITEM")) {
                account = (Account) args.getSerializable("KEY_ITEM");
            }
        }
    }

    /**
     * A null account is stored as well; receive then reads it back as null, which gives the
     * new-profile form.
     */
    public static ProfileEditFragment newInstance(Account account) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_ITEM", account);
        ProfileEditFragment fragment = new ProfileEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The updated account is published two ways before leaving: as the activity result extra under
     * KEY_ITEM, and as a fragment result under the request key. Either kind of host can then pick
     * it up.
     */
    @Override
    public void onAccountUpdated(Account account) {
        hideSoftKeyboard(getBaseActivity());
        ToastHelper.showSuccessToast(getBaseContext(), getString(R.string.updateSuccessFully));
        Intent intent = getBaseActivity().getIntent();
        intent.putExtra("KEY_ITEM", account);
        getBaseActivity().setResult(Activity.RESULT_OK, intent);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ITEM", account);
        getParentFragmentManager().setFragmentResult("REQUEST_KEY_ACCOUNT_UPDATED_SUCCESS", bundle);
        onBackPressed();
    }

    // ================== Life Cycle ================== //

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter lives as long as the fragment instance, not its view, so it spans view
        // recreation.
        presenter = new ProfileEditPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept across view recreation, so setup runs only once. Listeners are not
        // added twice, and on-screen edits are not overwritten by the account values.
        if (binding == null) {
            binding = EntryFormBinding.inflate(inflater, container, false);

            initToolbar(binding.getRoot());

            receive();
            initData();
            listener();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // After detaching, the presenter's callbacks skip the view because they check
        // isViewAttached first.
        presenter.onDetach();
        super.onDestroy();
    }

}
