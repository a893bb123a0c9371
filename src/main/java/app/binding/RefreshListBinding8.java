/*
 * Binds a LinearLayout-rooted list screen with a toolbar, a search EditText, a Button, a
 * ButtonImageView, a SwipeRefreshLayout, a StatusProgressLayout, a RecyclerView and a container
 * LinearLayout. inflate creates the tree from a layout resource, optionally adds it to parent, and
 * passes the root to bind. bind looks up the eight children in a fixed order and builds the
 * binding only if all are non-null; otherwise it throws a NullPointerException naming the first ID
 * not found. The fields are final, so one instance stays tied to one view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;
import com.widget.StatusProgressLayout;
import com.widget.ToolbarView;

/**
 * Created only through bind, via the private constructor. Each public field is a non-null
 * reference into the tree returned by getRoot.
 */
public final class RefreshListBinding8 implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button button;

    @NonNull
    public final ButtonImageView imageButton;

    @NonNull
    public final EditText searchInput;

    /**
     * A child LinearLayout found by ID. It is distinct from the private root field, which holds
     * the view passed to bind.
     */
    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final StatusProgressLayout statusLayout;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ToolbarView toolbar;

    /**
     * rootView and listContainer are both LinearLayout, so swapping them in the call from bind
     * would still compile. Only the argument order there keeps them apart.
     */
    private RefreshListBinding8(@NonNull LinearLayout rootView, @NonNull Button button,
                                @NonNull ButtonImageView imageButton, @NonNull EditText searchInput,
                                @NonNull LinearLayout listContainer, @NonNull RecyclerView recyclerView,
                                @NonNull StatusProgressLayout statusLayout,
                                @NonNull SwipeRefreshLayout refreshLayout, @NonNull ToolbarView toolbar) {
        this.rootLayout = rootView;
        this.button = button;
        this.imageButton = imageButton;
        this.searchInput = searchInput;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.statusLayout = statusLayout;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RefreshListBinding8 bind(@NonNull View view) {
        int id;
        missingId:
         {
            // id is updated before each lookup so the throw below reports the one that failed.
            // Example: if button and imageButton are found but searchInput is not, id is
            // 2131296645.
            id = 2131296378;
            Button button = ViewBindings.findChildViewById(view, id);
            if (button != null) {
                id = 2131296427;
                // ButtonImageView and StatusProgressLayout are project widgets. The generic lookup
                // infers their class from the assignment, so a view of another class under the ID
                // throws ClassCastException here instead of the missing-view exception.
                ButtonImageView imageButton = ViewBindings.findChildViewById(view, id);
                if (imageButton != null) {
                    id = 2131296645;
                    EditText searchInput = ViewBindings.findChildViewById(view, id);
                    if (searchInput != null) {
                        id = 2131296904;
                        LinearLayout listContainer = ViewBindings.findChildViewById(view, id);
                        if (listContainer != null) {
                            id = 2131297113;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                            if (recyclerView != null) {
                                id = 2131297229;
                                StatusProgressLayout statusLayout = ViewBindings.findChildViewById(view, id);
                                // Each found view opens one more nested level. Adding a view means
                                // adding a nested lookup and a constructor argument in the
                                // matching position.
                                if (statusLayout != null) {
                                    id = 2131297237;
                                    SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
                                    if (refreshLayout != null) {
                                        // DetailScreenBinding4 uses the same ID number for its
                                        // toolbar. Here too, the view under it must be a
                                        // ToolbarView.
                                        id = 2131297286;
                                        ToolbarView toolbar = ViewBindings.findChildViewById(view, id);
                                        if (toolbar != null) {
                                            // Reached only after all eight lookups succeed. The
                                            // cast of view to LinearLayout happens here, last, so
                                            // a wrong root class fails only after every child was
                                            // found.
                                            return new RefreshListBinding8((LinearLayout) view, button, imageButton, searchInput, listContainer, recyclerView, statusLayout, refreshLayout, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the recorded ID into a package:type/entry string for the message.
        // An ID absent from the app's resources would make it throw Resources.NotFoundException
        // instead.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RefreshListBinding8 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new root itself. When parent is
        // non-null, it still supplies the root's layout parameters.
        View root = inflater.inflate(2131493074, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException. The root is added before bind runs, so a failing bind leaves it
        // attached.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root, not parent, so lookups are limited to this layout's own
        // tree.
        return bind(root);
    }
}
