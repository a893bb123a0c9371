/*
 * Binds the shimmer_detail layout. inflate creates it, and bind looks up eighteen required
 * children by id before building the binding, so a layout lacking any of them fails as soon as it
 * is bound rather than when a field is first used. Thirteen fields are TextViews for the order,
 * patient and payment values. The other five are the card, the two inner layouts, the image and
 * the shimmer container. Callers set values on the public fields and add getRoot() to the screen.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sylerix.medihome.R;

/**
 * Holds the views of the order detail: order, patient and payment rows behind a loading shimmer.
 * Every field is non-null because bind throws instead of constructing a partial binding.
 */
public final class ShimmerDetailBinding implements ViewBinding {
  /**
   * The layout's own root, returned by getRoot. It must be a LinearLayout, because bind casts the
   * passed view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the child found under the R.id of the same name. None of them is
   * looked up again after bind, so a view replaced later in the hierarchy is not seen through
   * these fields.
   */
  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView paymentMethodText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  /**
   * findChildViewById is generic, so the CardView type is checked only on this assignment in bind.
   * A view of another class under this id fails there with ClassCastException, not with the
   * missing-view message.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * A Facebook Shimmer container. This binding never starts or stops its animation; it only hands
   * the view out.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * The constructor is private, so bind is the one way to get an instance, and every instance has
   * passed all eighteen lookups.
   */
  private ShimmerDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView addressText, @NonNull TextView amountText, @NonNull TextView codeText, @NonNull TextView countText, @NonNull TextView dateText, @NonNull TextView emailText, @NonNull TextView nameText, @NonNull TextView paymentMethodText, @NonNull TextView phoneText, @NonNull TextView statusText, @NonNull TextView timeText, @NonNull TextView titleText, @NonNull TextView totalText, @NonNull CardView cardView, @NonNull LinearLayout contentLayout, @NonNull LinearLayout footerLayout, @NonNull ImageView imageView, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.amountText = amountText;
    this.codeText = codeText;
    this.countText = countText;
    this.dateText = dateText;
    this.emailText = emailText;
    this.nameText = nameText;
    this.paymentMethodText = paymentMethodText;
    this.phoneText = phoneText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.totalText = totalText;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.imageView = imageView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it. Inflating with attach false
    // returns the inflated root itself, which is what bind must receive.
    View root = inflater.inflate(R.layout.shimmer_detail, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    // The same bind used for views inflated elsewhere, so both paths apply the same checks.
    return bind(root);
  }

  @NonNull
  public static ShimmerDetailBinding bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    // Lookups follow the field declaration order. The first absent id breaks out of the block:
    // with both phoneText and shimmerLayout absent, the message names phoneText.
    missingId: {
      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.codeText;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.paymentMethodText;
      TextView paymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodText == null) {
        break missingId;
      }

      id = R.id.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type.
      return new ShimmerDetailBinding((LinearLayout) rootView, addressText, amountText, codeText, countText, dateText, emailText, nameText, paymentMethodText, phoneText, statusText, timeText, titleText, totalText, cardView, contentLayout, footerLayout, imageView, shimmerLayout);
    }
    // getResourceName gives the package:type/name form of the id recorded last, and throws
    // Resources.NotFoundException if the id does not belong to the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
