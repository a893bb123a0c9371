/*
 * Binds a LinearLayout root holding a header image, a list and a title text view. inflate produces
 * the tree and bind resolves the three children by id, stopping at the first one absent and
 * throwing with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;

/**
 * 按钮列表视图绑定类。
 */
public final class ButtonListBinding implements ViewBinding {

@NonNull
private final LinearLayout rootView;

/** 头部图标。 */
@NonNull
public final ButtonImageView actionImage;

/** 列表控件。 */
@NonNull
public final RecyclerView list;

@NonNull
public final TextView titleText;

private ButtonListBinding(@NonNull LinearLayout rootView,
        @NonNull ButtonImageView actionImage,
        @NonNull RecyclerView list,
        @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.list = list;
    this.titleText = titleText;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static ButtonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the new root; it is added to parent
    // only on request, which then requires parent to be non-null.
    View root = inflater.inflate(2131492923, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ButtonListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
        id = 2131296428;
        ButtonImageView actionImage = ViewBindings.findChildViewById(rootView, id);
        if (actionImage == null) {
            break missingId;
        }

        id = 2131297113;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            break missingId;
        }

        // Resource ids are app-wide, so this id also appears in ActionRowBinding under another
        // field name; the search is limited to this root, so the layouts never collide.
        id = 2131297421;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            break missingId;
        }

        return new ButtonListBinding((LinearLayout) rootView, actionImage, list, titleText);
    }
    // getResourceName turns the int into its package:type/entry name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
