/*
 * Binds a layout with a LinearLayout root that holds an image button, a PhotoView, a circular
 * progress indicator and a title TextView. inflate expands the layout and hands the result to
 * bind. bind resolves the four children by ID in order and constructs the binding only when all of
 * them are present; otherwise it throws NullPointerException naming the first missing ID.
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

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.widget.ButtonImageView;

public final class PhotoProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonImageView imageButton;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView titleText;

  private PhotoProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonImageView imageButton, @NonNull PhotoView photoView,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.photoView = photoView;
    this.progressIndicator = progressIndicator;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters and is always told not to attach. When
    // attachToParent is true, the view is added here instead, which requires a non-null parent.
    View root = inflater.inflate(2131492989, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoProgressBinding bind(@NonNull View rootView) {
    int id;
    // On a miss, id still holds the ID just tried. For example, if the progress indicator is
    // absent, id is 2131297058, and the button and photo lookups before it have already succeeded.
    missingId: {
      id = 2131296428;
      // The image button ID is the same one ViewPagerIndicatorBinding uses for its imageButton.
      // The assignment's type makes a view of another class throw ClassCastException.
      ButtonImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = 2131296734;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = 2131297058;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = 2131297302;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PhotoProgressBinding((LinearLayout) rootView, imageButton, photoView,
          progressIndicator, titleText);
    }
    // Only reached through a break, so id names the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
