/*
 * Binds a LinearLayout tree containing a list, a status layout, a swipe-refresh layout and a
 * toolbar. Two inflate overloads both lead to bind: the one-argument form inflates with no parent,
 * and the three-argument form can attach the result to a parent. bind finds the four children by
 * id, then either builds the binding or throws with the resource name of the first missing id.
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

public final class RecyclerRefreshBinding implements ViewBinding {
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
    private RecyclerRefreshBinding(@NonNull LinearLayout rootView,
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
     * Returns the inflated or bound root itself; callers add this to a container or use it as
     * content.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach. The root gets no layout params from a parent and
     * stays detached until the caller places getRoot somewhere.
     */
    @NonNull
    public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is then called on it.
     */
    @NonNull
    public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; attaching is done by the
        // separate addView step.
        View root = inflater.inflate(2131492896, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run as list, status layout, refresh layout, toolbar. If both the list and the
     * toolbar are missing, the message names the list.
     */
    @NonNull
    public static RecyclerRefreshBinding bind(@NonNull View rootView) {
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

            // Reached only when all four views exist; the cast throws ClassCastException if
            // rootView is not a LinearLayout.
            return new RecyclerRefreshBinding((LinearLayout) rootView, recyclerView, statusLayout,
                    refreshLayout, toolbar);
        }
        // id still holds the failing lookup's value, so getResourceName gives the name of the
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
