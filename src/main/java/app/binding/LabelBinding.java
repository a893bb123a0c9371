/*
 * Binds a layout whose root view is a TextView, exposing that one object both as the binding root
 * and as label. inflate builds the view and hands it to bind, which does the only check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class LabelBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    // Same view as the root.
    @NonNull
    public final TextView label;

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    private LabelBinding(@NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = textView;
        this.label = textView2;
    }

    @NonNull
    public static LabelBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false so the call returns the TextView itself rather than viewGroup;
        // when z is true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(2131493235, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LabelBinding bind(@NonNull View view) {
        if (view != null) {
            TextView textView = (TextView) view;
            return new LabelBinding(textView, textView);
        }
        // Reached only for a null view; a non-null root that is not a TextView fails earlier with
        // ClassCastException at the cast.
        throw new NullPointerException("rootView");
    }
}
