/*
 * Binds a card layout whose root is a CardView holding one Button, one ImageView and four
 * TextViews, all exposed as public final fields. inflate creates the tree from its resource,
 * attaches it to parent only on request and then calls bind. bind checks the six ids one after
 * another and returns a binding only when all six exist, so a returned instance never holds a null
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding8 implements ViewBinding
{
    @NonNull
    public final Button button;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;
    @NonNull
    public final TextView textFourth;
    /**
     * This field is kept private and exposed through getRoot, which meets the ViewBinding contract
     * with the narrower CardView type.
     */
    @NonNull
    private final CardView rootCard;

    private CardItemBinding8(@NonNull CardView rootCard, @NonNull Button button, @NonNull
        ImageView imageView, @NonNull TextView textFirst, @NonNull TextView textSecond,
            @NonNull TextView textThird, @NonNull TextView textFourth)
    {
        this.rootCard = rootCard;
        this.button = button;
        this.imageView = imageView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }

    @NonNull
    @Override
    public CardView getRoot()
    {
        return rootCard;
    }

    @NonNull
    public static CardItemBinding8 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // parent may be null here, because it is only dereferenced when attachToParent is true.
        View root = inflater.inflate(2131493258, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding8 bind(@NonNull View rootView)
    {
        // The first missing required view leaves the block with its id set.
        int id;
        missingId:
        {
            // Lookups run in the same order as the constructor parameters. For example, if
            // textThird's id is missing, button, imageView, textFirst and textSecond are found and
            // then discarded before the throw.
            id = 2131296383;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131296760;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131297328;
            TextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = 2131297349;
            TextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            id = 2131297379;
            TextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            id = 2131297421;
            TextView textFourth = ViewBindings.findChildViewById(rootView, id);
            if (textFourth == null) {
                break missingId;
            }

            // The root cast runs last, so a root that is not a CardView is only detected after all
            // six children were found.
            return new CardItemBinding8((CardView) rootView, button, imageView, textFirst,
                    textSecond, textThird, textFourth);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
