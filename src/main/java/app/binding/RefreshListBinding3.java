/*
 * Binds a refreshable list screen rooted in a LinearLayout: an action button, a filter button, a
 * search field, an empty-state image, a content layout, a RecyclerView, a status layout, a
 * SwipeRefreshLayout, a toolbar and its name text. inflate only creates and optionally attaches
 * the tree before delegating to bind. bind checks each of the ten children in turn and throws with
 * the name of the first one absent, so a returned binding always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;
import com.widget.StatusProgressLayout;
import com.widget.ToolbarView;

public final class RefreshListBinding3 implements ViewBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView emptyImage;
    @NonNull
    public final ButtonImageView filterButton;
    /**
     * rootView is the inflated view itself, cast to LinearLayout in bind; it is not found by ID.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final StatusProgressLayout statusLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final ToolbarView toolbar;
    @NonNull
    public final TextView toolbarName;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * bind must pass arguments in this order; the filter button comes second here but is declared
     * after emptyImage among the fields.
     */
    private RefreshListBinding3(@NonNull LinearLayout linearLayout, @NonNull Button button, @NonNull ButtonImageView buttonImageView, @NonNull EditText editText, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout2, @NonNull RecyclerView recyclerView, @NonNull StatusProgressLayout statusProgressLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ToolbarView toolbarView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.actionButton = button;
        this.filterButton = buttonImageView;
        this.searchInput = editText;
        this.emptyImage = imageView;
        this.contentLayout = linearLayout2;
        this.recyclerView = recyclerView;
        this.statusLayout = statusProgressLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbarView;
        this.toolbarName = textView;
    }

    @NonNull
    public static RefreshListBinding3 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false returns the new root instead of viewGroup, which bind
        // needs; the manual addView when z is true requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(2131493083, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static RefreshListBinding3 bind(@NonNull View view) {
        // i always tracks the ID of the current lookup. For example, if every view up to the
        // RecyclerView is found but the status layout is not, i holds the status layout's ID at
        // the throw.
        int i = 2131296377;
        Button button = (Button) ViewBindings.findChildViewById(view, 2131296377);
        if (button != null) {
            i = 2131296427;
            ButtonImageView buttonImageView = (ButtonImageView) ViewBindings.findChildViewById(view, 2131296427);
            if (buttonImageView != null) {
                i = 2131296648;
                EditText editText = (EditText) ViewBindings.findChildViewById(view, 2131296648);
                if (editText != null) {
                    i = 2131296767;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131296767);
                    if (imageView != null) {
                        i = 2131296904;
                        // This is contentLayout, a child found by ID, distinct from the root
                        // LinearLayout.
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296904);
                        if (linearLayout != null) {
                            i = 2131297113;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131297113);
                            if (recyclerView != null) {
                                i = 2131297229;
                                StatusProgressLayout statusProgressLayout = (StatusProgressLayout) ViewBindings.findChildViewById(view, 2131297229);
                                if (statusProgressLayout != null) {
                                    i = 2131297237;
                                    // The SwipeRefreshLayout is looked up after the RecyclerView,
                                    // so a missing RecyclerView is reported even when the refresh
                                    // layout is also absent.
                                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, 2131297237);
                                    if (swipeRefreshLayout != null) {
                                        i = 2131297286;
                                        ToolbarView toolbarView = (ToolbarView) ViewBindings.findChildViewById(view, 2131297286);
                                        if (toolbarView != null) {
                                            i = 2131297365;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297365);
                                            if (textView != null) {
                                                // The root cast happens only after all ten children
                                                // are found, so a root of the wrong type surfaces as
                                                // ClassCastException only for an otherwise complete
                                                // layout.
                                                return new RefreshListBinding3((LinearLayout) view, button, buttonImageView, editText, imageView, linearLayout, recyclerView, statusProgressLayout, swipeRefreshLayout, toolbarView, textView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName maps i to its name so the message shows which child the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
