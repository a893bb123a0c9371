/*
 * Binds a LinearLayout tree that holds a card, a nested item, a list, a toolbar and a text view.
 * inflate creates the tree and passes its root to bind. bind finds each child by id and wraps the
 * nested item in its own ButtonGridBinding. It then returns the finished binding or throws an
 * exception naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ToolbarView;

public final class CardListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CardView cardView;
    /**
     * Holds a binding rather than a view: bind hands the child it finds to ButtonGridBinding.bind,
     * so the parts of that child are reached through this object.
     */
    @NonNull
    public final ButtonGridBinding innerItem;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ToolbarView toolbar;
    @NonNull
    public final TextView textView;
    private CardListBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
            @NonNull ButtonGridBinding innerItem, @NonNull RecyclerView recyclerView,
            @NonNull ToolbarView toolbar, @NonNull TextView textView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.innerItem = innerItem;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * As in the other inflate methods, parent only supplies layout params during inflation;
     * attaching happens afterwards and needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static CardListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131493052, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in the order card, nested item, list, toolbar, text view. The first child that is
     * absent decides the message, even if later children are absent too.
     */
    @NonNull
    public static CardListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = 2131296497;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = 2131296789;
            // Fetched as a plain View because only its presence is checked here; any checks on its
            // own children happen inside ButtonGridBinding.bind.
            View innerItem = ViewBindings.findChildViewById(rootView, id);
            if (innerItem == null) {
                break missingId;
            }
            // Runs before the list, toolbar and text view lookups. Anything thrown from inside
            // this call therefore surfaces before a missing later child would be reported.
            ButtonGridBinding binding_innerItem = ButtonGridBinding.bind(innerItem);

            id = 2131297117;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131297286;
            ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131297343;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast happens only after every lookup has passed, so a root that is not a
            // LinearLayout fails here with ClassCastException.
            return new CardListBinding((LinearLayout) rootView, cardView, binding_innerItem,
                    recyclerView, toolbar, textView);
        }
        // id still holds the value of whichever of the five lookups broke out, so the name in the
        // message matches the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
