/*
 * Binds a list page with a LinearLayout root holding a RecyclerView, a status layout, a
 * SwipeRefreshLayout and a toolbar. There are two inflate entry points. The one-argument form
 * delegates with no parent and no attaching; the three-argument form does the inflation. Both end
 * in bind, which finds the four children by ID in order and either returns the binding or throws
 * for the first one missing.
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

public final class RecyclerPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final StatusProgressLayout statusLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ToolbarView toolbar;

  private RecyclerPageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull StatusProgressLayout statusLayout, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.statusLayout = statusLayout;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, and passing
    // false keeps addView from being called on that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the page root that bind expects; attaching is done
    // separately when asked.
    View root = inflater.inflate(2131492895, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so that, on a break, it names the missing view; for
    // example, a missing refresh layout leaves id at its ID and the toolbar is not searched.
    missingId: {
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

      id = 2131297286;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have succeeded.
      return new RecyclerPageBinding((LinearLayout) rootView, list, statusLayout, refreshLayout,
          toolbar);
    }
    // Only reached by a break from the block above; the exception text ends with the missing
    // view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
