/*
 * Turns the views of the checkable_card layout into typed fields, with a CardView as the root
 * instead of a LinearLayout. inflate creates the layout and passes its root to bind. bind searches
 * for nine child ids in a fixed order and builds the binding only if every one is found. Otherwise
 * it throws with the name of the first id that failed. Callers reach the checkbox and text views
 * through the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;

/**
 * Holds the views of a reminder card that can be checked for deletion. Every field is non-null
 * because bind throws instead of constructing a partial binding.
 */
public final class CheckableCardBinding implements ViewBinding {
  /**
   * Typed as CardView because the layout root is a card, and getRoot returns that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * A second CardView found by id below the root; it is a different view from rootView, and code
   * that styles the card must pick the right one.
   */
  @NonNull
  public final CardView checkCard;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so a successful bind is the only way to get an instance.
   */
  private CheckableCardBinding(@NonNull CardView rootView, @NonNull CheckBox checkBox, @NonNull CardView checkCard, @NonNull TextView countText, @NonNull TextView dateText, @NonNull LinearLayout leftLayout, @NonNull LinearLayout noteLayout, @NonNull TextView priceText, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkCard = checkCard;
    this.countText = countText;
    this.dateText = dateText;
    this.leftLayout = leftLayout;
    this.noteLayout = noteLayout;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the card itself, which bind casts to CardView.
    View root = inflater.inflate(R.layout.checkable_card, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableCardBinding bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    // A failed lookup breaks here with id still holding that lookup's id. For example, a missing
    // countText is reported before a missing titleText.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkCard;
      CardView checkCard = ViewBindings.findChildViewById(rootView, id);
      if (checkCard == null) {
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

      id = R.id.leftLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.noteLayout;
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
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

      // The cast needs the root to be a CardView; it runs only after all nine children were found.
      return new CheckableCardBinding((CardView) rootView, checkBox, checkCard, countText, dateText, leftLayout, noteLayout, priceText, subtitleText, titleText);
    }
    // Names the first missing view in package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
