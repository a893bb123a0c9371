/*
 * Binds the scroll_detail2 layout. inflate creates the layout and hands its root to bind, which
 * looks up every required child by id and builds the binding only when all of them are found.
 * Callers then work through the public fields and add getRoot() to the screen.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;

/**
 * Holds the views of the detail of a service package. Every field is non-null because bind throws
 * instead of constructing a partial binding.
 */
public final class ScrollDetailBinding2 implements ViewBinding {
  /**
   * The layout's own root, returned by getRoot. bind casts the passed view to LinearLayout, so a
   * root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView titleText;

  private ScrollDetailBinding2(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView authorText, @NonNull TextView bodyText, @NonNull TextView dateText, @NonNull TextView footerText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.authorText = authorText;
    this.bodyText = bodyText;
    this.dateText = dateText;
    this.footerText = footerText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it. Inflating with attach false
    // returns the layout's own root rather than the parent, so bind always searches the right
    // view, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.scroll_detail2, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding2 bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    // Children are searched in the order the fields are declared. If both dateText and titleText
    // are absent, the exception names dateText because it is checked first.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.authorText;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast runs only after all six children are found.
      return new ScrollDetailBinding2((LinearLayout) rootView, backButton, authorText, bodyText, dateText, footerText, titleText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the id is not a resource of the app.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
