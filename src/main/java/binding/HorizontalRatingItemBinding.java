/*
 * Finds the comment, name and MaterialRatingBar views of the horizontal_rating_item layout and
 * keeps them in final fields for the list that shows them. inflate builds the layout and passes
 * its root to bind, which either returns a complete binding or throws naming the first id it did
 * not find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Holds the views of one rating of a doctor in a horizontal list. Every field is non-null because
 * bind throws instead of constructing a partial binding.
 */
public final class HorizontalRatingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final MaterialRatingBar ratingBar;

  /**
   * Only bind calls this constructor, and only once all three views are found.
   */
  private HorizontalRatingItemBinding(@NonNull LinearLayout rootView, @NonNull TextView commentText, @NonNull TextView nameText, @NonNull MaterialRatingBar ratingBar) {
    this.rootView = rootView;
    this.commentText = commentText;
    this.nameText = nameText;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalRatingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, since the root is added to it by hand
    // after an unattached inflate.
    View root = inflater.inflate(R.layout.horizontal_rating_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalRatingItemBinding bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    // Each search breaks out of this block on null, so the exception below is built only when a
    // view is missing.
    missingId: {
      id = R.id.commentText;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws even though all three ids were found.
      return new HorizontalRatingItemBinding((LinearLayout) rootView, commentText, nameText, ratingBar);
    }
    // The message names the id that failed, for example the ratingBar id when the first two
    // searches succeed and the third returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
