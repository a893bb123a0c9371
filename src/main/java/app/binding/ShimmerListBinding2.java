/*
 * Binds the shimmer_list2 layout of a list screen. inflate creates the layout, and bind looks up
 * twelve required children by id before building the binding. The children are an app bar, image
 * buttons, a help button, three separate RecyclerViews (gridView, listView, suggestionsView), a
 * swipe-refresh container, a shimmer container and a status view. Callers attach adapters and
 * listeners through the public fields and add getRoot() to the screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.sylerix.medihome.R;
import com.widget.ButtonIconView;
import com.widget.StatusProgressLayout;

/**
 * Holds the views of the questions and answers tab: search header, specialty filter, suggestions
 * and the question list. Every field is non-null because bind throws instead of constructing a
 * partial binding.
 */
public final class ShimmerListBinding2 implements ViewBinding {
  /**
   * The layout's own root, returned by getRoot. bind casts the passed view to LinearLayout, so
   * another root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Material AppBarLayout. Its type is checked only on the assignment inside bind.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView filterButton;

  /**
   * gridView, listView and suggestionsView are three distinct RecyclerViews under their own ids.
   * Each needs its own adapter, and mixing them up still compiles because they share a type.
   */
  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * ButtonIconView and StatusProgressLayout are the app's own widget classes. The layout must
   * declare exactly these classes under helpButton and statusLayout, or the typed assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ButtonIconView helpButton;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView menuButton;

  /**
   * The swipe-to-refresh container. This binding only exposes it; refresh listeners are attached
   * by callers.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * A Facebook Shimmer container. Its animation is never started or stopped by this binding.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final StatusProgressLayout statusLayout;

  @NonNull
  public final RecyclerView suggestionsView;

  /**
   * The constructor is private, so every instance comes from bind and has all twelve children.
   */
  private ShimmerListBinding2(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull ImageView filterButton, @NonNull RecyclerView gridView, @NonNull LinearLayout searchLayout, @NonNull ButtonIconView helpButton, @NonNull RecyclerView listView, @NonNull ImageView logoImage, @NonNull ImageView menuButton, @NonNull SwipeRefreshLayout refreshLayout, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull StatusProgressLayout statusLayout, @NonNull RecyclerView suggestionsView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.filterButton = filterButton;
    this.gridView = gridView;
    this.searchLayout = searchLayout;
    this.helpButton = helpButton;
    this.listView = listView;
    this.logoImage = logoImage;
    this.menuButton = menuButton;
    this.refreshLayout = refreshLayout;
    this.shimmerLayout = shimmerLayout;
    this.statusLayout = statusLayout;
    this.suggestionsView = suggestionsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it. Inflating with attach false
    // returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.shimmer_list2, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerListBinding2 bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    // Lookups follow the field declaration order. The first absent id ends the block, so with
    // filterButton and menuButton both absent, the message names filterButton.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ImageView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.gridView;
      RecyclerView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.helpButton;
      ButtonIconView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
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

      id = R.id.suggestionsView;
      RecyclerView suggestionsView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsView == null) {
        break missingId;
      }

      // The root is cast only after all twelve children are found.
      return new ShimmerListBinding2((LinearLayout) rootView, appBar, filterButton, gridView, searchLayout, helpButton, listView, logoImage, menuButton, refreshLayout, shimmerLayout, statusLayout, suggestionsView);
    }
    // getResourceName gives the package:type/name form of the id recorded last, and throws
    // Resources.NotFoundException for an id outside the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
