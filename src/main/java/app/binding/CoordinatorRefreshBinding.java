/*
 * Binds a refresh screen rooted at a CoordinatorLayout to an ImageView, a RecyclerView, a
 * StatusProgressLayout and a SwipeRefreshLayout. inflate creates the layout from
 * R.layout.coordinator_refresh and passes its root to bind. bind fetches the four children in turn
 * and throws, naming the first one that is absent. Callers reach the four children through the
 * public final fields and the container through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.StatusProgressLayout;
import com.sylerix.medihome.R;

public final class CoordinatorRefreshBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusProgressLayout statusLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private CoordinatorRefreshBinding(@NonNull CoordinatorLayout root, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull StatusProgressLayout statusLayout,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static CoordinatorRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root; the parent, when given, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.coordinator_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorRefreshBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      // The ImageView is looked up first, by an int literal id, so if it is absent the message
      // names it even when later views are also missing.
      id = 2131296741;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusProgressLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires rootView to be a CoordinatorLayout; a view of another type throws
      // ClassCastException here, after all four lookups have succeeded.
      return new CoordinatorRefreshBinding((CoordinatorLayout) rootView, imageView, recyclerView,
          statusLayout, refreshLayout);
    }
    // Only a break reaches this line, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
