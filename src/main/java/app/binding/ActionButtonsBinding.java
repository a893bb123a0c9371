/*
 * Holds typed references to the child views of one inflated LinearLayout tree: four buttons, an
 * image button and two cards. inflate builds the tree and hands its root to bind. bind looks up
 * each child by id in a fixed order, then either builds the binding or throws an exception naming
 * the first id it could not find. Callers reach the children through the public final fields and
 * reach the whole tree through getRoot. The binding keeps no state beyond these references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;

public final class ActionButtonsBinding implements ViewBinding {
    /**
     * Kept private and typed as LinearLayout so that getRoot can return the concrete root; bind
     * casts the view it receives to this type.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final Button fourthButton;
    @NonNull
    public final ButtonImageView imageButton;
    @NonNull
    public final CardView topCard;
    @NonNull
    public final CardView bottomCard;
    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; because of that, no field of a built binding is null.
     */
    private ActionButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull Button thirdButton,
            @NonNull Button fourthButton, @NonNull ButtonImageView imageButton,
            @NonNull CardView topCard, @NonNull CardView bottomCard) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.imageButton = imageButton;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
    }

    /**
     * Returns the same root object that was inflated or passed to bind, so adding it to a
     * container moves that exact tree.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added to it with
     * addView after inflation.
     */
    @NonNull
    public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view; the optional attach happens on the next lines.
        View root = inflater.inflate(2131492931, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are looked up in field order. When several are missing, only the earliest is
     * reported: a missing first button hides a missing top card.
     */
    @NonNull
    public static ActionButtonsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = 2131296375;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131296390;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131296396;
            Button thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = 2131296420;
            Button fourthButton = ViewBindings.findChildViewById(rootView, id);
            if (fourthButton == null) {
                break missingId;
            }

            id = 2131296428;
            ButtonImageView imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = 2131296502;
            CardView topCard = ViewBindings.findChildViewById(rootView, id);
            if (topCard == null) {
                break missingId;
            }

            id = 2131296514;
            CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
            if (bottomCard == null) {
                break missingId;
            }

            // The cast runs only after all seven lookups have succeeded, and it throws
            // ClassCastException if rootView is not a LinearLayout.
            return new ActionButtonsBinding((LinearLayout) rootView, firstButton, secondButton,
                    thirdButton, fourthButton, imageButton, topCard, bottomCard);
        }
        // Reached only through a break, so id still holds the id of the lookup that failed;
        // getResourceName turns that int into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
