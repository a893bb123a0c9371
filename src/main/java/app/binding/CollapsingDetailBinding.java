/*
 * Binds a LinearLayout tree made of a collapsing toolbar, a floating action button, an image,
 * three lists, a status layout, a swipe-refresh layout, a toolbar and two text views. inflate
 * builds the tree and passes its root to bind, which looks up all eleven children by id in field
 * order. Each view it finds ends up in a final public field, so after bind returns no field is
 * null. If any lookup fails, no binding is made, and the exception carries the resource name of
 * the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.widget.StatusProgressLayout;
import com.widget.ToolbarView;

public final class CollapsingDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final ImageView imageView;
    /**
     * The three list fields share one type, so they are told apart only by the id bind uses for
     * each; swapping ids in bind would swap which list each field refers to, without any error.
     */
    @NonNull
    public final RecyclerView firstList;
    @NonNull
    public final RecyclerView secondList;
    @NonNull
    public final RecyclerView thirdList;
    @NonNull
    public final StatusProgressLayout statusLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final ToolbarView toolbar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    /**
     * Private; bind is the only caller, and every argument has passed its null check by then.
     */
    private CollapsingDetailBinding(@NonNull LinearLayout rootView,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull FloatingActionButton fab, @NonNull ImageView imageView,
            @NonNull RecyclerView firstList, @NonNull RecyclerView secondList,
            @NonNull RecyclerView thirdList, @NonNull StatusProgressLayout statusLayout,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull ToolbarView toolbar,
            @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.collapsingToolbar = collapsingToolbar;
        this.fab = fab;
        this.imageView = imageView;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.statusLayout = statusLayout;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Returns the exact root given to bind, so callers can add it to a parent or set it as
     * content.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null, because addView is called on it after
     * inflation.
     */
    @NonNull
    public static CollapsingDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attaching is a separate step on the
        // following lines.
        View root = inflater.inflate(2131493025, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow the field order. When several children are missing, the message names the one
     * highest in that order: the collapsing toolbar is reported before the fab.
     */
    @NonNull
    public static CollapsingDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = 2131296546;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = 2131296659;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = 2131296786;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131297113;
            RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
            if (firstList == null) {
                break missingId;
            }

            id = 2131297116;
            RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
            if (secondList == null) {
                break missingId;
            }

            // This id is also used for CardListBinding.recyclerView. Each bind searches only under
            // its own root, so the shared value does not mix the two layouts.
            id = 2131297117;
            RecyclerView thirdList = ViewBindings.findChildViewById(rootView, id);
            if (thirdList == null) {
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

            id = 2131297343;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131297372;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // The root is cast only after all eleven children have been found; a root of any other
            // type fails here with ClassCastException.
            return new CollapsingDetailBinding((LinearLayout) rootView, collapsingToolbar, fab,
                    imageView, firstList, secondList, thirdList, statusLayout, refreshLayout,
                    toolbar, titleView, subtitleView);
        }
        // id keeps the value from the lookup that broke out, so the resource name identifies the
        // absent child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
