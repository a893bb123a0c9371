/*
 * Binds a small card layout with three TextViews under a CardView root. inflate creates the tree,
 * and bind resolves the children and throws on the first missing id. The card itself is not looked
 * up by id: it is the root view, cast once at the start of bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardTextBinding implements ViewBinding
{
    /**
     * This field refers to the same object as rootCard, because bind passes the cast root for
     * both.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;
    @NonNull
    private final CardView rootCard;

    private CardTextBinding(@NonNull CardView rootCard, @NonNull CardView cardView,
            @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird)
    {
        this.rootCard = rootCard;
        this.cardView = cardView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }

    @NonNull
    @Override
    public CardView getRoot()
    {
        return rootCard;
    }

    @NonNull
    public static CardTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        View root = inflater.inflate(2131493226, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTextBinding bind(@NonNull View rootView)
    {
        // The first missing required view leaves the block with its id set.
        int id;
        missingId:
        {
            // The cast comes before any lookup, so a root of another type fails with a
            // ClassCastException before any id is checked. The root cannot be reached through
            // findChildViewById, which searches only below the root.
            CardView cardView = (CardView) rootView;
            id = 2131297421;
            TextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = 2131297433;
            TextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            id = 2131297434;
            TextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            // rootView is cast again here, which gives the same instance already held in cardView.
            return new CardTextBinding((CardView) rootView, cardView, textFirst, textSecond,
                    textThird);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
