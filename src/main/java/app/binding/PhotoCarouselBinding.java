/*
 * Binds the views of a carousel screen whose root is a RelativeLayout: an action button, a circle
 * page indicator, content and overlay containers, a RecyclerView, two toolbars, nine text labels
 * and a PhotoViewPager. inflate creates the tree detached, adds it to the given parent only when
 * asked, then calls bind. bind resolves all seventeen children by id in declaration order. If
 * every child is present it returns a binding that holds them as final fields. Otherwise it throws
 * a NullPointerException naming the first id not found, and later ids are never searched.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.component.widget.PhotoViewPager;
import com.widget.ToolbarView;

import me.relex.circleindicator.CircleIndicator;

public final class PhotoCarouselBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so that getRoot can return the narrower type; bind casts the given
   * root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final CircleIndicator pageIndicator;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final ToolbarView secondaryToolbar;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final PhotoViewPager photoPager;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null
   * before calling it.
   */
  private PhotoCarouselBinding(@NonNull RelativeLayout rootView, @NonNull Button actionButton,
      @NonNull CircleIndicator pageIndicator, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout overlayLayout, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarView toolbar, @NonNull ToolbarView secondaryToolbar,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix,
      @NonNull TextView labelSeven, @NonNull TextView labelEight, @NonNull TextView labelNine,
      @NonNull PhotoViewPager photoPager) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.pageIndicator = pageIndicator;
    this.contentLayout = contentLayout;
    this.overlayLayout = overlayLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.secondaryToolbar = secondaryToolbar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.photoPager = photoPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here, so the inflated layout itself is returned; parent
    // only supplies layout params.
    View root = inflater.inflate(2131493086, parent, false);
    // When true, parent must be non-null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCarouselBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is overwritten before each search, so on a break it
      // identifies exactly the view that was missing.
      id = 2131296374;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131296799;
      CircleIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = 2131296890;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296910;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = 2131297113;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131297286;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The two toolbars are separate required lookups; finding the first does not make the second
      // optional.
      id = 2131297287;
      ToolbarView secondaryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryToolbar == null) {
        break missingId;
      }

      // Each of the nine labels is required; a layout lacking any one of them makes bind throw
      // even if every other view is present.
      id = 2131297328;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131297331;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131297347;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131297349;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131297379;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = 2131297389;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = 2131297404;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = 2131297405;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = 2131297421;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      // This is the last lookup, so a missing pager is reported only after all sixteen earlier
      // views were found.
      id = 2131297476;
      PhotoViewPager photoPager = ViewBindings.findChildViewById(rootView, id);
      if (photoPager == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; a different root type fails with
      // ClassCastException rather than with the missing-view error.
      return new PhotoCarouselBinding((RelativeLayout) rootView, actionButton, pageIndicator,
          contentLayout, overlayLayout, recyclerView, toolbar, secondaryToolbar, labelOne,
          labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine,
          photoPager);
    }
    // Reached only through a break; e.g. if labelThree is absent, id still holds its value and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
