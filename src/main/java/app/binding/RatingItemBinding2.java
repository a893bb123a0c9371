/*
 * Binds a rating row whose root is a LinearLayout to its round avatar image, rating bar and two
 * text views. inflate loads the row layout and defers to bind, which resolves each child by id in
 * field order and throws at the first one that is absent, naming its id. Only a full set of four
 * views reaches the private constructor.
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

import com.mikhaellopez.circularimageview.CircularImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class RatingItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularImageView avatarImage;

  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView commentText;

  private RatingItemBinding2(@NonNull LinearLayout rootView,
      @NonNull CircularImageView avatarImage, @NonNull MaterialRatingBar ratingBar,
      @NonNull TextView nameText, @NonNull TextView commentText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.ratingBar = ratingBar;
    this.nameText = nameText;
    this.commentText = commentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131493210, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingItemBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The local variable's type fixes what each id must resolve to. findChildViewById returns a
      // generic type inferred from the assignment, so a view of another class under this id fails
      // here with ClassCastException, not with the missing-view message.
      id = 2131296745;
      CircularImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131297079;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = 2131297317;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131297421;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      // Reached only when all four lookups have succeeded; the root itself is cast here, so it
      // must be a LinearLayout.
      return new RatingItemBinding2((LinearLayout) rootView, avatarImage, ratingBar, nameText,
          commentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
