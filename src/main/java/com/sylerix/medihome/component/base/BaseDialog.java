/*
 * Dialog-fragment base that forwards view-contract calls to its BaseActivity host, as the
 * bottom-sheet base does, and also controls how the dialog window looks. Three values set through
 * setters pick the window animation, whether outside taps cancel, and whether the window fills the
 * screen. onCreateDialog, onActivityCreated and onStart read them, so the setters only take effect
 * when called before the dialog is shown.
 */
package com.sylerix.medihome.component.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.sylerix.medihome.R;

import app.util.AppUtils;
import app.util.AppUtils2;

public class BaseDialog extends DialogFragment implements BaseContract.View {

    private BaseActivity mActivity;
    /**
     * Zero means no animation was chosen, and onActivityCreated then uses the default slide style.
     */
    private int style = 0;
    private boolean isCanceledOnTouchOutside = true;
    /**
     * Read both in onCreateDialog and in onStart.
     */
    private boolean isFullScreenDialog = false;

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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // Writes into the window's attribute object. For example, calling
            // setAnimBottomToTop(true) earlier makes the dialog slide up; otherwise AppTheme_Slide
            // is used.
            params.windowAnimations = style == 0 ? R.style.AppTheme_Slide : style;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
            mActivity.onFragmentAttached();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme while removing the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (isFullScreenDialog && dialog.getWindow() != null) {
            // requestFeature must run before the window content is set, which is why it happens
            // here before the dialog is returned.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Applied here rather than at creation, so a value set through
            // setCanceledOnTouchOutside before showing takes effect.
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            if (isFullScreenDialog) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                // The width is set only when a positive window width is known; otherwise the
                // window keeps its default size and background.
                int windowWidth = AppUtils2.getWindowWidth(getBaseActivity());
                if (windowWidth > 0) {
                    window.setBackgroundDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_dialog_alert));
                    int margin = (int) getResources().getDimension(R.dimen.dialog_edge_margin);
                    // Tablets get two-thirds of the width, with integer division first: 1000 px
                    // gives 333 * 2 = 666. Phones get the width minus a margin on each side: 1080
                    // px with a 48 px margin gives 984. The height wraps the content.
                    window.setLayout(AppUtils.isTablet() ? (windowWidth / 3) * 2 : windowWidth - 2 * margin,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void onTokenExpire() {
        if (mActivity != null) {
            mActivity.onTokenExpire();
        }
    }

    /**
     * Only true changes the style; passing false leaves any earlier choice in place.
     */
    public void setAnimBottomToTop(boolean isAnimBottomToTop) {
        if (isAnimBottomToTop) {
            style = R.style.AppTheme_Slide_Up;
        }
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        isCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setFullScreenDialog(boolean fullScreenDialog) {
        isFullScreenDialog = fullScreenDialog;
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
