/*
 * Binds a refreshable list layout: a LinearLayout root whose required children are a RecyclerView,
 * a SwipeRefreshLayout, a status progress layout and a toolbar. inflate creates the tree from a
 * layout resource and delegates to bind, which validates all four children before the constructor
 * stores them.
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

public final class SwipeListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView itemList;

    /**
     * Uses the ID that CardPairBinding2 and ProfileCardBinding2 use for a StatusLinearLayout. Here
     * the child found must be a StatusProgressLayout, or the assignment fails with
     * ClassCastException.
     */
    @NonNull
    public final StatusProgressLayout progressLayout;

    /**
     * Only referenced; this class registers no refresh listener on it.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ToolbarView toolbar;

    private SwipeListBinding(@NonNull LinearLayout rootLayout,
                             @NonNull RecyclerView itemList,
                             @NonNull StatusProgressLayout progressLayout,
                             @NonNull SwipeRefreshLayout refreshLayout,
                             @NonNull ToolbarView toolbar) {
        this.rootLayout = rootLayout;
        this.itemList = itemList;
        this.progressLayout = progressLayout;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    /**
     * Four lookups run in order. If itemList and progressLayout are found but refreshLayout is
     * not, missingId is 2131297237 and the toolbar lookup never runs.
     */
    @NonNull
    public static SwipeListBinding bind(@NonNull View view) {
        int missingId;
        // Leaves the block holding the ID of the first child view that is not found
        missingId: {
            missingId = 2131297113;
            RecyclerView itemList = ViewBindings.findChildViewById(view, missingId);
            if (itemList == null) {
                break missingId;
            }
            missingId = 2131297229;
            StatusProgressLayout progressLayout = ViewBindings.findChildViewById(view, missingId);
            if (progressLayout == null) {
                break missingId;
            }
            missingId = 2131297237;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, missingId);
            if (refreshLayout == null) {
                break missingId;
            }
            missingId = 2131297286;
            ToolbarView toolbar = ViewBindings.findChildViewById(view, missingId);
            if (toolbar == null) {
                break missingId;
            }
            return new SwipeListBinding((LinearLayout) view, itemList, progressLayout, refreshLayout,
                    toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Inflating with attachToRoot false applies the parent's layout parameters while keeping the
     * returned view the layout's own root. addView then attaches it only on request and needs a
     * non-null parent.
     */
    @NonNull
    public static SwipeListBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        View root = inflater.inflate(2131493071, parent, false);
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
