/*
 * Binds a list screen whose LinearLayout root holds a collapsing toolbar, a custom toolbar, a
 * swipe-refresh container, two RecyclerViews, a status/progress layout, a title and subtitle, and
 * an image. inflate builds the tree from one layout resource and passes it to bind. bind resolves
 * the nine required views by id in ascending order and throws a NullPointerException naming the
 * first missing one. The constructed binding only exposes those references and the root.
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
import com.widget.StatusProgressLayout;
import com.widget.ToolbarView;

public final class ListRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  /**
   * Shares its id value with DetailScreenBinding2.statusLayout but is typed StatusProgressLayout
   * here, so in this layout that id must belong to that class.
   */
  @NonNull
  public final StatusProgressLayout statusLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ToolbarView toolbar;

  private ListRefreshBinding(@NonNull LinearLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView secondRecyclerView, @NonNull StatusProgressLayout statusLayout,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull ImageView imageView, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.statusLayout = statusLayout;
    this.swipeRefresh = swipeRefresh;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.imageView = imageView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root, and parent only supplies layout
    // params. With attachToParent true, parent must not be null because addView is called on it
    // directly.
    View root = inflater.inflate(2131493098, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRefreshBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // On a miss, the break leaves id set to the failing lookup's value. For example, if toolbar is
    // absent, the six earlier checks pass and the message names the toolbar id, and subtitleText
    // and titleText are never looked up.
    missingId: {
      id = 2131296546;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = 2131296786;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131297113;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131297117;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = 2131297229;
      StatusProgressLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = 2131297237;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = 2131297286;
      // Resolved through the same id as in ToolbarFormBinding and ToolbarGridBinding. A view of
      // another class here fails the assignment cast with ClassCastException.
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131297343;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131297372;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments follow field order, so imageView moves from the second lookup to the ninth
      // argument. The root cast fails if the layout root is not a LinearLayout.
      return new ListRefreshBinding((LinearLayout) rootView, collapsingToolbar, recyclerView,
          secondRecyclerView, statusLayout, swipeRefresh, subtitleText, titleText, imageView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
