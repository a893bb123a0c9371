/*
 * Collects twenty typed child views of a LinearLayout-rooted layout into one object. They include
 * buttons, chips, a collapsing toolbar, an edit field, two RecyclerViews, a swipe-refresh
 * container and a status layout. inflate builds the tree from a layout resource and passes its
 * root to bind, which resolves every child by resource ID. The binding is constructed only once
 * all twenty are found; otherwise bind throws a NullPointerException naming the first missing ID.
 * The public fields are final and set once by the private constructor, so they never change for
 * the life of a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.google.android.material.chip.Chip;
import com.widget.ButtonImageView;
import com.widget.StatusProgressLayout;
import com.widget.ToolbarView;

public final class CollapsingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ButtonImageView imageButton;

  @NonNull
  public final Chip chipOne;

  @NonNull
  public final Chip chipTwo;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as plain View, so only View methods are reachable without a cast; the same holds for
   * footerView.
   */
  @NonNull
  public final View dividerView;

  /**
   * Four fields share the LinearLayout type, as do the two Buttons, the two Chips and the two
   * RecyclerViews. They are told apart only by the ID bind looked up for each.
   */
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final StatusProgressLayout statusLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ToolbarView toolbarView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View footerView;

  /**
   * Several parameters share a type, so swapping two of them in bind's call would still compile
   * yet store the wrong views. The call must list them in exactly this order.
   */
  private CollapsingBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull ButtonImageView imageButton,
      @NonNull Chip chipOne, @NonNull Chip chipTwo,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull EditText editText,
      @NonNull ImageView imageView, @NonNull View dividerView,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull LinearLayout thirdLayout, @NonNull LinearLayout fourthLayout,
      @NonNull RecyclerView listView, @NonNull RecyclerView gridView,
      @NonNull StatusProgressLayout statusLayout, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ToolbarView toolbarView, @NonNull TextView titleText, @NonNull View footerView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.imageButton = imageButton;
    this.chipOne = chipOne;
    this.chipTwo = chipTwo;
    this.collapsingToolbar = collapsingToolbar;
    this.editText = editText;
    this.imageView = imageView;
    this.dividerView = dividerView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.listView = listView;
    this.gridView = gridView;
    this.statusLayout = statusLayout;
    this.refreshLayout = refreshLayout;
    this.toolbarView = toolbarView;
    this.titleText = titleText;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is the layout's LinearLayout root, not the
    // parent. A non-null parent still supplies layout params, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(2131493022, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in ascending ID order, each assigning id first, so the exception names the
      // lowest-numbered absent view. If both the chip at 2131296534 and the edit field at
      // 2131296648 are missing, the break after chipTwo fires and the message names 2131296534.
      id = 2131296376;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131296391;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131296427;
      ButtonImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = 2131296529;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view of the wrong class under this ID raises ClassCastException rather than yielding null.
      Chip chipOne = ViewBindings.findChildViewById(rootView, id);
      if (chipOne == null) {
        break missingId;
      }

      id = 2131296534;
      Chip chipTwo = ViewBindings.findChildViewById(rootView, id);
      if (chipTwo == null) {
        break missingId;
      }

      id = 2131296546;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = 2131296648;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131296743;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131296747;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131296857;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131296859;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131296904;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = 2131296911;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = 2131297113;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = 2131297126;
      RecyclerView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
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
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = 2131297346;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297470;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the inflated root is any other type. Every
      // argument is already known to be non-null at this point.
      return new CollapsingBinding((LinearLayout) rootView, firstButton, secondButton, imageButton,
          chipOne, chipTwo, collapsingToolbar, editText, imageView, dividerView, firstLayout,
          secondLayout, thirdLayout, fourthLayout, listView, gridView, statusLayout, refreshLayout,
          toolbarView, titleText, footerView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It throws
    // Resources.NotFoundException instead if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
