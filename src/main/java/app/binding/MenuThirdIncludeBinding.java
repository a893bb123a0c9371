/*
 * Finds five views under an already inflated LinearLayout, among them a rating bar, a comment
 * field and a list, and exposes them as final fields of one binding. bind is the only way to build
 * it, and it throws naming the first id it cannot find, in the order the lookups appear.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Holds the views of the rating part of the appointment detail. Every field is non-null because
 * bind throws instead of constructing a partial binding.
 */
public final class MenuThirdIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContact;

  @NonNull
  public final EditText edtComment;

  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final RecyclerView rvRatingComment;

  @NonNull
  public final TextView tvRatingTitle;

  private MenuThirdIncludeBinding(@NonNull LinearLayout rootView, @NonNull Button btnContact, @NonNull EditText edtComment, @NonNull MaterialRatingBar ratingBar, @NonNull RecyclerView rvRatingComment, @NonNull TextView tvRatingTitle) {
    this.rootView = rootView;
    this.btnContact = btnContact;
    this.edtComment = edtComment;
    this.ratingBar = ratingBar;
    this.rvRatingComment = rvRatingComment;
    this.tvRatingTitle = tvRatingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Like the other bindings here, this needs rootView to be a LinearLayout for the final cast, and
   * it searches only below the root, never the root itself.
   */
  @NonNull
  public static MenuThirdIncludeBinding bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    missingId: {
      // btnContact is looked up under note_button, so a failure here is reported under that id
      // name.
      id = R.id.note_button;
      Button btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.edtComment;
      EditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rvRatingComment;
      RecyclerView rvRatingComment = ViewBindings.findChildViewById(rootView, id);
      if (rvRatingComment == null) {
        break missingId;
      }

      id = R.id.tvRatingTitle;
      TextView tvRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null.
      return new MenuThirdIncludeBinding((LinearLayout) rootView, btnContact, edtComment, ratingBar, rvRatingComment, tvRatingTitle);
    }
    // id still holds the failed lookup; if ratingBar and tvRatingTitle are both absent, ratingBar
    // is reported, because it is checked third and tvRatingTitle fifth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
