/*
 * Binds a profile header layout with a LinearLayout root, an action button, a circular avatar
 * image and a name text. inflate creates the tree detached, adds it to the parent only when asked,
 * and passes it to bind. bind finds the button, avatar and name by id in that order and throws,
 * naming the first one missing.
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

import com.mikhaellopez.circularimageview.CircularImageView;

public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final CircularImageView avatar;

  /**
   * Refers to the same object as the root, not to a separate child view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView nameText;

  private ProfileHeaderBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull CircularImageView avatar, @NonNull LinearLayout container,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatar = avatar;
    this.container = container;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the layout itself is returned and any attaching is
    // done by the next step.
    View root = inflater.inflate(2131493208, parent, false);
    // When true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = 2131296405;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131296745;
      CircularImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // No lookup here: container is the root itself, so it cannot be missing and id is not
      // changed. The cast needs the root to be a LinearLayout, or it throws ClassCastException
      // before nameText is searched.
      LinearLayout container = (LinearLayout) rootView;

      id = 2131297421;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as container.
      return new ProfileHeaderBinding((LinearLayout) rootView, actionButton, avatar, container,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
