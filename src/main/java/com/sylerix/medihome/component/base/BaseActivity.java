/*
 * Shared base for the app's activities. It implements the view contract that presenters call:
 * alerts, confirm dialogs, toasts and a single tracked progress dialog. It also provides helpers
 * that add or replace fragments. BaseFragment, BaseDialog and BaseBottomSheet keep a reference to
 * this activity from onAttach and forward most contract calls to it, so the dialogs and toasts
 * raised here serve the whole screen. The context is wrapped for locale and view inflation before
 * anything else runs, and an expired token ends in an app restart.
 */
package com.sylerix.medihome.component.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.prefs.AppPreferences;
import app.ui.ToastHelper;
import app.util.AppUtils2;
import app.util.LocaleHelper;

import com.sylerix.medihome.MyApplication;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.ui.login.LoginActivity;
import com.widget.ToolbarView;

import unnamed.ProgressDialogHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements BaseContract.View, BaseFragment.Callback {

    /**
     * The one progress dialog this activity tracks. Each showProgress dismisses the previous one
     * before replacing it, and hideProgress and updateProgress act on whatever is stored here.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Defaults to adding a back stack entry and the fade animation, delegating to the
     * five-argument form.
     */
    protected void add(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment) {
        add(fragmentManager, containerId, fragment, true, true);
    }

    protected void add(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment, boolean addToBackstack) {
        add(fragmentManager, containerId, fragment, addToBackstack, true);
    }

    /**
     * Does nothing when the manager or the fragment is null. The fragment is added on top of what
     * the container already holds rather than swapping it out, so earlier fragments stay alive
     * underneath.
     */
    protected void add(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment, boolean addToBackstack, boolean animation) {
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (animation) {
                fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            }

            fragmentTransaction.add(containerId, fragment);

            if (addToBackstack) {
                // The entry is pushed with a null name, so it can only be popped by order, not by
                // name.
                fragmentTransaction.addToBackStack(null);
            }

            // Commits even after the activity state has been saved, avoiding an
            // IllegalStateException. The cost is that the transaction may be lost if the activity
            // is recreated.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void alert(String message) {
        // The one-argument form supplies the generic notify title.
        alert(getString(R.string.title_notify), message);
    }

    @Override
    public void alert(String title, String message) {
        AlertDialog dialog = AlertDialog.newInstance(title, message);
        // Tapping outside or pressing back dismisses the dialog, and its single button only
        // dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog fragmentDialog) {
                fragmentDialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale wrapper is applied first and ViewPump wraps the localized context, so
        // inflation interception sees the chosen locale. applyLocale then runs on the activity
        // itself.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleHelper.wrapContext(newBase)));
        LocaleHelper.applyLocale(this);
    }

    @Override
    public void hideLoading(int resId) {

    }

    @Override
    public void hideProgress() {
        ProgressDialogHelper.dismiss(mProgressDialog);
    }

    /**
     * Requires the layout to contain a ToolbarView with id toolbar. The left button goes back, and
     * the right button opens the hotline call dialog.
     */
    protected void initToolbar() {
        ToolbarView toolbar = findViewById(R.id.toolbar);
        toolbar.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
            @Override
            public void onClickLeftButton() {
                onBackPressed();
            }

            @Override
            public void onClickRightButton() {
                showUrgentCallDialog();
            }
        });
    }

    @Override
    public boolean isNetworkConnected() {
        return AppUtils2.isNetworkConnected(getApplicationContext());
    }

    @Override
    public void onFragmentAttached() {

    }

    @Override
    public void onFragmentDetached(String tag) {

    }

    @Override
    public void onTokenExpire() {
        // The dialog cannot be cancelled by an outside touch or by back, so its button is the only
        // way out, and that button restarts the app through the application context.
        AlertDialog dialog = AlertDialog.newInstance(getString(R.string.error_common_alert_title),
                getString(R.string.error_token_expire));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog fragmentDialog) {
                AppUtils2.restartApp(MyApplication.getAppContext());
                fragmentDialog.dismiss();
            }
        });

        // If showing the dialog throws, the same title and message appear as a short toast in the
        // form "title. message", and the app restarts at once.
        try {
            dialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),
                    String.format("%s. %s", getString(R.string.error_common_alert_title),
                            getString(R.string.error_token_expire)), Toast.LENGTH_SHORT).show();
            AppUtils2.restartApp(MyApplication.getAppContext());
        }
    }

    protected void replace(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment) {
        replace(fragmentManager, containerId, fragment, true, null);
    }

    protected void replace(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment, boolean addToBackstack) {
        replace(fragmentManager, containerId, fragment, addToBackstack, null);
    }

    /**
     * Routes to the full form with no shared elements, so the fade animation applies.
     */
    protected void replace(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment, boolean addToBackstack, String tag) {
        replace(fragmentManager, containerId, fragment, addToBackstack, tag, null);
    }

    /**
     * Does nothing when the manager or the fragment is null. The fade is set only when there are
     * no shared elements, so a shared-element transition is not mixed with it. A non-empty tag
     * lets the fragment be found later by that tag; a null or empty tag replaces untagged.
     */
    protected void replace(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment, boolean addToBackstack, String tag, Pair<View, String>[] elements) {
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (elements == null || elements.length == 0) {
                fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            }
            if (!TextUtils.isEmpty(tag)) {
                fragmentTransaction.replace(containerId, fragment, tag);
            } else {
                fragmentTransaction.replace(containerId, fragment);
            }
            if (addToBackstack) {
                fragmentTransaction.addToBackStack(null);
            }

            // Null pairs, and pairs with a null view or a null name, are skipped. For example,
            // given two pairs where one has a null view, only the other is registered.
            if (elements != null && elements.length > 0) {
                for (Pair element : elements) {
                    if (element != null) {
                        View view = (View) element.first;
                        String transitionName = (String) element.second;
                        if (view != null && transitionName != null) {
                            fragmentTransaction.addSharedElement(view, transitionName);
                        }
                    }
                }
            }

            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    protected void replace(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment, Pair<View, String>[] elements) {
        replace(fragmentManager, containerId, fragment, true, null, elements);
    }

    public void setupWindowAnimations() {
        // Inflates the slide-right transition from resources and sets it as this window's enter
        // transition.
        Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.activity_slide_right);

        getWindow().setEnterTransition(transition);
    }

    @Override
    public void showLoading(int resId) {

    }

    @Override
    public void showLoginDialog() {
        // A cancelable prompt. Confirming starts LoginActivity for a result with request code 900,
        // so the outcome arrives in this activity's onActivityResult under that code.
        ConfirmDialog dialog = ConfirmDialog.newInstance(R.string.button_login_text,
                R.string.error_token_expire);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog fragmentDialog) {
                fragmentDialog.cancel();
            }

            @Override
            public void onPositiveButtonClick(Dialog fragmentDialog) {
                startActivityForResult(LoginActivity.newIntent(getApplicationContext()), 900);
                fragmentDialog.cancel();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showProgress() {
        // Dismissing first keeps at most one dialog tracked; otherwise a second call would
        // overwrite the reference and the first dialog could no longer be hidden.
        ProgressDialogHelper.dismiss(mProgressDialog);
        mProgressDialog = ProgressDialogHelper.create(this);
    }

    @Override
    public void showProgress(String label, boolean isIndeterminate, boolean cancelable) {
        ProgressDialogHelper.dismiss(mProgressDialog);
        mProgressDialog = ProgressDialogHelper.create(this, label, isIndeterminate, cancelable);
    }

    public void showUrgentCallDialog() {
        showUrgentCallDialog(getString(R.string.title_urgent_call_to_staff));
    }

    public void showUrgentCallDialog(String title) {
        // Reads the hotline number from preferences under the APP_HOTLINE key. When it is missing
        // or empty, an error toast is shown instead of the dialog.
        final String phone = AppPreferences.getInstance().getArticleLink("APP_HOTLINE");
        if (TextUtils.isEmpty(phone)) {
            toastError(R.string.error_fetch_hotline);
            return;
        }
        ConfirmDialog dialog = ConfirmDialog.newInstance(title,
                String.format(getString(R.string.confirm_make_call), phone));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog fragmentDialog) {
                fragmentDialog.cancel();
            }

            @Override
            public void onPositiveButtonClick(Dialog fragmentDialog) {
                // The phone variable is final so the anonymous listener can capture it, and
                // dialing uses the activity as its context.
                AppUtils2.dialPhone(BaseActivity.this, phone);
                fragmentDialog.cancel();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void toastError(@StringRes int candidateLabelId) {
        toastError(getString(candidateLabelId));
    }

    @Override
    public void toastError(String message) {
        // Null messages are dropped silently. The resource-id overload resolves its string and
        // ends up here.
        if (message != null) {
            ToastHelper.showDefaultToast(getApplicationContext(), message);
        }
    }

    @Override
    public void updateLoading(int resId, String label) {

    }

    @Override
    public void updateProgress(String label) {
        ProgressDialogHelper.updateMessage(mProgressDialog, label);
    }
}
