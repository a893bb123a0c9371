/*
 * Binds a LinearLayout-rooted layout with two CardView children, a status layout and a toolbar,
 * and checks all four in bind before building the object. inflate creates the tree from a layout
 * resource and delegates to bind, so both entry points share one validation path and the same
 * failure message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.StatusLinearLayout;
import com.widget.ToolbarView;

public final class CardPairBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final CardView topCard;

    @NonNull
    public final CardView bottomCard;

    @NonNull
    public final StatusLinearLayout statusLayout;

    /**
     * The ID checked for this view is the same one SearchToolbarBinding and SwipeListBinding use
     * for their toolbars.
     */
    @NonNull
    public final ToolbarView toolbar;

    private CardPairBinding2(@NonNull LinearLayout rootLayout,
                             @NonNull CardView topCard,
                             @NonNull CardView bottomCard,
                             @NonNull StatusLinearLayout statusLayout,
                             @NonNull ToolbarView toolbar) {
        this.rootLayout = rootLayout;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.statusLayout = statusLayout;
        this.toolbar = toolbar;
    }

    /**
     * Fails fast on the first absent view: with topCard present but bottomCard absent, missingId
     * is 2131296505 and the toolbar is never searched. The four fields are filled only when every
     * lookup returned non-null.
     */
    @NonNull
    public static CardPairBinding2 bind(@NonNull View view) {
        int missingId;
        // Leaves the block holding the ID of the first child view that is not found
        missingId: {
            missingId = 2131296504;
            CardView topCard = ViewBindings.findChildViewById(view, missingId);
            if (topCard == null) {
                break missingId;
            }
            missingId = 2131296505;
            CardView bottomCard = ViewBindings.findChildViewById(view, missingId);
            if (bottomCard == null) {
                break missingId;
            }
            missingId = 2131297229;
            StatusLinearLayout statusLayout = ViewBindings.findChildViewById(view, missingId);
            if (statusLayout == null) {
                break missingId;
            }
            missingId = 2131297286;
            ToolbarView toolbar = ViewBindings.findChildViewById(view, missingId);
            if (toolbar == null) {
                break missingId;
            }
            return new CardPairBinding2((LinearLayout) view, topCard, bottomCard, statusLayout, toolbar);
        }
        // getResourceName resolves the stored ID against the view's resources. An ID those
        // resources do not know raises Resources.NotFoundException in place of this
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * The view is added after inflation rather than by the inflater, so bind always receives the
     * inflated root and never the parent.
     */
    @NonNull
    public static CardPairBinding2 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        View root = inflater.inflate(2131493014, parent, false);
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
