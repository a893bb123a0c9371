/*
 * Turns the views of the card_item5 layout into typed fields. inflate creates the layout and
 * passes its root to bind. bind searches for thirteen child ids in a fixed order, from arrowImage
 * to tvName. It returns a binding only when every one exists and throws on the first that does
 * not. Callers then fill the fields directly, and the binding keeps no state beyond these
 * references.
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

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sylerix.medihome.R;

/**
 * Holds the views of a patient record card, as the record list and the chronic disease list show
 * it. Every field is non-null because bind throws instead of constructing a partial binding.
 */
public final class CardItemBinding5 implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it for adapters or containers
   * that need the whole item.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  /**
   * avatarImage and ivAvatar are both CircularImageView but have separate ids, so the layout must
   * contain both views, not one shared avatar.
   */
  @NonNull
  public final CircularImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final CircularImageView ivAvatar;

  /**
   * A LinearLayout inside the root, found by its own id; it is a different reference from rootView
   * even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so a successful bind is the only way to get an instance.
   */
  private CardItemBinding5(@NonNull LinearLayout rootView, @NonNull ImageView arrowImage, @NonNull CircularImageView avatarImage, @NonNull ImageView badgeImage, @NonNull TextView dateText, @NonNull LinearLayout infoLayout, @NonNull CircularImageView ivAvatar, @NonNull LinearLayout layoutItem, @NonNull TextView subtitleText, @NonNull ImageView thumbnailImage, @NonNull TextView titleText, @NonNull TextView tvDefault, @NonNull TextView tvInfo, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.dateText = dateText;
    this.infoLayout = infoLayout;
    this.ivAvatar = ivAvatar;
    this.layoutItem = layoutItem;
    this.subtitleText = subtitleText;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.tvDefault = tvDefault;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent's layout parameters apply while
    // inflate still returns the item root for bind.
    View root = inflater.inflate(R.layout.card_item5, parent, false);
    // A true attachToParent with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding5 bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    // The searches run in the order written, so if both badgeImage and tvName are missing, the
    // exception names badgeImage, the earlier one.
    missingId: {
      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      CircularImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // The second CircularImageView lookup; a layout that drops this id fails here even when
      // avatarImage was found.
      CircularImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvDefault;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast happens only after all thirteen children were found; a root of another type
      // throws ClassCastException at this point.
      return new CardItemBinding5((LinearLayout) rootView, arrowImage, avatarImage, badgeImage, dateText, infoLayout, ivAvatar, layoutItem, subtitleText, thumbnailImage, titleText, tvDefault, tvInfo, tvName);
    }
    // getResourceName yields the full package:id/name form, so the message names the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
