/*
 * Wraps a layout that has a LinearLayout root holding a frame container and a toolbar, and exposes
 * those two children as final fields. Both inflate methods end in bind. bind looks up each child
 * by ID and either builds the binding or throws, so an instance never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import com.widget.ToolbarView;

public final class ContentFrameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final ToolbarView toolbar;

    private ContentFrameBinding(@NonNull LinearLayout root, @NonNull FrameLayout content,
            @NonNull ToolbarView toolbar) {
        this.root = root;
        this.content = content;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Shortcut with no parent and no attaching, so the inflated root gets no layout params derived
     * from a parent.
     */
    @NonNull
    public static ContentFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentFrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, so the parent only supplies layout params; when
        // attachToParent is true, parent must be non-null because addView is then called on it.
        View root = inflater.inflate(2131492904, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentFrameBinding bind(@NonNull View rootView) {
        int id;
        // The label lets any failed lookup jump past the constructor, and id keeps the last ID
        // tried, so the exception message names the first child that was not found.
        missingId: {
            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = 2131297286;
            ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a LinearLayout.
            return new ContentFrameBinding((LinearLayout) rootView, content, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
