/*
 * Turns the views of the image_text_row layout into typed fields: an icon, a label and an inner
 * row layout. inflate creates the layout and passes its root to bind. bind searches the three ids
 * in order and throws with the name of the first one it cannot find. Callers change the row's look
 * through these fields.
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

/**
 * Holds the views of a specialty row: icon and name on a background that marks the selection.
 * Every field is non-null because bind throws instead of constructing a partial binding.
 */
public final class ImageTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  /**
   * A LinearLayout found by id inside the root and distinct from rootView, so changes to the row
   * background must target the right one.
   */
  @NonNull
  public final LinearLayout rowLayout;

  /**
   * Private, so a successful bind is the only way to get an instance.
   */
  private ImageTextRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage, @NonNull TextView labelText, @NonNull LinearLayout rowLayout) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.rowLayout = rowLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row root, which bind casts.
    View root = inflater.inflate(R.layout.image_text_row, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    // The searches run icon, label, then row, so the first missing one in that order is named.
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.rowLayout;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      // Cast after all three lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ImageTextRowBinding((LinearLayout) rootView, iconImage, labelText, rowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
