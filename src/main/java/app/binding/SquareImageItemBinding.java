/*
 * Wraps a layout whose LinearLayout root holds a SquareImageView and three TextViews, each exposed
 * as a final field. inflate builds the tree from its resource and ends in bind. bind resolves the
 * four children in order and throws on the first id it cannot find, so a caller never receives a
 * partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.SquareImageView;

public final class SquareImageItemBinding implements ViewBinding
{
    /**
     * The view behind this id must be a SquareImageView or a subclass; otherwise the assignment in
     * bind throws a ClassCastException.
     */
    @NonNull
    public final SquareImageView squareImageView;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;
    @NonNull
    private final LinearLayout rootLayout;

    private SquareImageItemBinding(@NonNull LinearLayout rootLayout,
            @NonNull SquareImageView squareImageView, @NonNull TextView textFirst,
            @NonNull TextView textSecond, @NonNull TextView textThird)
    {
        this.rootLayout = rootLayout;
        this.squareImageView = squareImageView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }

    @NonNull
    @Override
    public LinearLayout getRoot()
    {
        return rootLayout;
    }

    @NonNull
    public static SquareImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Passing false makes the inflater return the inflated root rather than parent. bind
        // therefore searches the right view, and attaching is left to the flag.
        View root = inflater.inflate(2131493048, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SquareImageItemBinding bind(@NonNull View rootView)
    {
        // The first missing required view leaves the block with its id set.
        int id;
        missingId:
        {
            // Suppose the image is present but textSecond's id is absent. The first two lookups
            // succeed, id is set to textSecond's id, and the block is left before the last two
            // lookups run.
            id = 2131296760;
            SquareImageView squareImageView = ViewBindings.findChildViewById(rootView, id);
            if (squareImageView == null) {
                break missingId;
            }

            id = 2131297328;
            TextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = 2131297356;
            TextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            id = 2131297421;
            TextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root. All children were found before this point, so
            // a wrong root type surfaces here as a ClassCastException.
            return new SquareImageItemBinding((LinearLayout) rootView, squareImageView, textFirst,
                    textSecond, textThird);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
