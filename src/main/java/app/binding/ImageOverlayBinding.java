/*
 * Binds a RelativeLayout-rooted overlay with a close button and an image. bind verifies both
 * children before the constructor runs; inflate inflates from a layout resource and then binds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;

public final class ImageOverlayBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout, so getRoot and the cast in bind both depend on the layout's root
     * being that class.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ButtonImageView closeButton;

    @NonNull
    public final ImageView overlayImage;

    private ImageOverlayBinding(@NonNull RelativeLayout rootLayout,
                                @NonNull ButtonImageView closeButton,
                                @NonNull ImageView overlayImage) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.overlayImage = overlayImage;
    }

    /**
     * If closeButton is absent, the second lookup is skipped and the message names the resource
     * for 2131296430. If only overlayImage is absent, it names the resource for 2131296760.
     */
    @NonNull
    public static ImageOverlayBinding bind(@NonNull View view) {
        int missingId;
        // Leaves the block holding the ID of the first child view that is not found
        missingId: {
            missingId = 2131296430;
            ButtonImageView closeButton = ViewBindings.findChildViewById(view, missingId);
            if (closeButton == null) {
                break missingId;
            }
            missingId = 2131296760;
            ImageView overlayImage = ViewBindings.findChildViewById(view, missingId);
            if (overlayImage == null) {
                break missingId;
            }
            return new ImageOverlayBinding((RelativeLayout) view, closeButton, overlayImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView is called on it.
     */
    @NonNull
    public static ImageOverlayBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(2131493223, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
