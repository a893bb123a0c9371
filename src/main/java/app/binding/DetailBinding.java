/*
 * Holds typed references to the views of one inflated layout whose root is a LinearLayout, so
 * callers reach its eight child views without their own lookups. inflate builds the view tree from
 * a layout resource and passes it to bind. bind finds each child by id in a fixed order and builds
 * the binding only when every lookup succeeds, so a returned binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.widget.ButtonImageView;

public final class DetailBinding implements ViewBinding {
    /**
     * Set once from the view handed to bind; getRoot returns this exact object, typed as
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final ButtonImageView actionImageButton;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;

    /**
     * Only bind calls this, after all eight lookups have succeeded, so each argument is non-null;
     * arguments are matched to fields by position, so swapping the two Button parameters would
     * still compile and would silently swap the buttons.
     */
    private DetailBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
                          @NonNull Button secondButton, @NonNull ButtonImageView actionImageButton,
                          @NonNull ImageView image, @NonNull LinearLayout contentLayout,
                          @NonNull CircularProgressIndicator progressIndicator,
                          @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.actionImageButton = actionImageButton;
        this.image = image;
        this.contentLayout = contentLayout;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // The layout is inflated against parent so its root gets layout parameters suited to that
        // parent, but with attachToRoot false so the inflated root itself, not the parent, is
        // returned; attaching, if wanted, happens next.
        View root = inflater.inflate(2131492927, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout that already holds all eight children; the children are
     * searched for by id under it, and the cast in the constructor call throws ClassCastException
     * for any other root type.
     */
    @NonNull
    public static DetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = 2131296367;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131296416;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131296428;
            ButtonImageView actionImageButton = ViewBindings.findChildViewById(rootView, id);
            if (actionImageButton == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131296855;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131297073;
            CircularProgressIndicator progressIndicator =
                    ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = 2131297113;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131297421;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new DetailBinding((LinearLayout) rootView, firstButton, secondButton,
                    actionImageButton, image, contentLayout, progressIndicator, recyclerView,
                    titleText);
        }
        // Reached only through a break, so id still holds the value of the failed lookup; if both
        // image and titleText are absent, the message names image, because its lookup runs first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
