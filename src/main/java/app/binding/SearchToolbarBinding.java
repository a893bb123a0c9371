/*
 * Binds a search header whose LinearLayout root holds six required children, including an EditText
 * and a toolbar. bind checks them in a fixed order and constructs the binding only when all are
 * present; inflate creates the tree from a layout resource and reuses bind for the checks. The
 * binding only keeps references and does no work on the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;
import com.widget.ToolbarView;

public final class SearchToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final ButtonImageView backButton;

    /**
     * EditText is a TextView subclass, and the lookup requires the child with this ID to be an
     * EditText, not just any TextView.
     */
    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final LinearLayout resultLayout;

    @NonNull
    public final ToolbarView toolbar;

    private SearchToolbarBinding(@NonNull LinearLayout rootLayout,
                                 @NonNull Button submitButton,
                                 @NonNull ButtonImageView backButton,
                                 @NonNull EditText searchInput,
                                 @NonNull ImageView searchIcon,
                                 @NonNull LinearLayout resultLayout,
                                 @NonNull ToolbarView toolbar) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.backButton = backButton;
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.resultLayout = resultLayout;
        this.toolbar = toolbar;
    }

    /**
     * Each step reassigns missingId before looking up, so the value left when a break fires
     * belongs to the view that returned null. With submitButton, backButton and searchInput found
     * but searchIcon absent, the message names the resource for 2131296774, and resultLayout and
     * toolbar are skipped.
     */
    @NonNull
    public static SearchToolbarBinding bind(@NonNull View view) {
        int missingId;
        // Leaves the block holding the ID of the first child view that is not found
        missingId: {
            missingId = 2131296416;
            Button submitButton = ViewBindings.findChildViewById(view, missingId);
            if (submitButton == null) {
                break missingId;
            }
            missingId = 2131296427;
            ButtonImageView backButton = ViewBindings.findChildViewById(view, missingId);
            if (backButton == null) {
                break missingId;
            }
            missingId = 2131296652;
            EditText searchInput = ViewBindings.findChildViewById(view, missingId);
            if (searchInput == null) {
                break missingId;
            }
            missingId = 2131296774;
            ImageView searchIcon = ViewBindings.findChildViewById(view, missingId);
            if (searchIcon == null) {
                break missingId;
            }
            missingId = 2131296886;
            LinearLayout resultLayout = ViewBindings.findChildViewById(view, missingId);
            if (resultLayout == null) {
                break missingId;
            }
            missingId = 2131297286;
            ToolbarView toolbar = ViewBindings.findChildViewById(view, missingId);
            if (toolbar == null) {
                break missingId;
            }
            return new SearchToolbarBinding((LinearLayout) view, submitButton, backButton,
                    searchInput, searchIcon, resultLayout, toolbar);
        }
        // The message is built only on failure, so a successful bind never resolves resource
        // names.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Inflates with attachToRoot false and attaches by hand, so the value passed to bind is always
     * the inflated root, which must be a LinearLayout for the cast in bind.
     */
    @NonNull
    public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(2131493044, parent, false);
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
