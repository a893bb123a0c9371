package com.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The state panel that StatusProgressLayout and StatusLinearLayout put over their content: a
 * spinner while loading, or an icon, a title, a message and an action button. While the panel
 * shows, the host's own children are hidden; showContent gives them back the visibility they had.
 * The panel is added to the host the first time a state is shown, as its last child.
 */
class StatusViews {

    private final ViewGroup host;
    private final LinearLayout panel;
    private final ProgressBar progressBar;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final Button actionButton;
    /**
     * Visibility of each content child when the panel covered them; empty while the content shows.
     */
    private final Map<View, Integer> hiddenContent = new HashMap<>();

    StatusViews(ViewGroup host) {
        this.host = host;
        Context context = host.getContext();
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setVisibility(View.GONE);
        progressBar = new ProgressBar(context);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        actionButton = new Button(context);
        for (View view : new View[]{progressBar, iconView, titleView, messageView, actionButton}) {
            panel.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    void showContent() {
        panel.setVisibility(View.GONE);
        for (Map.Entry<View, Integer> entry : hiddenContent.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        hiddenContent.clear();
    }

    void showLoading() {
        showPanel();
        progressBar.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
    }

    /**
     * Empty texts, an icon of 0 and a missing action leave those parts out.
     */
    void showStatus(String title, String message, int iconRes, String actionText, View.OnClickListener action) {
        showPanel();
        progressBar.setVisibility(View.GONE);
        iconView.setImageResource(iconRes);
        iconView.setVisibility(iconRes != 0 ? View.VISIBLE : View.GONE);
        setText(titleView, title);
        setText(messageView, message);
        boolean hasAction = action != null && !TextUtils.isEmpty(actionText);
        setText(actionButton, hasAction ? actionText : null);
        actionButton.setOnClickListener(hasAction ? action : null);
    }

    private void showPanel() {
        if (panel.getParent() == null) {
            host.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            if (child != panel && !hiddenContent.containsKey(child)) {
                hiddenContent.put(child, child.getVisibility());
                child.setVisibility(View.GONE);
            }
        }
        panel.setVisibility(View.VISIBLE);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
