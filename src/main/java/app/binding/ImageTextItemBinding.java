/*
 * Turns the two views of the image_text_item layout into typed fields. inflate creates the layout
 * and passes its root to bind. bind finds imgFeature and then tvTitle, and throws if either is
 * missing. The binding holds only these references.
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
 * Holds the views of a news item: picture and title. Every field is non-null because bind throws
 * instead of constructing a partial binding.
 */
public final class ImageTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgFeature;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so a successful bind is the only way to get an instance.
   */
  private ImageTextItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgFeature, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgFeature = imgFeature;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root comes back for bind even when the parent is given.
    View root = inflater.inflate(R.layout.image_text_item, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextItemBinding bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    // If both views are missing, imgFeature is reported, because it is searched first.
    missingId: {
      id = R.id.imgFeature;
      ImageView imgFeature = ViewBindings.findChildViewById(rootView, id);
      if (imgFeature == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after both children were found.
      return new ImageTextItemBinding((LinearLayout) rootView, imgFeature, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
