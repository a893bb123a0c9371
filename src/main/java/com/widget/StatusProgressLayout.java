package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;

import com.sylerix.medihome.R;

/**
 * Frame around a list or page that switches between its content, a loading spinner, an empty
 * state (icon, title, message and an optional action) and an error or no-connection state with a
 * retry button. While a next page loads, a small spinner shows under the content.
 * Screens call these states under several names; each group below does one thing.
 */
public class StatusProgressLayout extends FrameLayout {

    private final StatusViews statusViews;
    private final ProgressBar loadMoreBar;

    public StatusProgressLayout(Context context) {
        this(context, null);
    }

    public StatusProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusViews = new StatusViews(this);
        loadMoreBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loadMoreBar.setVisibility(GONE);
    }

    // content

    public void showContent() {
        loadMoreBar.setVisibility(GONE);
        statusViews.showContent();
    }

    public void hide() {
        showContent();
    }

    public void hideLoading() {
        showContent();
    }

    public void hideProgress() {
        showContent();
    }

    public void hideStatus() {
        showContent();
    }

    // loading

    public void showLoading() {
        loadMoreBar.setVisibility(GONE);
        statusViews.showLoading();
    }

    public void show() {
        showLoading();
    }

    public void showProgress() {
        showLoading();
    }

    // next page loading under the content

    public void showLoadingMore() {
        showContent();
        if (loadMoreBar.getParent() == null) {
            addView(loadMoreBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        loadMoreBar.setVisibility(VISIBLE);
    }

    public void showLoadMore() {
        showLoadingMore();
    }

    // empty

    public void showEmpty() {
        showEmpty(getContext().getString(R.string.no_data), null, R.drawable.ic_no_data, null, null);
    }

    public void showNoData() {
        showEmpty();
    }

    /**
     * The action button shows only with both a text and a listener.
     */
    public void showEmpty(String title, String message, @DrawableRes int iconRes, String actionText, View.OnClickListener action) {
        loadMoreBar.setVisibility(GONE);
        statusViews.showStatus(title, message, iconRes, actionText, action);
    }

    public void showCustomEmpty(String title, String message, @DrawableRes int iconRes, String actionText, View.OnClickListener action) {
        showEmpty(title, message, iconRes, actionText, action);
    }

    public void showMessage(String title, String message, @DrawableRes int iconRes, String actionText, View.OnClickListener action) {
        showEmpty(title, message, iconRes, actionText, action);
    }

    public void showStatus(String title, String message, @DrawableRes int iconRes, String actionText, View.OnClickListener action) {
        showEmpty(title, message, iconRes, actionText, action);
    }

    // error with retry

    public void showError(String message, View.OnClickListener retry) {
        showEmpty(null, message, 0, getContext().getString(R.string.widget_retry), retry);
    }

    public void showErrorMessage(String message, View.OnClickListener retry) {
        showError(message, retry);
    }

    // no connection with retry

    public void showNoConnection(View.OnClickListener retry) {
        showError(getContext().getString(R.string.no_internet_connection), retry);
    }

    public void showNetworkError(View.OnClickListener retry) {
        showNoConnection(retry);
    }

    public void showNoInternet(View.OnClickListener retry) {
        showNoConnection(retry);
    }

    public void showNoNetwork(View.OnClickListener retry) {
        showNoConnection(retry);
    }

    /**
     * Called where the screen finds itself offline: shows the no-connection state with this retry.
     */
    public void setOnRetryListener(View.OnClickListener retry) {
        showNoConnection(retry);
    }

    public void setOnRetryClickListener(View.OnClickListener retry) {
        showNoConnection(retry);
    }
}
