/*
 * Binds the card_list layout, whose root is a CardView, to typed references for its list, title,
 * text and footer views. inflate builds the view tree without attaching it, adds it to parent on
 * request, and then hands it to bind. bind looks up each child by id in a fixed order and builds
 * the immutable holder only if all four are found. The first absent view stops the lookup and is
 * reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sylerix.medihome.R;

public final class CardListBinding2 implements ViewBinding {
    @NonNull
    private final CardView rootCard;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView titleText;

    private CardListBinding2(@NonNull CardView rootCard, @NonNull RecyclerView recyclerView,
                             @NonNull TextView titleText, @NonNull TextView textView,
                             @NonNull TextView footerText) {
        this.rootCard = rootCard;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.textView = textView;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static CardListBinding2 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params for the
        // root from parent without adding it. Attaching happens below, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.card_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardListBinding2 bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // textView is filled from R.id.textView. Lookups are limited to rootView's
            // subtree, so the same id used in other layouts does not collide here.
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a CardView; binding a tree with any other root
            // fails here with a ClassCastException rather than a missing-id error.
            return new CardListBinding2((CardView) rootView, recyclerView, titleText, textView,
                    footerText);
        }
        // id still holds the value set just before the failed lookup. For example, if recyclerView
        // is present but title_text is not, the message ends in the full resource name
        // "<package>:id/title_text".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
