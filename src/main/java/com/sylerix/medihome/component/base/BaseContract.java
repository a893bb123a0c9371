/*
 * Defines the two sides of the app's screens. View lists the feedback operations a screen offers.
 * Presenter is attached with a context and a typed view, detached and cleared, and turns a
 * throwable into an error string or handles it.
 */
package com.sylerix.medihome.component.base;

import android.content.Context;

import androidx.annotation.StringRes;

public interface BaseContract {

    //View
    interface View {

        void alert(String message);

        void alert(String title, String message);

        void hideLoading(int resId);

        void hideProgress();

        boolean isNetworkConnected();

        void onTokenExpire();

        void showLoading(int resId);

        void showLoginDialog();

        void showProgress();

        void showProgress(String label, boolean isIndeterminate, boolean cancelable);

        void toastError(@StringRes int candidateLabelId);

        void toastError(String candidateLabel);

        void updateLoading(int resId, String label);

        void updateProgress(String label);
    }

    //Presenter
    interface Presenter<V extends View> {

        void clear();

        Context getContext();

        String getErrorString(Throwable throwable, String... candidatesError);

        void handleError(Throwable throwable, String... candidatesError);

        /**
         * Pairs with onDetach; the view type is bounded by View so presenters can call its
         * feedback methods.
         */
        void onAttach(Context context, V view);

        void onDetach();
    }
}
