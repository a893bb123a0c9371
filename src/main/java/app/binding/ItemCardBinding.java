/*
 * Binds a card layout with a CardView root holding a thumbnail image and four text views, each
 * looked up by ID. inflate produces the tree and bind checks each child in turn. The binding is
 * built only when all five are found; otherwise bind throws with the first missing resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding implements ViewBinding {
    @NonNull
    private final CardView root;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView priceText;

    /**
     * Private, so only bind creates instances, after all five children have been found.
     */
    private ItemCardBinding(@NonNull CardView root, @NonNull ImageView thumbnail,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView dateText, @NonNull TextView priceText) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.priceText = priceText;
    }

    /**
     * Returns the card itself, typed as CardView, so callers can set card properties without
     * casting.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    /**
     * Inflates detached so the parent only supplies layout params, then attaches when asked;
     * attachToParent true requires a non-null parent.
     */
    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131493237, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        int id;
        // The five lookups run in order. For example, with the thumbnail and title present but the
        // subtitle absent, id is 2131297349 when the break runs, and that resource name appears in
        // the exception.
        missingId: {
            id = 2131296760;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = 2131297328;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131297349;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131297408;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = 2131297421;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a CardView.
            return new ItemCardBinding((CardView) rootView, thumbnail, titleText, subtitleText,
                    dateText, priceText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
