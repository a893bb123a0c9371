/*
 * Binds the scroll_detail layout, rooted in a LinearLayout, to typed fields for an action button,
 * an image, a NestedScrollView and six text views. inflate produces the view tree and forwards its
 * root to bind. bind resolves the nine children in a fixed order and throws a NullPointerException
 * naming the first ID not found. Several field names differ from the IDs they are bound to, so the
 * ID passed to each lookup, not the field name, decides which view a field refers to.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;
import com.sylerix.medihome.R;

public final class ScrollDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonImageView actionButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView textBody;

  private ScrollDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonImageView actionButton, @NonNull ImageView imageView,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView textHeader,
      @NonNull TextView textTitle, @NonNull TextView textSubtitle, @NonNull TextView textDate,
      @NonNull TextView textAuthor, @NonNull TextView textBody) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.nestedScrollView = nestedScrollView;
    this.textHeader = textHeader;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.textDate = textDate;
    this.textAuthor = textAuthor;
    this.textBody = textBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false with a non-null parent gives the root layout params from that parent.
    // The addView branch then attaches the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.scroll_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // actionButton is read from btnImage, the same ID that ButtonImageBinding uses for its
      // btnImage field.
      id = R.id.btnImage;
      ButtonImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.detail_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This is written with the fully qualified R, which is the same class as the imported one.
      id = com.sylerix.medihome.R.id.scrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.detail_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_author;
      TextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      // textBody comes from the item_text ID, not from an ID named after the field.
      id = R.id.item_text;
      TextView textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all nine lookups, so a wrong root type is
      // detected last, after any missing child.
      return new ScrollDetailBinding((LinearLayout) rootView, actionButton, imageView,
          nestedScrollView, textHeader, textTitle, textSubtitle, textDate, textAuthor, textBody);
    }
    // id holds the ID set just before the failing lookup. For example, if text_date is absent, the
    // message names text_date, and text_author and item_text are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
