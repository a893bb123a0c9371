/*
 * Binds a LinearLayout-rooted card with eight required descendants of mixed widget types. inflate
 * turns a layout resource into a view tree without attaching it, optionally adds it to the parent,
 * and passes the root to bind. bind confirms every child in order before the private constructor
 * stores them in final fields, so a caller either gets a complete binding or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.widget.ButtonImageView;
import com.widget.StatusLinearLayout;

public final class ProfileCardBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ButtonImageView imageButton;

    /**
     * A view type from the circularimageview library. The generic result of findChildViewById is
     * cast to it at assignment, so a child with this ID of another class fails with
     * ClassCastException.
     */
    @NonNull
    public final CircularImageView avatarImage;

    @NonNull
    public final LinearLayout infoLayout;

    /**
     * Looked up with the same ID that CardPairBinding2 uses for its statusLayout and
     * SwipeListBinding uses for a StatusProgressLayout, so the class expected under that ID
     * differs by layout.
     */
    @NonNull
    public final StatusLinearLayout statusLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView timeText;

    /**
     * Private, so bind is the only place that supplies these nine references, and each has already
     * been null-checked.
     */
    private ProfileCardBinding2(@NonNull LinearLayout rootLayout,
                                @NonNull Button actionButton,
                                @NonNull ButtonImageView imageButton,
                                @NonNull CircularImageView avatarImage,
                                @NonNull LinearLayout infoLayout,
                                @NonNull StatusLinearLayout statusLayout,
                                @NonNull TextView nameText,
                                @NonNull TextView detailText,
                                @NonNull TextView timeText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.imageButton = imageButton;
        this.avatarImage = avatarImage;
        this.infoLayout = infoLayout;
        this.statusLayout = statusLayout;
        this.nameText = nameText;
        this.detailText = detailText;
        this.timeText = timeText;
    }

    /**
     * Eight lookups run in ascending ID order and stop at the first null. For instance, if
     * nameText is found but detailText is not, missingId is 2131297338 and timeText is never
     * searched.
     */
    @NonNull
    public static ProfileCardBinding2 bind(@NonNull View view) {
        int missingId;
        // Leaves the block holding the ID of the first child view that is not found
        missingId: {
            missingId = 2131296387;
            Button actionButton = ViewBindings.findChildViewById(view, missingId);
            if (actionButton == null) {
                break missingId;
            }
            missingId = 2131296428;
            ButtonImageView imageButton = ViewBindings.findChildViewById(view, missingId);
            if (imageButton == null) {
                break missingId;
            }
            missingId = 2131296745;
            CircularImageView avatarImage = ViewBindings.findChildViewById(view, missingId);
            if (avatarImage == null) {
                break missingId;
            }
            missingId = 2131296851;
            LinearLayout infoLayout = ViewBindings.findChildViewById(view, missingId);
            if (infoLayout == null) {
                break missingId;
            }
            missingId = 2131297229;
            StatusLinearLayout statusLayout = ViewBindings.findChildViewById(view, missingId);
            if (statusLayout == null) {
                break missingId;
            }
            missingId = 2131297336;
            TextView nameText = ViewBindings.findChildViewById(view, missingId);
            if (nameText == null) {
                break missingId;
            }
            missingId = 2131297338;
            TextView detailText = ViewBindings.findChildViewById(view, missingId);
            if (detailText == null) {
                break missingId;
            }
            missingId = 2131297339;
            TextView timeText = ViewBindings.findChildViewById(view, missingId);
            if (timeText == null) {
                break missingId;
            }
            return new ProfileCardBinding2((LinearLayout) view, actionButton, imageButton,
                    avatarImage, infoLayout, statusLayout, nameText, detailText, timeText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Inflating with attachToRoot false returns the layout's own root rather than parent, and that
     * root is what bind casts to LinearLayout.
     */
    @NonNull
    public static ProfileCardBinding2 inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(2131492922, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
