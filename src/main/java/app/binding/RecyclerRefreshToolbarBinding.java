/*
 * Binds the same four children as RecyclerRefreshBinding (a list, a status layout, a swipe-refresh
 * layout and a toolbar), using the same ids in the same lookup order. It differs in the layout its
 * inflate method loads, and it offers only the three-argument inflate. inflate creates the tree
 * and passes the root to bind, which returns the binding or throws an exception naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.StatusProgressLayout;
import com.widget.ToolbarView;

public final class RecyclerRefreshToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final StatusProgressLayout statusLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final ToolbarView toolbar;
    /**
     * Private; bind is the only caller and passes only views it has already checked for null.
     */
    private RecyclerRefreshToolbarBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull StatusProgressLayout statusLayout,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull ToolbarView toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.statusLayout = statusLayout;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root that bind received, unchanged.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView is called on it.
     */
    @NonNull
    public static RecyclerRefreshToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only shapes layout params; attaching happens
        // on the next lines when requested.
        View root = inflater.inflate(2131493080, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stops at the first missing view in the order list, status layout, refresh layout, toolbar,
     * and reports only that one.
     */
    @NonNull
    public static RecyclerRefreshToolbarBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = 2131297113;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131297229;
            StatusProgressLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = 2131297237;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131297286;
            ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast runs after all four lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new RecyclerRefreshToolbarBinding((LinearLayout) rootView, recyclerView,
                    statusLayout, refreshLayout, toolbar);
        }
        // id keeps the value of the lookup that broke out, so the message names the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
