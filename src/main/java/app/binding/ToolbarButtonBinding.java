/*
 * Binds the toolbar_button layout, rooted at a LinearLayout, to an action button, a ToolbarView
 * and a nested IconMenuBinding built from an included view. bind finds the button first, then the
 * included view, whose binding is created at once through IconMenuBinding.bind, and then the
 * toolbar. The holder is built only after all three steps succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ToolbarView;
import com.sylerix.medihome.R;

public final class ToolbarButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button actionButton;

    /**
     * Holds a binding object rather than a view; the nested views are reached through it, and it
     * is created from the view found at R.id.contentBinding.
     */
    @NonNull
    public final IconMenuBinding contentBinding;

    @NonNull
    public final ToolbarView toolbar;

    private ToolbarButtonBinding(@NonNull LinearLayout rootLayout, @NonNull Button actionButton,
                                 @NonNull IconMenuBinding contentBinding, @NonNull ToolbarView
                                         toolbar) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentBinding = contentBinding;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ToolbarButtonBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarButtonBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.toolbarActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.contentBinding;
            // Only presence is checked here. The view is kept as a plain View and passed to
            // IconMenuBinding.bind, which produces the typed binding.
            View contentBinding = ViewBindings.findChildViewById(rootView, id);
            if (contentBinding == null) {
                break missingId;
            }
            // If IconMenuBinding.bind throws, that exception propagates from here and the toolbar
            // is never searched for.
            IconMenuBinding binding1 = IconMenuBinding.bind(contentBinding);

            id = R.id.toolbar;
            ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new ToolbarButtonBinding((LinearLayout) rootView, actionButton, binding1,
                    toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
