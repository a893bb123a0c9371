/*
 * Inflates or binds a LinearLayout tree holding fourteen views, among them a photo pager with a
 * page indicator, several text views and a back button, plus one nested binding for a sub-layout.
 * inflate builds the tree and hands it to bind. bind looks each id up in turn and throws on the
 * first miss; for the last id, it wraps the found view in its own binding. The finished object
 * only holds references, which callers read through the public fields and getRoot.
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
import com.sylerix.medihome.component.widget.PhotoViewPager;
import com.widget.ButtonIconView;
import me.relex.circleindicator.CircleIndicator;

/**
 * Holds the views of a question with its photos, the answer and the related questions. Every field
 * is non-null because bind throws instead of constructing a partial binding.
 */
public final class PhotoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ButtonIconView backButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final CircleIndicator pageIndicator;

  @NonNull
  public final PhotoViewPager photoPager;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * A nested binding rather than a view: its own fields are reached through it, and its root is
   * the view found under R.id.header.
   */
  @NonNull
  public final RelatedSheetBinding header;

  /**
   * Private, so every instance has passed through bind's checks, including building the nested
   * binding.
   */
  private PhotoDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage, @NonNull ButtonIconView backButton, @NonNull LinearLayout contentLayout, @NonNull TextView countText, @NonNull TextView dateText, @NonNull TextView descriptionText, @NonNull LinearLayout footerLayout, @NonNull LinearLayout headerLayout, @NonNull CircleIndicator pageIndicator, @NonNull PhotoViewPager photoPager, @NonNull TextView priceText, @NonNull TextView ratingText, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull RelatedSheetBinding header) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.countText = countText;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.pageIndicator = pageIndicator;
    this.photoPager = photoPager;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true the new root is added to parent, which must then be non-null.
   * Inflation itself never attaches, so the parent only supplies layout parameters. The returned
   * binding wraps the new root.
   */
  @NonNull
  public static PhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout for the final cast; the lookups cover the root's descendants
   * only.
   */
  @NonNull
  public static PhotoDetailBinding bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so the first missing view in it is the one the message names,
      // e.g. avatarImage before backButton.
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.backButton;
      ButtonIconView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      CircleIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.photoPager;
      PhotoViewPager photoPager = ViewBindings.findChildViewById(rootView, id);
      if (photoPager == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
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

      id = R.id.header;
      // Taken as a plain View, since only its presence is checked here and the nested bind does
      // its own lookups under it.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Exceptions from the nested bind are not caught here. They leave this method directly and
      // skip the missing-id message below, which covers only the fifteen lookups made in this
      // method.
      RelatedSheetBinding header = RelatedSheetBinding.bind(headerView);

      // Reached only once all fifteen lookups succeeded and the nested binding was built.
      return new PhotoDetailBinding((LinearLayout) rootView, avatarImage, backButton, contentLayout, countText, dateText, descriptionText, footerLayout, headerLayout, pageIndicator, photoPager, priceText, ratingText, subtitleText, titleText, header);
    }
    // Example: if photoPager and priceText are both absent, id holds R.id.photoPager, which is
    // checked tenth, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
