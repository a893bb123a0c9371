/*
 * Fragment base for the app's screens. It implements the view contract mostly by forwarding to its
 * BaseActivity host, which it holds from onAttach to onDetach, but it keeps its own progress
 * dialog built on that activity. It repeats the activity's add and replace helpers and wires the
 * shared toolbar. It can also return an OK result to a target fragment and to the activity before
 * navigating back.
 */
package com.sylerix.medihome.component.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.KeyboardUtils;

import com.sylerix.medihome.R;
import com.widget.ToolbarView;

import unnamed.ProgressDialogHelper;

public abstract class BaseFragment extends Fragment implements BaseContract.View {

    private BaseActivity mActivity;
    /**
     * Separate from the activity's progress dialog, so hideProgress here does not close a dialog
     * opened through the activity, and the reverse holds too.
     */
    private ProgressDialog mProgressDialog;

    protected void add(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment) {
        add(fragmentManager, containerId, fragment, true, true);
    }

    protected void add(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment, boolean addToBackstack) {
        add(fragmentManager, containerId, fragment, addToBackstack, true);
    }

    /**
     * Behaves like the activity's add: a null manager or fragment does nothing, the back stack
     * entry and fade are on by default, and the commit tolerates saved state.
     */
    protected void add(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment, boolean addToBackstack, boolean animation) {
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (animation) {
                fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            }

            fragmentTransaction.add(containerId, fragment);

            if (addToBackstack) {
                fragmentTransaction.addToBackStack(null);
            }

            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void alert(String message) {
        if (mActivity != null) {
            mActivity.alert(message);
        }
    }

    @Override
    public void alert(String title, String message) {
        if (mActivity != null) {
            mActivity.alert(title, message);
        }
    }

    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    public Context getBaseContext() {
        // Uses the attached activity's application context when getContext() returns null.
        return getContext() != null ? getContext() : mActivity.getApplicationContext();
    }

    @Override
    public void hideLoading(int resId) {

    }

    @Override
    public void hideProgress() {
        ProgressDialogHelper.dismiss(mProgressDialog);
    }

    /**
     * Both overloads delegate to KeyboardUtils; the toolbar uses the Activity form before going
     * back.
     */
    public void hideSoftKeyboard(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }

    public void hideSoftKeyboard(View view) {
        KeyboardUtils.hideKeyboard(view);
    }

    protected void initToolbar(View view) {
        initToolbar(view, null);
    }

    /**
     * Expects R.id.toolbar inside the given view. A null or empty title keeps the toolbar's
     * current text.
     */
    protected void initToolbar(View view, String title) {
        ToolbarView toolbar = view.findViewById(R.id.toolbar);
        if (!TextUtils.isEmpty(title)) {
            toolbar.setText(title);
        }
        toolbar.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
            @Override
            public void onClickLeftButton() {
                // Hides the keyboard first so it does not linger over the previous screen, then
                // goes back only while the fragment is attached.
                hideSoftKeyboard(getBaseActivity());
                if (getBaseActivity() != null) {
                    getBaseActivity().onBackPressed();
                }
            }

            @Override
            public void onClickRightButton() {
                showUrgentCallDialog();
            }
        });
    }

    @Override
    public boolean isNetworkConnected() {
        return mActivity != null && mActivity.isNetworkConnected();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
            mActivity.onFragmentAttached();
        }
    }

    /**
     * Requires an attached BaseActivity, because getBaseActivity() returns null after onDetach.
     */
    public void onBackPressed() {
        getBaseActivity().onBackPressed();
    }

    public void onBackTargetFragmentResultOk() {
        onBackTargetFragmentResultOk(null);
    }

    /**
     * An intent is built only when a bundle is given, so otherwise both receivers get null data.
     * The target fragment is called directly with its stored request code. The activity result is
     * set to OK for whoever started the activity, and then the fragment navigates back.
     */
    public void onBackTargetFragmentResultOk(Bundle bundle) {
        Intent intent = null;

        if (bundle != null) {
            intent = new Intent();
            intent.putExtras(bundle);
        }

        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }

        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
        }

        onBackPressed();
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onTokenExpire() {
        if (mActivity != null) {
            mActivity.onTokenExpire();
        }
    }

    protected void replace(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment) {
        replace(fragmentManager, containerId, fragment, true, null);
    }

    protected void replace(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment, boolean addToBackstack) {
        replace(fragmentManager, containerId, fragment, addToBackstack, null);
    }

    /**
     * Unlike the activity's version, there is no shared-element form; a non-empty tag is attached
     * to the replacing fragment.
     */
    protected void replace(FragmentManager fragmentManager, @IdRes int containerId, Fragment fragment, boolean addToBackstack, String tag) {
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (!TextUtils.isEmpty(tag)) {
                fragmentTransaction.replace(containerId, fragment, tag);
            } else {
                fragmentTransaction.replace(containerId, fragment);
            }
            if (addToBackstack) {
                fragmentTransaction.addToBackStack(null);
            }

            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void setTargetFragmentResultOk() {
        setTargetFragmentResultOk(null);
    }

    /**
     * Delivers OK to the target fragment just as onBackTargetFragmentResultOk does, but sets no
     * activity result and stays on screen.
     */
    public void setTargetFragmentResultOk(Bundle bundle) {
        Intent intent = null;

        if (bundle != null) {
            intent = new Intent();
            intent.putExtras(bundle);
        }

        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void showLoading(int resId) {

    }

    @Override
    public void showLoginDialog() {
        if (mActivity != null) {
            mActivity.showLoginDialog();
        }
    }

    @Override
    public void showProgress() {
        // The previous dialog is dismissed first so only one is tracked; the new one is created on
        // the host activity.
        ProgressDialogHelper.dismiss(mProgressDialog);
        mProgressDialog = ProgressDialogHelper.create(mActivity);
    }

    @Override
    public void showProgress(String label, boolean isIndeterminate, boolean cancelable) {
        ProgressDialogHelper.dismiss(mProgressDialog);
        mProgressDialog = ProgressDialogHelper.create(mActivity, label, isIndeterminate, cancelable);
    }

    /**
     * Requires an attached BaseActivity, which reads the hotline number and shows the confirm
     * dialog.
     */
    public void showUrgentCallDialog() {
        getBaseActivity().showUrgentCallDialog();
    }

    public void showUrgentCallDialog(String title) {
        getBaseActivity().showUrgentCallDialog(title);
    }

    @Override
    public void toastError(int candidateLabelId) {
        if (mActivity != null) {
            mActivity.toastError(candidateLabelId);
        }
    }

    @Override
    public void toastError(String candidateLabel) {
        if (mActivity != null) {
            mActivity.toastError(candidateLabel);
        }
    }

    @Override
    public void updateLoading(int resId, String label) {

    }

    @Override
    public void updateProgress(String label) {
        ProgressDialogHelper.updateMessage(mProgressDialog, label);
    }

    /**
     * Host hooks that BaseActivity implements, both as empty methods. onAttach in these bases
     * calls onFragmentAttached.
     */
    public interface Callback {

        void onFragmentAttached();

        void onFragmentDetached(String tag);
    }
}
