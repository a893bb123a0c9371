/*
 * Binds the card_item2 layout, whose root is a CardView, to typed fields for an action button, a
 * circular image, a linear layout and four text views. inflate creates the view tree and hands its
 * root to bind. bind resolves each child by ID in a fixed order and builds the binding only when
 * all seven are found; otherwise it throws a NullPointerException naming the first ID it could not
 * find. The cardView field and getRoot both refer to the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.widget.ButtonImageView;
import com.sylerix.medihome.R;

public final class CardItemBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ButtonImageView actionButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CircularImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView itemText;

  private CardItemBinding2(@NonNull CardView rootView, @NonNull ButtonImageView actionButton,
      @NonNull CardView cardView, @NonNull CircularImageView imageView, @NonNull LinearLayout linearLayout,
      @NonNull TextView textTitle, @NonNull TextView textSubtitle, @NonNull TextView textDetail,
      @NonNull TextView itemText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.textDetail = textDetail;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater derive layout params from the
    // parent without adding the view. Attaching happens once, in the branch below, and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.card_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.action_button;
      ButtonImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // cardView is not looked up: it is the root cast to CardView, so a root of any other type
      // fails here with ClassCastException before the remaining children are checked.
      CardView cardView = (CardView) rootView;

      id = R.id.imageView;
      CircularImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.card_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.card_detail;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      // itemText uses item_text, the same ID that ImageRowBinding and ScrollDetailBinding bind
      // to other fields.
      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new CardItemBinding2((CardView) rootView, actionButton, cardView, imageView,
          linearLayout, textTitle, textSubtitle, textDetail, itemText);
    }
    // This is reached only by a break, so id holds the ID of the child that failed, and
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
