/*
 * Binds the image_row layout, a LinearLayout holding an image and a text view, to typed fields.
 * inflate builds the tree and passes the root to bind. bind resolves gridImage and then the text
 * view, and throws a NullPointerException naming whichever is missing first.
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

public final class ImageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gridImage;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView gridText;

  private ImageRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView gridImage,
      @NonNull LinearLayout linearLayout, @NonNull TextView gridText) {
    this.rootView = rootView;
    this.gridImage = gridImage;
    this.linearLayout = linearLayout;
    this.gridText = gridText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.gridImage;
      ImageView gridImage = ViewBindings.findChildViewById(rootView, id);
      if (gridImage == null) {
        break missingId;
      }

      // linearLayout is the root itself rather than a child, so it and rootView are the same
      // object. The cast fails with ClassCastException when the root is not a LinearLayout.
      LinearLayout linearLayout = (LinearLayout) rootView;

      // gridText is read from the item_text ID, not an ID named after the field, so that ID alone
      // decides which view this field refers to.
      id = R.id.item_text;
      TextView gridText = ViewBindings.findChildViewById(rootView, id);
      if (gridText == null) {
        break missingId;
      }

      return new ImageRowBinding((LinearLayout) rootView, gridImage, linearLayout, gridText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
