/*
 * Shows the user's profile header and a menu of account, record, help, settings and logout
 * actions, and sends each tap to another screen or dialog. The view is inflated once and kept in
 * binding, so initData and listener run only on the first onCreateView. The account is fetched on
 * each view creation until one arrives through showAccount. Fetches and logout go through the
 * presenter, which calls back showAccount, hideLoading or onLogoutSuccess. Screens opened for a
 * result return through onActivityResult, keyed by request code 700, 710, 1000 or 1909.
 */
package app.account;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.LienLacBottomSheet;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Account;
import com.sylerix.medihome.data.model.response.drbinh.Image;
import com.sylerix.medihome.ui.account.AccountActivity;
import com.sylerix.medihome.ui.common.hoso.HoSoActivity;
import com.sylerix.medihome.ui.common.webview.WebViewActivity;
import com.sylerix.medihome.ui.home.MainActivity;
import com.sylerix.medihome.ui.login.LoginActivity;
import com.sylerix.medihome.ui.quanlyhoso.QuanLyHoSoActivity;
import com.sylerix.medihome.ui.reminder.ReminderActivity;
import com.sylerix.medihome.ui.setting.SettingActivity;

import app.binding.ProfileBinding2;
import app.prefs.AppPreferences;
import app.util.AppUtils2;
import app.util.LocaleHelper;
import app.util.TransitionUtils;

import unnamed.AppLogger;
import unnamed.DateFormatter;
import unnamed.PlaceholderUtils;

/**
 * Acts as the ProfileView for its presenter, as the click handler for every view registered in
 * listener, and as the refresh handler for the swipe layout.
 */
