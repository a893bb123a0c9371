/*
 * Settings screen built from the pref_settings XML and hosted in SettingActivity.
 * onCreatePreferences looks up each preference by its key resource, then initData sets the
 * language summary and listener wires the handlers and prunes the enabled category. Changing the
 * language saves it and, when logged in and online, re-registers notifications before refreshing
 * and restarting the host activity. Subscriptions live in a CompositeDisposable created in
 * onCreate and disposed in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.sylerix.medihome.R;
import com.sylerix.medihome.ui.login.changepassword.ChangePasswordLoginActivity;
import com.sylerix.medihome.ui.setting.SettingActivity;

import app.api.endpoints.ApiServiceImpl;
import app.prefs.AppPreferences;
import app.ui.ToastHelper;
import app.util.AppUtils2;
import app.util.LocaleHelper;

public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    private ListPreference languagePreference;
    /**
     * Cast from getActivity in onCreatePreferences, so any other host activity fails with a
     * ClassCastException.
     */
    private SettingActivity settingActivity;
    private Preference changePasswordPreference, privacyPreference, aboutPreference, helpPreference, overlayPreference, notificationPreference;
    private CheckBoxPreference accountPreference;
    /**
     * Holds the notification re-registration subscription so onDestroy can cancel it.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * The flag is stored under the "language" key; true makes initData disable the language
     * choice.
     */
    public static SettingsFragment newInstance(boolean title) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("language", title);
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run before the findPreference calls, which find only keys present in the inflated
        // XML.
        setPreferencesFromResource(R.xml.pref_settings, rootKey);

        settingActivity = (SettingActivity) getActivity();

        languagePreference = (ListPreference) findPreference(getString(R.string.key_language_pref));
        accountPreference = (CheckBoxPreference) findPreference(getString(R.string.key_account_pref));
        changePasswordPreference = findPreference(getString(R.string.key_change_password_pref));
        privacyPreference = findPreference(getString(R.string.key_privacy_pref));
        aboutPreference = findPreference(getString(R.string.key_about_pref));
        helpPreference = findPreference(getString(R.string.key_help_pref));
        overlayPreference = findPreference(getString(R.string.key_overlay_pref));
        notificationPreference = findPreference(getString(R.string.key_notification_pref));

        // initData and listener use languagePreference, accountPreference and
        // changePasswordPreference without null checks, so those keys must exist in the XML.
        initData();
        listener();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Only an explicit true disables the choice; a fragment created without arguments keeps it
        // enabled.
        if (bundle != null && bundle.containsKey("language") && bundle.getBoolean("language")) {
            languagePreference.setEnabled(false);
        }

        boolean isEnglish = LocaleHelper.isEnglish(getActivity());
        // The summary shows the current saved locale: English, or Vietnamese for anything else.
        languagePreference.setSummary(getString(isEnglish ? R.string.preference_language_english : R.string.preference_language_vietnamese));
    }

    private void listener() {
        languagePreference.setOnPreferenceChangeListener(this);
        changePasswordPreference.setOnPreferenceClickListener(this);

        // When this category exists and the user is logged out, the account checkbox and
        // change-password entry are disabled.
        PreferenceCategory aCategory = (PreferenceCategory) findPreference(getString(R.string.key_account_category_pref));

        if (aCategory != null && !AppPreferences.getInstance().isLoggedIn()) {
            accountPreference.setEnabled(false);
            changePasswordPreference.setEnabled(false);
        }

        PreferenceCategory enabledCategory = (PreferenceCategory) findPreference(getString(R.string.key_enabled_category_pref));
        // Clears the title and removes these five entries; none of them gets this fragment as
        // click listener.
        if (enabledCategory != null) {
            enabledCategory.setTitle("");
            enabledCategory.removePreference(privacyPreference);
            enabledCategory.removePreference(aboutPreference);
            enabledCategory.removePreference(helpPreference);
            enabledCategory.removePreference(overlayPreference);
            enabledCategory.removePreference(notificationPreference);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only language changes are handled; returning false for any other key rejects the change.
        if (preference.getKey().equals(languagePreference.getKey())) {
            // Example: "en" or "EN" selects English; any other value is saved as not English.
            boolean isEnglish = newValue.toString().equalsIgnoreCase("en");
            languagePreference.setSummary(getString(isEnglish ? R.string.preference_language_english : R.string.preference_language_vietnamese));
            LocaleHelper.saveLanguage(getActivity(), isEnglish);

            // The server call happens only with an attached activity, a logged-in user and a
            // network connection; otherwise the activity restarts at once.
            boolean isRefresh = getActivity() != null && AppPreferences.getInstance().isLoggedIn() && AppUtils2.isNetworkConnected(getActivity());

            if (isRefresh) {
                // onErrorComplete turns a failed registration into completion, and results are
                // observed on the main thread where the host activity is touched.
                io.reactivex.disposables.Disposable disposable = new ApiServiceImpl().registerUserNotification()
                        .ignoreElement()
                        .onErrorComplete()
                        .subscribeOn(SchedulersHolder.getNewThreadScheduler())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                                // Runs as the subscription starts, so the theme refresh happens
                                // before the request ends; isAdded skips it once the fragment is
                                // detached.
                                if (isAdded()) {
                                    settingActivity.refreshTheme();
                                }
                            }
                        })
                        .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                // Refreshes language and restarts only while the fragment is still
                                // added; onError below does the same.
                                if (isAdded()) {
                                    settingActivity.refreshLanguage();
                                    restartActivity();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (isAdded()) {
                                    settingActivity.refreshLanguage();
                                    restartActivity();
                                }
                            }
                        });

                // disposables already exists here because onCreate builds it before any preference
                // change can arrive.
                disposables.add(disposable);
            } else {
                restartActivity();
            }
            // Returning true lets the ListPreference keep the new value.
            return true;
        }

        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        String key = preference.getKey();
        // Any exception while building or starting an intent is logged, and the click then reports
        // false.
        try {
            if (key.equals(changePasswordPreference.getKey())) {
                Intent intent = ChangePasswordLoginActivity.newIntent(getContext(), AppPreferences.getInstance().getLoginPhone());
                // Request code 930 is matched in onActivityResult to show the success toast.
                startActivityForResult(intent, 930);
                return true;
            } else if (key.equals(privacyPreference.getKey())) {
                startActivity(AppUtils2.appDetailsSettingsIntent(getContext()));
                return true;
            } else if (key.equals(aboutPreference.getKey())) {
                startActivity(AppUtils2.notificationSettingsIntent(getContext()));
                return true;
            } else if (key.equals(helpPreference.getKey())) {
                startActivity(AppUtils2.batteryOptimizationIntent());
                return true;
            } else if (key.equals(overlayPreference.getKey())) {
                // Code 51426 refreshes the overlay summary on return; 51427 below has no case in
                // onActivityResult.
                startActivityForResult(AppUtils2.overlayPermissionIntent(getContext()), 51426);
                return true;
            } else if (key.equals(notificationPreference.getKey())) {
                startActivityForResult(AppUtils2.miuiPermissionIntent(getContext()), 51427);
                return true;
            }
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 930:
                // The toast appears only when the password screen returns RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    ToastHelper.showSuccessToast(getActivity(), getString(R.string.msg_change_password_success));
                }
                break;
            case 51426:
                // Overlay permission is only queryable from API 23, so older releases ignore this
                // result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //kiểm tra quyền hiển thị trên các ứng dụng khác
                    boolean canDrawOverApps = Settings.canDrawOverlays(getContext());
                    updateOverlaySummary(canDrawOverApps);
                }
                break;
        }
    }

    /**
     * The summary comes from a fresh Settings.canDrawOverlays query; below API 23 nothing changes.
     */
    private void updateOverlaySummary(boolean canDrawOverApps) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        overlayPreference.setSummary(getString(Settings.canDrawOverlays(getContext()) ? R.string.text_has_draw_over_app_permission : R.string.text_no_draw_over_app_permission));
    }

    @Override
    public void onDestroy() {
        // Disposing cancels a pending registration so its callbacks cannot reach a destroyed
        // fragment.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Restart current activity and go back setting screen
     */
    private void restartActivity() {
        // Zero transitions around finish and restart hide the animations, so relaunching with the
        // same intent looks like an in-place reload.
        if (getActivity() != null) {
            getActivity().overridePendingTransition(0, 0);
            getActivity().finish();
            startActivity(getActivity().getIntent());
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void setDivider(Drawable divider) {
        // The passed divider is ignored; the app's divider drawable is always used.
        super.setDivider(ContextCompat.getDrawable(getContext(), R.drawable.divider));
    }

    @Override
    public void setDividerHeight(int height) {
        // The height is always 2 pixels, whatever value is passed.
        super.setDividerHeight(2);
    }
}
