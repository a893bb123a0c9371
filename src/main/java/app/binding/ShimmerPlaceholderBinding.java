/*
 * Binds a LinearLayout-rooted placeholder layout with fifteen required children, one of them a
 * ShimmerFrameLayout from the shimmer library. Only bind is offered, so callers must supply a view
 * that is already inflated. bind searches that view's children for each ID in order and calls the
 * constructor only when all fifteen are found. The binding holds references only and calls no
 * method on any of them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.widget.ButtonImageView;

public final class ShimmerPlaceholderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * shareButton and favoriteButton share the ButtonImageView type, so swapping their IDs in bind
     * would still compile and would bind the wrong views without error.
     */
    @NonNull
    public final ButtonImageView shareButton;

    @NonNull
    public final ButtonImageView favoriteButton;

    @NonNull
    public final CardView infoCard;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Held as a plain reference; this class neither starts nor stops its animation.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView authorText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView tagText;

    /**
     * Takes the root plus fifteen children in the same order bind passes them. Several adjacent
     * parameters share a type, so the compiler does not catch a wrong argument order.
     */
    private ShimmerPlaceholderBinding(@NonNull LinearLayout rootLayout,
                                      @NonNull ButtonImageView shareButton,
                                      @NonNull ButtonImageView favoriteButton,
                                      @NonNull CardView infoCard,
                                      @NonNull ImageView coverImage,
                                      @NonNull LinearLayout headerLayout,
                                      @NonNull LinearLayout bodyLayout,
                                      @NonNull LinearLayout footerLayout,
                                      @NonNull ShimmerFrameLayout shimmerLayout,
                                      @NonNull TextView titleText,
                                      @NonNull TextView subtitleText,
                                      @NonNull TextView authorText,
                                      @NonNull TextView dateText,
                                      @NonNull TextView ratingText,
                                      @NonNull TextView priceText,
                                      @NonNull TextView tagText) {
        this.rootLayout = rootLayout;
        this.shareButton = shareButton;
        this.favoriteButton = favoriteButton;
        this.infoCard = infoCard;
        this.coverImage = coverImage;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.shimmerLayout = shimmerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.authorText = authorText;
        this.dateText = dateText;
        this.ratingText = ratingText;
        this.priceText = priceText;
        this.tagText = tagText;
    }

    /**
     * This class has no inflate method, so bind is the only way to create the binding. The fifteen
     * lookups short-circuit: if headerLayout is found but bodyLayout is not, missingId is
     * 2131296849 and none of the nine later lookups run.
     */
    @NonNull
    public static ShimmerPlaceholderBinding bind(@NonNull View view) {
        int missingId;
        // Leaves the block holding the ID of the first child view that is not found
        missingId: {
            missingId = 2131296435;
            ButtonImageView shareButton = ViewBindings.findChildViewById(view, missingId);
            if (shareButton == null) {
                break missingId;
            }
            missingId = 2131296437;
            ButtonImageView favoriteButton = ViewBindings.findChildViewById(view, missingId);
            if (favoriteButton == null) {
                break missingId;
            }
            missingId = 2131296509;
            CardView infoCard = ViewBindings.findChildViewById(view, missingId);
            if (infoCard == null) {
                break missingId;
            }
            missingId = 2131296742;
            ImageView coverImage = ViewBindings.findChildViewById(view, missingId);
            if (coverImage == null) {
                break missingId;
            }
            missingId = 2131296834;
            LinearLayout headerLayout = ViewBindings.findChildViewById(view, missingId);
            if (headerLayout == null) {
                break missingId;
            }
            missingId = 2131296849;
            LinearLayout bodyLayout = ViewBindings.findChildViewById(view, missingId);
            if (bodyLayout == null) {
                break missingId;
            }
            missingId = 2131296850;
            LinearLayout footerLayout = ViewBindings.findChildViewById(view, missingId);
            if (footerLayout == null) {
                break missingId;
            }
            // The shimmer container is looked up like any other child, so it must be a descendant
            // of view carrying this ID, not the root itself.
            missingId = 2131297175;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(view, missingId);
            if (shimmerLayout == null) {
                break missingId;
            }
            missingId = 2131297303;
            TextView titleText = ViewBindings.findChildViewById(view, missingId);
            if (titleText == null) {
                break missingId;
            }
            missingId = 2131297322;
            TextView subtitleText = ViewBindings.findChildViewById(view, missingId);
            if (subtitleText == null) {
                break missingId;
            }
            missingId = 2131297335;
            TextView authorText = ViewBindings.findChildViewById(view, missingId);
            if (authorText == null) {
                break missingId;
            }
            // This ID is also used for emptyText in RecyclerListBinding; each binding resolves it
            // only inside the view it is given.
            missingId = 2131297372;
            TextView dateText = ViewBindings.findChildViewById(view, missingId);
            if (dateText == null) {
                break missingId;
            }
            missingId = 2131297385;
            TextView ratingText = ViewBindings.findChildViewById(view, missingId);
            if (ratingText == null) {
                break missingId;
            }
            missingId = 2131297394;
            TextView priceText = ViewBindings.findChildViewById(view, missingId);
            if (priceText == null) {
                break missingId;
            }
            missingId = 2131297408;
            TextView tagText = ViewBindings.findChildViewById(view, missingId);
            if (tagText == null) {
                break missingId;
            }
            // All fifteen locals are in scope only inside the block, which is why construction
            // happens here rather than after the block.
            return new ShimmerPlaceholderBinding((LinearLayout) view, shareButton, favoriteButton,
                    infoCard, coverImage, headerLayout, bodyLayout, footerLayout, shimmerLayout,
                    titleText, subtitleText, authorText, dateText, ratingText, priceText, tagText);
        }
        // With fifteen candidates, the message is the only sign of which child failed, since
        // missingId is the sole value carried out of the block.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Returns the view passed to bind, cast to LinearLayout there.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