public class ProfileFragment extends BaseFragment implements ProfileView,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created on the first onCreateView and kept afterwards, so the same views and listeners are
     * reused when the view is recreated.
     */
    private ProfileBinding2 binding;
    /**
     * Host activity, cast in onCreateView and used for transitions, the login dialog and restarts,
     * so the fragment must be hosted by MainActivity.
     */
    private MainActivity mainActivity;
    private ProfilePresenter<ProfileView> presenter;

    /**
     * Snapshot of LocaleHelper.isDefaultLocale taken just before Settings opens; onActivityResult
     * compares it with the current value to detect a change.
     */
    private boolean loggedIn;

    /**
     * Last account shown; it is handed to the account editor so the editor opens with current
     * data, and it is null before the first fetch.
     */
    private Account account;

    /**
     * Set once showAccount runs, after which onCreateView skips its automatic fetch;
     * pull-to-refresh still fetches.
     */
    private boolean accountLoaded = false;

    private void openLogin() {
        // Started on the host activity with request code 900, so the result arrives in the
        // activity's onActivityResult rather than in this fragment's switch.
        getBaseActivity().startActivityForResult(LoginActivity.newIntent(getContext()), 900);
    }

    /**
     * Fills the header from an account and falls back field by field when the response or a field
     * is missing: the name becomes the stored login phone, the birth date becomes "---" and the
     * avatar becomes the default icon.
     */
    private void bindAccount(Account response) {
        if (response != null && !TextUtils.isEmpty(response.getDisplayName())) {
            binding.text3.setText(response.getDisplayName());
        } else {
            binding.text3.setText(AppPreferences.getInstance().getLoginPhone());
        }
        if (response != null && !TextUtils.isEmpty(response.getDob())) {
            // Turns the server date into day-first form, for example 1990-05-21 into 21/05/1990.
            binding.text1.setText(DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", response.getDob()));
        } else {
            binding.text1.setText("---");
        }

        String avatarUrl = null;
        if (response != null && response.getAvatar() != null
                && !response.getAvatar().isEmpty()) {
            // Only the first image in the avatar list is shown.
            Image image = response.getAvatar().get(0);
            avatarUrl = image.getLink();
        }
        if (avatarUrl != null) {
            // Glide shows the placeholder while loading and the default avatar if the link fails
            // to load.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(PlaceholderUtils.getPlaceholder(getBaseContext()))
                    .error(R.drawable.ic_user_profile_avatar);
            Glide.with(getBaseContext())
                    .load(avatarUrl)
                    .apply(requestOptions)
                    .into(binding.avatar);
        } else {
            binding.avatar.setImageResource(R.drawable.ic_user_profile_avatar);
        }
    }

    /**
     * Fetches the account only when online and logged in. The two other paths stop the refresh
     * spinner here, while the presenter path leaves that to hideLoading.
     */
    private void getData() {
        if (!isNetworkConnected()) {
            binding.swipeRefresh.setRefreshing(false);
            toastError(R.string.network_not_connect);
            return;
        }
        if (AppPreferences.getInstance().isLoggedIn()) {
            presenter.loadAccount();
        } else {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment ProfileFragment.
     */
    public static ProfileFragment newInstance() {
        Bundle args = new Bundle();
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets up the header from the stored login state before any fetch, so the screen has content
     * while the account loads.
     */
    private void initData() {
        // Sizes the divider to the status bar height so the header content sits below the status
        // bar.
        binding.divider.getLayoutParams().height = PlaceholderUtils.getStatusBarHeight(getBaseContext());
        if (AppPreferences.getInstance().isLoggedIn()) {
            // When logged in, text2 is hidden, and the header shows the login phone and a
            // placeholder date until bindAccount replaces them; the logout button is shown.
            binding.text2.setVisibility(View.GONE);
            binding.text2.setText(R.string.label_bien_tap_ho_so);
            binding.text3.setText(AppPreferences.getInstance().getLoginPhone());
            binding.text1.setText("---");
            binding.iconButton4.setVisibility(View.VISIBLE);
        } else {
            // When logged out, text2 becomes the visible login prompt and the logout button is
            // hidden.
            binding.text2.setVisibility(View.VISIBLE);
            binding.text3.setText(R.string.ng_d_kh_ch);
            binding.text1.setText(R.string.tap_to_login_hint);
            binding.text2.setText(R.string.label_dang_nhap);
            binding.iconButton4.setVisibility(View.GONE);
        }
        PlaceholderUtils.setupRefreshLayout(getBaseActivity(), binding.swipeRefresh);
        // Builds the version line from the version label and the version name joined by ": ".
        String appVersionEntity = String.format("%s: %s",
                getString(R.string.label_phien_ban),
                AppUtils2.getVersionName());
        binding.text4.setText(appVersionEntity);
    }

    /**
     * Sends taps on the menu views and the content layout to onClick, and swipe gestures to
     * onRefresh.
     */
    private void listener() {
        binding.text2.setOnClickListener(this);
        binding.iconButton4.setOnClickListener(this);
        binding.iconButton5.setOnClickListener(this);
        binding.iconButton6.setOnClickListener(this);
        binding.iconButton10.setOnClickListener(this);
        binding.iconButton1.setOnClickListener(this);
        binding.iconButton9.setOnClickListener(this);
        binding.iconButton2.setOnClickListener(this);
        binding.iconButton7.setOnClickListener(this);
        binding.iconButton3.setOnClickListener(this);
        binding.iconButton8.setOnClickListener(this);
        binding.contentLayout.setOnClickListener(this);
        binding.swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void showAccount(Account account) {
        accountLoaded = true;
        this.account = account;
        bindAccount(account);
    }

    @Override
    public void showLoading(int message) {

    }

    @Override
    public void hideLoading(int message) {
        binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onLogoutSuccess() {
        getBaseActivity().finish();
        mainActivity.overridePendingTransition(0, 0);
        startActivity(MainActivity.newIntent(getContext()));
        mainActivity.overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 700:
            case 710:
                // Restart the home screen when the setting changed while away
                if (loggedIn != LocaleHelper.isDefaultLocale(getBaseContext())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_SCREEN", "KEY_SCREEN_OTHER");
                    AppUtils2.restartActivity(mainActivity, bundle);
                }
                break;
            // Result of the account editor: an Account returned under KEY_ITEM is bound directly
            // with no network call, and an OK result without one triggers a fresh fetch.
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Account account = (Account) data.getSerializableExtra("KEY_ITEM");
                        if (account != null) {
                            AppLogger.log(account);
                            this.account = account;
                            bindAccount(account);
                        } else {
                            AppLogger.log("no account");
                            getData();
                        }
                    }
                }
                break;
            // Result of the record screen: a chosen PatientRecord is opened in QuanLyHoSoActivity.
            case 1909:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null
                            && data.hasExtra("KEY_PATIENT_RECORD")) {
                        PatientRecord patientRecord = (PatientRecord)
                                data.getSerializableExtra("KEY_PATIENT_RECORD");
                        startActivity(QuanLyHoSoActivity.createIntent(getBaseContext(), patientRecord));
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        DialogFragment dialog;
        String url;
        switch (v.getId()) {
            case R.id.row_five:
            case R.id.text2:
                if (AppPreferences.getInstance().isLoggedIn()) {
                    // Pairs the avatar, name and birth date with shared transition names so they
                    // animate into the account screen.
                    Bundle transitionData = TransitionUtils.makeSceneTransitionOptions(mainActivity,
                            new Pair<>(binding.avatar, mainActivity.getString(R.string.transition_ic_user_profile_avatar)),
                            new Pair<>(binding.text3, mainActivity.getString(R.string.transition_name_tx)),
                            new Pair<>(binding.text1, mainActivity.getString(R.string.transition_dob_tx)));
                    startActivityForResult(AccountActivity.newIntent(getBaseContext(), account),
                            1000, transitionData);
                } else {
                    openLogin();
                }
                break;
            case R.id.icon_button5:
                if (AppPreferences.getInstance().isLoggedIn()) {
                    startActivityForResult(HoSoActivity.newIntent(getBaseContext()), 1909);
                } else {
                    mainActivity.showLoginDialog();
                }
                break;
            case R.id.icon_button2:
                // Help pages take their links from stored preferences by key, and a tap does
                // nothing when the link is empty.
                url = AppPreferences.getInstance().getArticleLink("WEB_HUONG_DAN_SU_DUNG");
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.start(getBaseActivity(),
                            false,
                            getString(R.string.text_hdsd),
                            url);
                }
                break;
            case R.id.icon_button1:
                url = AppPreferences.getInstance().getArticleLink("WEB_FAQ");
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.start(getBaseActivity(),
                            false,
                            getString(R.string.label_cau_hoi_thuong_gap),
                            url);
                }
                break;
            case R.id.icon_button10:
                url = AppPreferences.getInstance().getArticleLink("WEB_DIEU_KHOAN");
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.start(getBaseActivity(),
                            false,
                            getString(R.string.text_dieu_khoan),
                            url);
                }
                break;
            case R.id.icon_button3:
                url = AppPreferences.getInstance().getArticleLink("WEB_GIOI_THIEU");
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.start(getBaseActivity(),
                            false,
                            getString(R.string.label_gioi_thieu),
                            url);
                }
                break;
            case R.id.icon_button8:
                AppUtils2.openAppStore(getBaseActivity(), getBaseContext().getPackageName());
                break;
            case R.id.icon_button7:
                // Shows LienLacBottomSheet without a tag.
                dialog = LienLacBottomSheet.newInstance();
                dialog.show(getParentFragmentManager(), null);
                break;
            case R.id.icon_button4:
                // Logout is offered only when online; otherwise an alert reports the missing
                // network. Confirming runs presenter.logout2, which ends in onLogoutSuccess.
                if (isNetworkConnected()) {
                    dialog = ConfirmDialog
                            .newInstance(R.string.warning_dang_xuat,
                                    R.string.label_khong);
                    ((ConfirmDialog) dialog).setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public void onNegativeButtonClick(Dialog dialog) {
                            dialog.cancel();
                        }

                        @Override
                        public void onPositiveButtonClick(Dialog dialog) {
                            presenter.logout2(getContext());
                            dialog.cancel();
                        }
                    });
                    dialog.show(getParentFragmentManager(), null);
                } else {
                    alert(getString(R.string.network_not_connect));
                }
                break;
            case R.id.icon_button9:
                // Taken before leaving so the 710 result can tell whether the locale changed in
                // Settings.
                loggedIn = LocaleHelper.isDefaultLocale(getBaseContext());
                startActivityForResult(SettingActivity.newIntent(getContext()),
                        710,
                        ActivityOptions.makeSceneTransitionAnimation(
                                getActivity()).toBundle());
                break;
            case R.id.icon_button6:
                // Reminders are opened without a result, so nothing here is refreshed on return.
                startActivity(ReminderActivity.newIntent(getBaseContext()),
                        ActivityOptions.makeSceneTransitionAnimation(
                                getActivity()).toBundle());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ProfilePresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and wires the view only on the first call; later calls reuse binding, so the
        // login-state labels from initData are not rebuilt on return.
        if (binding == null) {
            binding = ProfileBinding2.inflate(inflater, container, false);
            mainActivity = (MainActivity) getActivity();
            initData();
            listener();
        }
        // Fetches on each view creation until an account has been shown.
        if (!accountLoaded) {
            getData();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears the presenter while the view goes away, before the superclass tears it down; the
        // presenter stays attached until onDestroy.
        presenter.clear();
        super.onDestroyView();
        hideProgress();
    }

    @Override
    public void onRefresh() {
        binding.swipeRefresh.setRefreshing(true);
        getData();
    }

    public void scrollToTop() {
        // The isAdded check skips the scroll when the fragment is not attached.
        if (isAdded()) {
            binding.scrollView.smoothScrollTo(0, 0);
        }
    }
}
