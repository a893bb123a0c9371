/*
 * Holds direct references to the views of one item layout whose root is a LinearLayout: a
 * ButtonImageView and seven TextViews. inflate creates the layout from its resource and hands the
 * new root to bind. bind looks up each required child by ID in a fixed order and stops at the
 * first one absent, throwing with that ID's resource name. Once constructed, every field is final
 * and non-null, so callers set text and images without further lookups, and getRoot returns the
 * view to place in a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ButtonImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonImageView buttonImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, and only after all eight lookups have succeeded, so no field is ever
   * null.
   */
  private ButtonImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonImageView buttonImage, @NonNull TextView countText,
      @NonNull TextView dateText, @NonNull TextView detailText, @NonNull TextView priceText,
      @NonNull TextView statusText, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonImage = buttonImage;
    this.countText = countText;
    this.dateText = dateText;
    this.detailText = detailText;
    this.priceText = priceText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false even when the caller asks to attach. With true,
    // LayoutInflater would return the parent instead of the new root, and bind needs the root. The
    // parent still supplies the root's layout parameters.
    View root = inflater.inflate(2131492925, parent, false);
    // Attaching is done by hand afterwards, and this path requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonImageItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id holding
    // exactly the view that was missing, so the code after the block can name it.
    missingId: {
      id = 2131296428;
      ButtonImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = 2131297303;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131297313;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131297328;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131297340;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131297350;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131297421;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131297437;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found. A layout with a
      // different root type fails here with ClassCastException.
      return new ButtonImageItemBinding((LinearLayout) rootView, buttonImage, countText, dateText,
          detailText, priceText, statusText, subtitleText, titleText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
