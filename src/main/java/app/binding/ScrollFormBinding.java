/*
 * Binds a form rooted in a LinearLayout that has a submit Button, a close ButtonImageView, an
 * image, a NestedScrollView and two text views. bind searches for the six children in a fixed
 * order and builds the binding only after all are found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing child. inflate makes the
 * root detached, adds it to the parent on request, and then calls bind.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import com.widget.ButtonImageView;

public final class ScrollFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final ButtonImageView closeButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    private ScrollFormBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton,
            @NonNull ButtonImageView closeButton, @NonNull ImageView image,
            @NonNull NestedScrollView scrollView, @NonNull TextView titleText,
            @NonNull TextView messageText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.closeButton = closeButton;
        this.image = image;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollFormBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup jumps to the code after this block with id still set to the ID being
        // searched. Only a run where all six are found reaches the return.
        missingId: {
            id = 2131296366;
            Button submitButton = ViewBindings.findChildViewById(rootView, 2131296366);
            if (submitButton == null) {
                break missingId;
            }

            id = 2131296428;
            ButtonImageView closeButton = ViewBindings.findChildViewById(rootView, 2131296428);
            if (closeButton == null) {
                break missingId;
            }

            id = 2131296764;
            // The search is confined to this root, so only a view inside this layout can match,
            // even though the card binding uses the same ID value for its image.
            ImageView image = ViewBindings.findChildViewById(rootView, 2131296764);
            if (image == null) {
                break missingId;
            }

            id = R.id.scrollView;
            // The result is cast to NestedScrollView on assignment. A view with this ID of another
            // type throws ClassCastException rather than breaking to the missing-view path.
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131297317;
            TextView titleText = ViewBindings.findChildViewById(rootView, 2131297317);
            if (titleText == null) {
                break missingId;
            }

            id = 2131297421;
            TextView messageText = ViewBindings.findChildViewById(rootView, 2131297421);
            if (messageText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after every child is found, so a wrong root
            // type fails here and not earlier.
            return new ScrollFormBinding((LinearLayout) rootView, submitButton, closeButton, image, scrollView,
                    titleText, messageText);
        }
        // The numeric id is turned into its resource name for the message. Only the first missing
        // child is ever named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout parameters only. Attaching happens below when asked, and requires
        // a non-null parent.
        View root = inflater.inflate(2131492936, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
