/*
 * Binds a form layout with a LinearLayout root holding a save button, an input field, an image
 * picker, a scroll view, a toolbar and a title view. inflate creates the tree and passes its root
 * to bind, which finds the six children by ID one after another. The binding is built only when
 * all six are found; otherwise a NullPointerException names the missing ID. Callers reach the
 * views through the public final fields and the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerView;
import com.widget.InputEditText;
import com.widget.TitleView;
import com.widget.ToolbarView;

public final class FormScrollBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final InputEditText inputField;

  @NonNull
  public final ImagePickerView imagePicker;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TitleView titleView;

  private FormScrollBinding(@NonNull LinearLayout rootView, @NonNull Button saveButton,
      @NonNull InputEditText inputField, @NonNull ImagePickerView imagePicker,
      @NonNull ScrollView scrollView, @NonNull ToolbarView toolbar, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.inputField = inputField;
    this.imagePicker = imagePicker;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; when attachToParent is
    // true it is added to parent afterwards, which then must not be null.
    View root = inflater.inflate(2131493026, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScrollBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the constructor to the error path. Because id is
    // set before each search, the message names exactly the view that was absent. For example, if
    // the image picker is missing, the scroll view, toolbar and title lookups never run.
    missingId: {
      id = 2131296412;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = 2131296715;
      InputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131296804;
      ImagePickerView imagePicker = ViewBindings.findChildViewById(rootView, id);
      if (imagePicker == null) {
        break missingId;
      }

      // Unlike the other steps this ID comes from the R class rather than a literal, but it is
      // searched and checked the same way.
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

      id = 2131297458;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new FormScrollBinding((LinearLayout) rootView, saveButton, inputField, imagePicker,
          scrollView, toolbar, titleView);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
