/*
 * Gives typed access to eighteen views under a RelativeLayout root: three Buttons, three
 * CardViews, a CircularImageView, an ImageView, an inner RelativeLayout, a ShimmerFrameLayout and
 * eight TextViews. bind is the only factory, so the caller inflates the layout itself and passes
 * the root in. bind resolves the views one id at a time and builds the binding only after every
 * lookup has succeeded. Otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

public final class ShimmerProfileBinding implements ViewBinding
{
    @NonNull
    public final Button buttonFirst;
    @NonNull
    public final Button buttonSecond;
    @NonNull
    public final Button buttonThird;
    @NonNull
    public final CardView cardFirst;
    @NonNull
    public final CardView cardSecond;
    @NonNull
    public final CardView cardThird;
    @NonNull
    public final CircularImageView avatarView;
    @NonNull
    public final ImageView imageView;
    /**
     * This is a RelativeLayout nested under the root, distinct from rootLayout, which is what
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    /**
     * The view is only stored here; the binding neither starts nor stops its animation.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    /**
     * The text fields are declared in alphabetical order of their names. The constructor and bind
     * take them in the order textFirst through textEighth.
     */
    @NonNull
    public final TextView textEighth;
    @NonNull
    public final TextView textFifth;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textFourth;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textSeventh;
    @NonNull
    public final TextView textSixth;
    @NonNull
    public final TextView textThird;
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * The parameter order differs from the field declaration order. Any added view must go in at
     * the matching position both in this signature and in the call at the end of bind. Arguments
     * of the same type, such as the eight TextViews, would swap silently if misaligned.
     */
    private ShimmerProfileBinding(@NonNull RelativeLayout rootLayout, @NonNull Button buttonFirst,
            @NonNull Button buttonSecond, @NonNull Button buttonThird, @NonNull CardView cardFirst,
            @NonNull CardView cardSecond, @NonNull CardView cardThird, @NonNull CircularImageView
                    avatarView,
            @NonNull ImageView imageView, @NonNull RelativeLayout contentLayout,
            @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView textFirst,
            @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull TextView textFourth,
            @NonNull TextView textFifth, @NonNull TextView textSixth, @NonNull TextView textSeventh,
            @NonNull TextView textEighth)
    {
        this.rootLayout = rootLayout;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.avatarView = avatarView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.shimmerLayout = shimmerLayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
        this.textEighth = textEighth;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot()
    {
        return rootLayout;
    }

    @NonNull
    public static ShimmerProfileBinding bind(@NonNull View rootView)
    {
        // The first missing required view leaves the block with its id set.
        int id;
        missingId:
        {
            // Eighteen lookups follow in constructor order. Each one searches the root's
            // descendants again, so binding cost grows with both the number of ids and the size of
            // the tree.
            id = 2131296368;
            Button buttonFirst = ViewBindings.findChildViewById(rootView, id);
            if (buttonFirst == null) {
                break missingId;
            }

            id = 2131296393;
            Button buttonSecond = ViewBindings.findChildViewById(rootView, id);
            if (buttonSecond == null) {
                break missingId;
            }

            id = 2131296395;
            Button buttonThird = ViewBindings.findChildViewById(rootView, id);
            if (buttonThird == null) {
                break missingId;
            }

            // A view found under this id that is not a CardView fails with a ClassCastException on
            // assignment, not with the missing-view error.
            id = 2131296498;
            CardView cardFirst = ViewBindings.findChildViewById(rootView, id);
            if (cardFirst == null) {
                break missingId;
            }

            id = 2131296499;
            CardView cardSecond = ViewBindings.findChildViewById(rootView, id);
            if (cardSecond == null) {
                break missingId;
            }

            id = 2131296503;
            CardView cardThird = ViewBindings.findChildViewById(rootView, id);
            if (cardThird == null) {
                break missingId;
            }

            id = 2131296745;
            CircularImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = 2131296748;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131296878;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // If this lookup fails, the nine views found before it are dropped, and id keeps the
            // shimmer layout's id for the error message.
            id = 2131297182;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            // The TextView lookups come after every other lookup. A missing text id is therefore
            // reported only when all ten preceding views exist.
            id = 2131297313;
            TextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = 2131297328;
            TextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            id = 2131297350;
            TextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            id = 2131297362;
            TextView textFourth = ViewBindings.findChildViewById(rootView, id);
            if (textFourth == null) {
                break missingId;
            }

            id = 2131297369;
            TextView textFifth = ViewBindings.findChildViewById(rootView, id);
            if (textFifth == null) {
                break missingId;
            }

            id = 2131297380;
            TextView textSixth = ViewBindings.findChildViewById(rootView, id);
            if (textSixth == null) {
                break missingId;
            }

            id = 2131297421;
            TextView textSeventh = ViewBindings.findChildViewById(rootView, id);
            if (textSeventh == null) {
                break missingId;
            }

            id = 2131297437;
            TextView textEighth = ViewBindings.findChildViewById(rootView, id);
            if (textEighth == null) {
                break missingId;
            }

            // This line is reached only when all eighteen lookups returned non-null. The root cast
            // to RelativeLayout is checked here and throws a ClassCastException for any other root
            // type.
            return new ShimmerProfileBinding((RelativeLayout) rootView, buttonFirst, buttonSecond,
                    buttonThird, cardFirst, cardSecond, cardThird, avatarView, imageView,
                    contentLayout, shimmerLayout, textFirst, textSecond, textThird, textFourth,
                    textFifth, textSixth, textSeventh, textEighth);
        }
        // The message carries the resource name rather than the raw number, so the failing view
        // can be identified from the log.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
