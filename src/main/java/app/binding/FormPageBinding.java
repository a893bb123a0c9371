/*
 * Hands a form screen's views to callers as final fields, found once so no later lookup is needed.
 * inflate creates the layout from a fixed resource id and passes its root to bind. bind looks up
 * the ten required children in a fixed order and builds the instance only if all are present;
 * otherwise it throws, naming the first one not found. getRoot returns the LinearLayout that was
 * bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerView;
import com.widget.TitleView;
import com.widget.ToolbarView;

public final class FormPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImagePickerView picker;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TitleView titleView;

  private FormPageBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull EditText input, @NonNull ImageView image, @NonNull ImagePickerView picker,
      @NonNull LinearLayout container, @NonNull ScrollView scrollView,
      @NonNull ToolbarView toolbar, @NonNull TextView labelText, @NonNull TextView hintText,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.button = button;
    this.input = input;
    this.image = image;
    this.picker = picker;
    this.container = container;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.labelText = labelText;
    this.hintText = hintText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflation never adds the view itself. The explicit addView
    // below does that only when asked, and then parent must be non-null.
    View root = inflater.inflate(2131493035, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormPageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    // The lookups run top to bottom, so when several views are absent the exception names the
    // earliest one in this sequence.
    missingId: {
      id = 2131296414;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131296645;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = 2131296744;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131296804;
      // The generic lookup casts to the declared type. A view with this id but of another class
      // therefore fails with ClassCastException here rather than returning null.
      ImagePickerView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = 2131296839;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131297286;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131297312;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // This is the same id bound as subtitleText in DialogButtonsBinding; each binding looks it
      // up only within its own root.
      id = 2131297421;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131297458;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout. Any other root type makes this line throw
      // ClassCastException, even after all lookups have succeeded.
      return new FormPageBinding((LinearLayout) rootView, button, input, image, picker, container,
          scrollView, toolbar, labelText, hintText, titleView);
    }
    // getResourceName turns the id into a package:type/entry name for the message. An id absent
    // from the resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
