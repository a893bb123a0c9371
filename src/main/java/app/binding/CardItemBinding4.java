/*
 * Holds typed references to the views of a card whose root is a CardView: an action button, an
 * image and three text views. inflate creates the card from a layout resource, adds it to a parent
 * if asked, then calls bind. bind searches the children in declaration order and stops at the
 * first one that is absent, throwing with that view's resource name. cardView is the root itself,
 * so getRoot and cardView return the same object.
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

import com.widget.ButtonImageView;

public final class CardItemBinding4 implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ButtonImageView actionButton;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView caption;

    private CardItemBinding4(@NonNull CardView rootView, @NonNull ButtonImageView actionButton,
            @NonNull CardView cardView, @NonNull ImageView image, @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull TextView caption) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding4 bind(@NonNull View rootView) {
        int id;
        // id is set before each search so that after a break it still holds the ID that failed.
        // For example, if image is present but title is absent, the message names title's resource
        // and the subtitle and caption lookups never run.
        missingId: {
            id = 2131296433;
            ButtonImageView actionButton = ViewBindings.findChildViewById(rootView, 2131296433);
            if (actionButton == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a CardView, and it runs after
            // actionButton is found but before image is searched.
            CardView cardView = (CardView) rootView;

            id = 2131296764;
            ImageView image = ViewBindings.findChildViewById(rootView, 2131296764);
            if (image == null) {
                break missingId;
            }

            id = 2131297322;
            TextView title = ViewBindings.findChildViewById(rootView, 2131297322);
            if (title == null) {
                break missingId;
            }

            id = 2131297328;
            TextView subtitle = ViewBindings.findChildViewById(rootView, 2131297328);
            if (subtitle == null) {
                break missingId;
            }

            id = 2131297421;
            TextView caption = ViewBindings.findChildViewById(rootView, 2131297421);
            if (caption == null) {
                break missingId;
            }

            return new CardItemBinding4((CardView) rootView, actionButton, cardView, image, title, subtitle,
                    caption);
        }
        // getResourceName turns the numeric ID into its resource name so the message is readable.
        // The exception is a NullPointerException even though nothing was dereferenced.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardItemBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached with parent used only for layout parameters. A true
        // attachToParent with a null parent throws from addView.
        View root = inflater.inflate(2131493236, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
