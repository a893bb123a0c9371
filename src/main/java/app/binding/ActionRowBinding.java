/*
 * Gives typed access to one row layout: a button, an image and two text views under a LinearLayout
 * root. inflate builds the view tree and hands it to bind, which finds each child by id in
 * declaration order. bind then either returns a binding holding the four references or throws
 * naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 带动作的行视图绑定类。
 */
public final class ActionRowBinding implements ViewBinding {

@NonNull
private final LinearLayout rootView;

/** 行内动作按钮。 */
@NonNull
public final Button actionButton;

/** 行内图标。 */
@NonNull
public final ImageView icon;

/** 用于展示标签的文字控件。 */
@NonNull
public final TextView label;

/** 用于展示附加信息的文字控件。 */
@NonNull
public final TextView subtitle;

private ActionRowBinding(@NonNull LinearLayout rootView,
        @NonNull Button actionButton,
        @NonNull ImageView icon,
        @NonNull TextView label,
        @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.icon = icon;
    this.label = label;
    this.subtitle = subtitle;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static ActionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params yet returns the row
    // itself rather than parent, which is what bind needs; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(2131492984, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActionRowBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search means a break leaves it naming the missing view: with the
    // button and icon found but no label, the error names the label's id.
    missingId: {
        id = 2131296404;
        Button actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            break missingId;
        }

        id = 2131296764;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            break missingId;
        }

        id = 2131297317;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            break missingId;
        }

        id = 2131297421;
        TextView subtitle = ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
            break missingId;
        }

        return new ActionRowBinding((LinearLayout) rootView, actionButton, icon, label, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
