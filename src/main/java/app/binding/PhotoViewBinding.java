/*
 * Binds the photo_view layout, rooted at a RelativeLayout, to a PhotoView, a StatusLinearLayout
 * and a ToolbarView. inflate builds the tree without attaching it, attaches it when requested and
 * calls bind. bind looks up the three children in turn and throws with the resource name of the
 * first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.widget.StatusLinearLayout;
import com.widget.ToolbarView;
import com.sylerix.medihome.R;

public final class PhotoViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final PhotoView photoView;

    @NonNull
    public final StatusLinearLayout statusLayout;

    @NonNull
    public final ToolbarView toolbar;

    private PhotoViewBinding(@NonNull RelativeLayout rootLayout, @NonNull PhotoView photoView,
                             @NonNull StatusLinearLayout statusLayout, @NonNull ToolbarView
                                     toolbar) {
        this.rootLayout = rootLayout;
        this.photoView = photoView;
        this.statusLayout = statusLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the root itself is returned and only takes its layout params
        // from parent. attachToParent true then adds it below and needs a non-null parent.
        View root = inflater.inflate(R.layout.photo_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoViewBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            // Example: with photo_view present but status_layout absent, id is R.id.status_layout
            // at the break, and the toolbar is never searched for.
            id = R.id.photo_view;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.status_layout;
            StatusLinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root fails
            // with a ClassCastException.
            return new PhotoViewBinding((RelativeLayout) rootView, photoView, statusLayout, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
