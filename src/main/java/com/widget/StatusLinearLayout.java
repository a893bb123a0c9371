/*
 * Hands every state switch to one StatusViews on this layout, whose panel covers the children and
 * gives them back on showContent. Several methods are aliases of one another: hide and hideLoading
 * show the content, show starts loading, and showLoadFailed and showNetworkError reach showError
 * and showNoConnection. Both error states go through showRetry.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sylerix.medihome.R;

/**
 * Linear layout that switches between its children (the content), a loading spinner and an error
 * or no-connection state with a retry button.
 */
public class StatusLinearLayout extends LinearLayout {

    private final StatusViews statusViews;

    public StatusLinearLayout(Context context) {
        this(context, null);
    }

    public StatusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The panel is attached only when a state first shows, so it lands after the children
        // inflated from XML.
        statusViews = new StatusViews(this);
    }

    public void hide() {
        statusViews.showContent();
    }

    public void showContent() {
        statusViews.showContent();
    }

    public void showEmpty() {
        // The empty state has a title and an icon but no message and no action button.
        statusViews.showStatus(getContext().getString(R.string.no_data), null, R.drawable.ic_no_data, null, null);
    }

    public void hideLoading() {
        hide();
    }

    public void showLoading() {
        statusViews.showLoading();
    }

    public void show() {
        showLoading();
    }

    public void showError(View.OnClickListener retry) {
        showRetry(R.string.text_data_load_error, retry);
    }

    public void showLoadFailed(View.OnClickListener retry) {
        showError(retry);
    }

    public void showNoConnection(View.OnClickListener retry) {
        showRetry(R.string.no_internet_connection, retry);
    }

    public void showNetworkError(View.OnClickListener retry) {
        showNoConnection(retry);
    }

    private void showRetry(int messageRes, View.OnClickListener retry) {
        // No title and no icon; the retry button shows only when retry is non-null.
        statusViews.showStatus(null, getContext().getString(messageRes), 0, getContext().getString(R.string.widget_retry), retry);
    }
}
