/*
 * Wraps the icon_text_item layout, a LinearLayout root with one image and two text labels, in
 * typed fields. inflate builds the layout and passes its root to bind. bind resolves the three
 * children in order and either returns the binding or throws naming the first absent id.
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

public final class IconTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelTitle;

  private IconTextItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView labelName, @NonNull TextView labelTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.labelName = labelName;
    this.labelTitle = labelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflated root without adding it, because
    // attachToRoot is false. The add happens only through the check on attachToParent that
    // follows.
    View root = inflater.inflate(R.layout.icon_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // imageView is bound to icon_image, labelName to label_name and labelTitle to label_title.
      id = R.id.icon_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The root cast to LinearLayout comes last, so a
      // wrongly typed root surfaces as ClassCastException rather than as a missing-view error.
      return new IconTextItemBinding((LinearLayout) rootView, imageView, labelName, labelTitle);
    }
    // If label_name and label_title were both missing, id still holds label_name here, since its
    // check broke out of the block first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
