/*
 * Binds a LinearLayout tree holding a button, an image button, an EditText, a MaterialRatingBar, a
 * RecyclerView and two text views. inflate creates the tree and hands its root to bind. bind finds
 * each of the seven children by id and returns the filled binding, or throws an exception naming
 * the first child it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class RatingReviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button button;
    @NonNull
    public final ButtonImageView imageButton;
    @NonNull
    public final EditText editText;
    @NonNull
    public final MaterialRatingBar ratingBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    /**
     * Private; only bind constructs instances, after confirming each view exists.
     */
    private RatingReviewBinding(@NonNull LinearLayout rootView, @NonNull Button button,
            @NonNull ButtonImageView imageButton, @NonNull EditText editText,
            @NonNull MaterialRatingBar ratingBar, @NonNull RecyclerView recyclerView,
            @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.button = button;
        this.imageButton = imageButton;
        this.editText = editText;
        this.ratingBar = ratingBar;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Returns the same root that bind received, not a copy.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent, since the root is added to it with addView
     * once inflation is done.
     */
    @NonNull
    public static RatingReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent only supplies layout params; attaching
        // is a separate step.
        View root = inflater.inflate(2131492993, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is button, image button, text entry, rating bar, list, title, subtitle. The first
     * absent child in that order is the one reported.
     */
    @NonNull
    public static RatingReviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = 2131296414;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // Same id as ActionButtonsBinding.imageButton. Each bind searches only under its own
            // root, so the two never pick up each other's view.
            id = 2131296428;
            ButtonImageView imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = 2131296655;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = 2131297079;
            MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = 2131297125;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131297331;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131297387;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // Cast after every lookup has passed; a root of another type throws ClassCastException
            // here.
            return new RatingReviewBinding((LinearLayout) rootView, button, imageButton, editText,
                    ratingBar, recyclerView, titleView, subtitleView);
        }
        // id holds the value from the lookup that broke out, so the name in the message matches
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
