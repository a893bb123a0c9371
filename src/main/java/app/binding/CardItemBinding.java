/*
 * Binds a card layout whose root is a CardView to typed references for an image button view, an
 * image, a linear layout and four text views. inflate builds the layout and hands its root to
 * bind. bind resolves each child by ID in a fixed order and throws naming the first missing ID.
 * Otherwise it returns a binding whose rootView and cardView fields hold the same CardView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;

/**
 * CardView를 루트로 하는 카드 레이아웃에 대응하는 ViewBinding이다.
 */
public final class CardItemBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;
    @NonNull
    public final ButtonImageView buttonImage;
    /**
     * Refers to the same object as rootView: bind does not look it up by ID but casts the root
     * itself.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final TextView valueView;

    private CardItemBinding(@NonNull CardView rootView,
            @NonNull ButtonImageView buttonImage,
            @NonNull CardView cardView,
            @NonNull ImageView imageView,
            @NonNull LinearLayout linearLayout,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView,
            @NonNull TextView detailView,
            @NonNull TextView valueView) {
        this.rootView = rootView;
        this.buttonImage = buttonImage;
        this.cardView = cardView;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.valueView = valueView;
    }

    @Override
    public @NonNull CardView getRoot() {
        return rootView;
    }

    public static @NonNull CardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated without attaching, so the returned view is the layout root, and it
        // is attached by hand below if asked.
        View root = inflater.inflate(2131493229, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull CardItemBinding bind(@NonNull View rootView) {
        // 필수 뷰가 없으면 그 ID의 리소스 이름과 함께 예외를 던진다.
        int id;
        // Lookups run in this order, and a break carries the last assigned id to the throw below.
        missingId: {
            id = 2131296433;
            ButtonImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
            if (buttonImage == null) {
                break missingId;
            }

            // The card is the root itself, taken by cast rather than by findChildViewById, which
            // searches only the root's descendants. The cast throws ClassCastException if the root
            // is not a CardView, and it runs only after the first lookup has succeeded.
            CardView cardView = (CardView) rootView;

            id = 2131296766;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131296888;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = 2131297322;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131297328;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = 2131297413;
            TextView detailView = ViewBindings.findChildViewById(rootView, id);
            if (detailView == null) {
                break missingId;
            }

            id = 2131297421;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            return new CardItemBinding(cardView, buttonImage, cardView, imageView,
                    linearLayout, titleView, subtitleView, detailView, valueView);
        }
        // The resource name of the remaining id, in package:type/name form, is appended to the
        // message. If subtitleView is the only missing child, its ID is the one named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
