/*
 * Binds the button_image layout to typed fields. inflate builds the view tree from the layout and
 * passes its root to bind, which looks up the confirm button, the ButtonImageView and the cancel
 * image. bind then wraps them with the root in one object whose fields are final. A caller that
 * already holds an inflated root can call bind directly, and getRoot returns that same root for
 * adding to a parent or setting as content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;
import com.sylerix.medihome.R;

public final class ButtonImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ButtonImageView btnImage;

  @NonNull
  public final ImageView cancelButton;

  private ButtonImageBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirm,
      @NonNull ButtonImageView btnImage, @NonNull ImageView cancelButton) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnImage = btnImage;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still lets the inflater build layout params for the
    // root. The addView branch below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.button_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnImage;
      ButtonImageView btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ButtonImageBinding((RelativeLayout) rootView, btnConfirm, btnImage, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
