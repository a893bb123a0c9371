/*
 * Wraps an existing view tree whose root is a FrameLayout holding an image and four LinearLayout
 * panels. Only bind is offered, so the caller must already have the view. bind takes the root as
 * the container, then finds the image and the four panels by ID in order. The binding is returned
 * only when every lookup succeeds; otherwise the first missing ID is reported in a
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FourPanelBinding implements ViewBinding {
  /**
   * rootView and container end up as the same object, since bind passes the root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout panelOne;

  @NonNull
  public final LinearLayout panelTwo;

  @NonNull
  public final LinearLayout panelThree;

  @NonNull
  public final LinearLayout panelFour;

  private FourPanelBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView imageView, @NonNull LinearLayout panelOne,
      @NonNull LinearLayout panelTwo, @NonNull LinearLayout panelThree,
      @NonNull LinearLayout panelFour) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.panelFour = panelFour;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourPanelBinding bind(@NonNull View rootView) {
    int id;
    // The cast to FrameLayout runs before any lookup, so a root of another type fails with
    // ClassCastException rather than the missing-view error.
    missingId: {
      // The root view itself doubles as the container.
      FrameLayout container = (FrameLayout) rootView;

      // Lookups go image first, then panelOne through panelFour; a null at any step breaks out
      // with id still set to that step's ID.
      id = 2131296741;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131296856;
      LinearLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = 2131296869;
      LinearLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = 2131296871;
      LinearLayout panelThree = ViewBindings.findChildViewById(rootView, id);
      if (panelThree == null) {
        break missingId;
      }

      id = 2131296873;
      LinearLayout panelFour = ViewBindings.findChildViewById(rootView, id);
      if (panelFour == null) {
        break missingId;
      }

      return new FourPanelBinding((FrameLayout) rootView, container, imageView, panelOne, panelTwo,
          panelThree, panelFour);
    }
    // Reached only through a break; the message carries the resource name of the first view not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
