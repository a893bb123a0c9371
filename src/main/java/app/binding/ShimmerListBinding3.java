/*
 * Binds the shimmer_list3 layout. inflate creates the layout, and bind looks up eight required
 * children by id before building the binding. The children are a content container, an empty-state
 * container, the list, a swipe-refresh container, a retry button, a shimmer container, a status
 * view and a title. Callers switch between these through the public fields and add getRoot() to
 * the screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sylerix.medihome.R;
import com.widget.StatusProgressLayout;

/**
 * Holds the views of the notification inbox: list, shimmer, empty state and retry. Every field is
 * non-null because bind throws instead of constructing a partial binding.
 */
public final class ShimmerListBinding3 implements ViewBinding {
  /**
   * The layout's own root, returned by getRoot. It must be a LinearLayout because bind casts to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * contentLayout and emptyLayout are separate containers under their own ids. This binding sets
   * no visibility on either, so which one shows is decided by the caller.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * A plain Button. The layout must declare a Button or a subclass under retryButton, or the typed
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Button retryButton;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * The app's own status widget. It is bound only by id and class, and nothing here changes its
   * state.
   */
  @NonNull
  public final StatusProgressLayout statusLayout;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor is private, so each instance comes from bind and holds all eight children.
   */
  private ShimmerListBinding3(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull LinearLayout emptyLayout, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull Button retryButton, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull StatusProgressLayout statusLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.retryButton = retryButton;
    this.shimmerLayout = shimmerLayout;
    this.statusLayout = statusLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it. Inflating with attach false
    // returns the inflated root, so bind searches the layout itself rather than the parent.
    View root = inflater.inflate(R.layout.shimmer_list3, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerListBinding3 bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    // Lookups follow the field declaration order. With emptyLayout and retryButton both absent,
    // the message names emptyLayout because it is checked earlier.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusProgressLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only once all eight children are found, so a missing child is reported
      // before a wrong root type.
      return new ShimmerListBinding3((LinearLayout) rootView, contentLayout, emptyLayout, recyclerView, refreshLayout, retryButton, shimmerLayout, statusLayout, titleText);
    }
    // getResourceName turns the recorded id into package:type/name for the message, and throws
    // Resources.NotFoundException for an id that is not a resource of the app.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
