/*
 * Binds a card layout with a CardView root over a circular avatar, a badge image, two linear rows
 * and four text views. inflate builds the tree from one layout ID, and bind checks the eight
 * children in a set order. bind returns a binding only when all of them exist; otherwise it throws
 * with the resource name of the first missing one. The fields are final and set once, so a binding
 * stays tied to the one view tree it was built from.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;

public final class ProfileCardBinding implements ViewBinding {
    @NonNull
    private final CardView root;

    /**
     * Typed as the library's circular image view, so the child under this ID must be one; any
     * other type fails with ClassCastException during bind.
     */
    @NonNull
    public final CircularImageView avatar;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final LinearLayout leftRow;

    @NonNull
    public final LinearLayout rightRow;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView roleText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView statusText;

    /**
     * Private, so instances come only from bind, after all eight lookups have succeeded.
     */
    private ProfileCardBinding(@NonNull CardView root, @NonNull CircularImageView avatar,
            @NonNull ImageView badge, @NonNull LinearLayout leftRow,
            @NonNull LinearLayout rightRow, @NonNull TextView nameText,
            @NonNull TextView roleText, @NonNull TextView dateText, @NonNull TextView statusText) {
        this.root = root;
        this.avatar = avatar;
        this.badge = badge;
        this.leftRow = leftRow;
        this.rightRow = rightRow;
        this.nameText = nameText;
        this.roleText = roleText;
        this.dateText = dateText;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    /**
     * Inflates detached so the parent only supplies layout params, then adds the view when
     * attachToParent is true; parent must then be non-null.
     */
    @NonNull
    public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131493207, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileCardBinding bind(@NonNull View rootView) {
        int id;
        // Example: if the avatar, the badge and both rows are found but the name text is not, id
        // stays 2131297320 and the remaining three text views are never searched.
        missingId: {
            id = 2131296745;
            CircularImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = 2131296755;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = 2131296845;
            LinearLayout leftRow = ViewBindings.findChildViewById(rootView, id);
            if (leftRow == null) {
                break missingId;
            }

            id = 2131296848;
            LinearLayout rightRow = ViewBindings.findChildViewById(rootView, id);
            if (rightRow == null) {
                break missingId;
            }

            id = 2131297320;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // The item card binding uses this same ID for its title text; each layout resolves it
            // only beneath its own root.
            id = 2131297328;
            TextView roleText = ViewBindings.findChildViewById(rootView, id);
            if (roleText == null) {
                break missingId;
            }

            id = 2131297407;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            // The item card's price text uses the same ID; this is the last check before
            // construction.
            id = 2131297421;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a CardView.
            return new ProfileCardBinding((CardView) rootView, avatar, badge, leftRow, rightRow,
                    nameText, roleText, dateText, statusText);
        }
        // Turns the ID of the failed lookup into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
