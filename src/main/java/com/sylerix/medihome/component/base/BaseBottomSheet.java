/*
 * Bottom-sheet base that meets the view contract by forwarding each call to the BaseActivity it is
 * attached to. The reference is set in onAttach only when the host is a BaseActivity and is
 * cleared in onDetach. Calls made while detached, or under another kind of host, are therefore
 * ignored, and isNetworkConnected reports false.
 */
package com.sylerix.medihome.component.base;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomSheet extends BottomSheetDialogFragment implements BaseContract.View {

    private BaseActivity mActivity;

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
        // Falls back to the attached activity's application context when getContext() returns
        // null.
        return getContext() != null ? getContext() : mActivity.getApplicationContext();
    }

    @Override
    public void hideLoading(int resId) {

    }

    @Override
    public void hideProgress() {
        if (mActivity != null) {
            mActivity.hideProgress();
        }
    }

    @Override
    public boolean isNetworkConnected() {
        return mActivity != null && mActivity.isNetworkConnected();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Tells the activity about the attach through its Callback hook.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
            mActivity.onFragmentAttached();
        }
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach so forwarding stops as soon as the sheet leaves its host.
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onTokenExpire() {
        if (mActivity != null) {
            mActivity.onTokenExpire();
        }
    }

    @Override
    public void showLoading(int resId) {
       if (mActivity != null) {
           mActivity.showLoading(resId);
       }
    }

    @Override
    public void showLoginDialog() {
        if (mActivity != null) {
            mActivity.showLoginDialog();
        }
    }

    @Override
    public void showProgress() {
        if (mActivity != null) {
            mActivity.showProgress();
        }
    }

    @Override
    public void showProgress(String label, boolean isIndeterminate, boolean cancelable) {
        if (mActivity != null) {
            mActivity.showProgress(label, isIndeterminate, cancelable);
        }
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
        if (mActivity != null) {
            mActivity.updateProgress(label);
        }
    }
}
