/*
 * Wraps the dual_button_panel layout in typed fields: two buttons, an image button, left and right
 * inner layouts and five labels. inflate builds the layout and passes its root to bind. bind
 * resolves the ten children in declaration order and constructs the binding only when all exist.
 * The first absent child ends the search and is named in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;
import com.sylerix.medihome.R;

public final class DualButtonPanelBinding implements ViewBinding {
  /**
   * The only view taken from the argument to bind itself rather than from a lookup. It is cast to
   * LinearLayout, so a root of any other type fails with ClassCastException once the lookups have
   * passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ButtonImageView imageButton;

  /**
   * leftLayout and rightLayout are inner containers found by id like any other child. They are
   * distinct from rootView even though they share its type.
   */
  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView labelLeft;

  @NonNull
  public final TextView labelRight;

  @NonNull
  public final TextView labelStatus;

  @NonNull
  public final TextView labelSummary;

  @NonNull
  public final TextView labelTitle;

  private DualButtonPanelBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull ButtonImageView imageButton,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull TextView labelLeft, @NonNull TextView labelRight, @NonNull TextView labelStatus,
      @NonNull TextView labelSummary, @NonNull TextView labelTitle) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.imageButton = imageButton;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.labelLeft = labelLeft;
    this.labelRight = labelRight;
    this.labelStatus = labelStatus;
    this.labelSummary = labelSummary;
    this.labelTitle = labelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params can be derived from it; attachToRoot
    // stays false here. When attachToParent is true, the view is added by the next lines instead.
    View root = inflater.inflate(R.layout.dual_button_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualButtonPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // A failed check breaks out of this labeled block, leaving id set to that child's id for the
    // message below. Statements after a failed check are skipped, so no later lookup runs.
    missingId: {
      id = R.id.button_first;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.button_second;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.image_button;
      ButtonImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // Reached only when the three buttons were found. A missing left_layout is therefore
      // reported even if label_title is also absent, since the checks stop at the first failure.
      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.label_left;
      TextView labelLeft = ViewBindings.findChildViewById(rootView, id);
      if (labelLeft == null) {
        break missingId;
      }

      id = R.id.label_right;
      TextView labelRight = ViewBindings.findChildViewById(rootView, id);
      if (labelRight == null) {
        break missingId;
      }

      id = R.id.label_status;
      TextView labelStatus = ViewBindings.findChildViewById(rootView, id);
      if (labelStatus == null) {
        break missingId;
      }

      id = R.id.label_summary;
      TextView labelSummary = ViewBindings.findChildViewById(rootView, id);
      if (labelSummary == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      // The constructor receives the children in the order they were looked up. Because every
      // reference was null-checked above, the @NonNull contract on each field holds.
      return new DualButtonPanelBinding((LinearLayout) rootView, firstButton, secondButton,
          imageButton, leftLayout, rightLayout, labelLeft, labelRight, labelStatus, labelSummary,
          labelTitle);
    }
    // The id left by the break is turned into its full resource name, package:id/entry, so the
    // exception text points at the layout entry rather than at a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
