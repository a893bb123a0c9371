/*
 * Turns the views of the card_info layout into typed fields, so callers skip repeated view
 * searches. inflate creates the layout and passes its root to bind. bind searches for nine child
 * ids in a fixed order and builds the binding only when every one is found. Otherwise it throws
 * with the resource name of the first id that failed. An instance holds only references to views
 * owned by the root it wraps.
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

import com.sylerix.medihome.R;

/**
 * Holds the views of an appointment card: site or payment state, time, status and price. Every
 * field is non-null because bind throws instead of constructing a partial binding.
 */
public final class CardInfoBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot hands it back so callers can attach or
   * show the whole card.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CardView infoCard;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Private, so a successful bind is the only way to get an instance.
   */
  private CardInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText, @NonNull ImageView iconImage, @NonNull CardView infoCard, @NonNull ImageView photoImage, @NonNull TextView priceText, @NonNull TextView statusText, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.iconImage = iconImage;
    this.infoCard = infoCard;
    this.photoImage = photoImage;
    this.priceText = priceText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout parameters and
    // inflate returns the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.card_info, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInfoBinding bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    // A null lookup breaks out of this labelled block, skipping the constructor and landing on the
    // throw below with id still set to the failed lookup.
    missingId: {
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.infoCard;
      CardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is cast only after all nine children were found; a root that is not a
      // LinearLayout fails here with ClassCastException, not with the missing-view message.
      return new CardInfoBinding((LinearLayout) rootView, dateText, iconImage, infoCard, photoImage, priceText, statusText, subtitleText, titleText, topLayout);
    }
    // Turns the recorded id into its full name, for example package:id/priceText when priceText is
    // absent, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
