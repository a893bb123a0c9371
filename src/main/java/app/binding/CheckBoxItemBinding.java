/*
 * Holds references to a checkbox and its title text inside a LinearLayout root. inflate creates
 * the tree and feeds it to bind, which checks for both children, checkbox first. If either is
 * absent, bind throws with the missing id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 复选项视图绑定类。
 */
public final class CheckBoxItemBinding implements ViewBinding {

@NonNull
private final LinearLayout rootView;

/** 复选框控件。 */
@NonNull
public final AppCompatCheckBox checkBox;

@NonNull
public final TextView titleText;

private CheckBoxItemBinding(@NonNull LinearLayout rootView,
        @NonNull AppCompatCheckBox checkBox,
        @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.titleText = titleText;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static CheckBoxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as this layout's root; attaching afterwards needs
    // a non-null parent.
    View root = inflater.inflate(2131493253, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static CheckBoxItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
        // If the checkbox is missing the title is never searched, so only the first absent view is
        // reported.
        id = 2131296538;
        AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox == null) {
            break missingId;
        }

        id = 2131297328;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            break missingId;
        }

        // Reached only when both lookups succeed; a root of any type other than LinearLayout makes
        // the cast throw ClassCastException.
        return new CheckBoxItemBinding((LinearLayout) rootView, checkBox, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
