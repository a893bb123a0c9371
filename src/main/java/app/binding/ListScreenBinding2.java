/*
 * Binds a list screen rooted in a LinearLayout: a toolbar, a card, three text views, a
 * RecyclerView, an inner LinearLayout, and a footer wrapped in a nested ButtonGridBinding. bind
 * finds each child by ID in a fixed order. For the footer, it passes the found view on to
 * ButtonGridBinding.bind so that the footer's own children are resolved as well. Every field comes
 * from a successful lookup before construction, and the first absent child stops the search and
 * throws with its resource name.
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

public final class ListScreenBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardView;

    /**
     * This is a binding object rather than a view. It is produced in bind from the footer child,
     * and callers reach the footer's inner views through it.
     */
    @NonNull
    public final ButtonGridBinding footer;

    /**
     * Unlike the container in the action row or map bindings, this is a separate child found by
     * ID, not the root.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ToolbarView toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView countText;

    private ListScreenBinding2(@NonNull LinearLayout rootView,
            @NonNull CardView cardView,
            @NonNull ButtonGridBinding footer,
            @NonNull LinearLayout container,
            @NonNull RecyclerView recyclerView,
            @NonNull ToolbarView toolbar,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView countText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.footer = footer;
        this.container = container;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131296497;
            CardView cardView = ViewBindings.findChildViewById(rootView, 2131296497);
            if (cardView == null) {
                break missingId;
            }

            id = 2131296787;
            // The footer is fetched as a plain View because only its presence is checked here. Its
            // inner structure is left to the nested bind.
            View footer = ViewBindings.findChildViewById(rootView, 2131296787);
            if (footer == null) {
                break missingId;
            }
            // If the nested bind throws, that exception leaves this method unchanged. Only null
            // results from the lookups in this method lead to the missing-view message.
            ButtonGridBinding binding_footer = ButtonGridBinding.bind(footer);

            id = 2131296839;
            LinearLayout container = ViewBindings.findChildViewById(rootView, 2131296839);
            if (container == null) {
                break missingId;
            }

            id = 2131297117;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131297117);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131297286;
            ToolbarView toolbar = ViewBindings.findChildViewById(rootView, 2131297286);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131297312;
            TextView titleText = ViewBindings.findChildViewById(rootView, 2131297312);
            if (titleText == null) {
                break missingId;
            }

            id = 2131297343;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, 2131297343);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131297421;
            // findChildViewById searches only under rootView, so other layouts using this same ID
            // value do not affect which view is returned.
            TextView countText = ViewBindings.findChildViewById(rootView, 2131297421);
            if (countText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here. A root of another type throws
            // ClassCastException after all lookups have succeeded.
            return new ListScreenBinding2((LinearLayout) rootView, cardView, binding_footer, container,
                    recyclerView, toolbar, titleText, subtitleText, countText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached, then added by hand when attachToParent is true. A null
        // parent in that case throws from addView.
        View root = inflater.inflate(2131493056, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
