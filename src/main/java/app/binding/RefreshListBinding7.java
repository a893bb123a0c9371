/*
 * Binds a list screen with a LinearLayout root: a list, a status layout, a pull-to-refresh
 * container, a toolbar and one plain view. inflate builds the tree and bind resolves the five
 * children in a fixed order. It builds the binding only if all of them exist, and otherwise throws
 * with the first missing id's name.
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

/**
 * 刷新列表视图绑定类。
 */
public final class RefreshListBinding7 implements ViewBinding {

@NonNull
private final LinearLayout rootView;

/** 用于展示列表的组件。 */
@NonNull
public final RecyclerView list;

/** 列表状态组件。 */
@NonNull
public final StatusProgressLayout statusLayout;

/** 下拉刷新容器。 */
@NonNull
public final SwipeRefreshLayout refreshLayout;

/** 工具栏控件。 */
@NonNull
public final ToolbarView toolbar;

/**
 * Typed as plain View, so any view carrying this id passes; only its absence stops binding.
 */
@NonNull
public final View divider;

/**
 * Private; bind calls it only after all five lookups succeed, which keeps every field non-null.
 */
private RefreshListBinding7(@NonNull LinearLayout rootView,
        @NonNull RecyclerView list,
        @NonNull StatusProgressLayout statusLayout,
        @NonNull SwipeRefreshLayout refreshLayout,
        @NonNull ToolbarView toolbar,
        @NonNull View divider) {
    this.rootView = rootView;
    this.list = list;
    this.statusLayout = statusLayout;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.divider = divider;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static RefreshListBinding7 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the new LinearLayout as the returned view; attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(2131493045, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static RefreshListBinding7 bind(@NonNull View rootView) {
    int id;
    missingId: {
        // The list id is the same as ButtonListBinding.list; the search runs under this root only,
        // so each layout finds its own list.
        id = 2131297113;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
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

        // Reached only once the list, status layout and refresh container are all present; a
        // missing refresh container reports its id and the toolbar is never searched.
        id = 2131297286;
        ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            break missingId;
        }

        id = 2131297470;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            break missingId;
        }

        return new RefreshListBinding7((LinearLayout) rootView, list, statusLayout, refreshLayout, toolbar, divider);
    }
    // getResourceName turns the saved id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
