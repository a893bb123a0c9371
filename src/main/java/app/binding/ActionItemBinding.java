/*
 * Looks up an action button, an icon and a label inside a row whose root is a LinearLayout, and
 * keeps them as final typed fields so callers reach each view without repeated lookups. inflate
 * builds the row from a layout resource and hands its root to bind. bind checks each child in a
 * fixed order and either returns a filled binding or throws, naming the first absent ID. container
 * and getRoot both refer to the same root view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;

public final class ActionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ButtonImageView actionButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView label;

    private ActionItemBinding(@NonNull LinearLayout rootView, @NonNull ButtonImageView actionButton,
            @NonNull ImageView icon, @NonNull LinearLayout container, @NonNull TextView label) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.icon = icon;
        this.container = container;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break out of this block leaves id
        // holding the ID of the view that was missing, and the later lookups are skipped.
        missingId: {
            id = 2131296430;
            ButtonImageView actionButton = ViewBindings.findChildViewById(rootView, 2131296430);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131296745;
            ImageView icon = ViewBindings.findChildViewById(rootView, 2131296745);
            if (icon == null) {
                break missingId;
            }

            // container is the root itself, not a child. The cast throws ClassCastException if the
            // root is not a LinearLayout, and that happens before label is searched.
            LinearLayout container = (LinearLayout) rootView;

            id = 2131297421;
            TextView label = ViewBindings.findChildViewById(rootView, 2131297421);
            if (label == null) {
                break missingId;
            }

            return new ActionItemBinding((LinearLayout) rootView, actionButton, icon, container, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false still lets parent supply layout parameters. Attaching is done by
        // hand below, so bind always receives the inflated root. When attachToParent is true,
        // parent must be non-null because addView is called on it.
        View root = inflater.inflate(2131493206, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
