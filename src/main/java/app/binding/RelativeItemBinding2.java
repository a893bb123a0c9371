/*
 * Binds the relative_item layout, rooted at a RelativeLayout, to an action button, an icon and
 * three text views. inflate creates the tree with parent supplying layout params but not attaching
 * it, adds it when asked, then calls bind. bind looks up the five children by id in constructor
 * order and throws with the resource name of the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sylerix.medihome.R;

public final class RelativeItemBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters take titleText, subtitleText, then textView, which differs from the field
     * declaration order. The assignments follow the parameter names, so declaration order has no
     * effect on which view lands in which field.
     */
    private RelativeItemBinding2(@NonNull RelativeLayout rootLayout, @NonNull Button actionButton,
                                 @NonNull ImageView iconImage, @NonNull TextView titleText,
                                 @NonNull TextView subtitleText, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.textView = textView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RelativeItemBinding2 inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null whenever attachToParent is true, since the addView call below
        // uses it.
        View root = inflater.inflate(R.layout.relative_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelativeItemBinding2 bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            // The button comes from R.id.itemActionButton and the icon from R.id.item_icon; the
            // field names actionButton and iconImage do not follow these ids.
            id = R.id.itemActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.item_icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // textView is read from R.id.textView, while titleText and subtitleText use their
            // own ids. Renaming a field does not change which view it holds.
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The argument order must match the constructor, since titleText, subtitleText and
            // textView are all TextViews and a swap would still compile.
            return new RelativeItemBinding2((RelativeLayout) rootView, actionButton, iconImage,
                    titleText, subtitleText, textView);
        }
        // Example: if item_icon is missing, id holds R.id.item_icon and the message ends in
        // "id/item_icon". It names the layout entry, not the field iconImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
