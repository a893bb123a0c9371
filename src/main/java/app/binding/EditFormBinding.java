/*
 * Gives typed access to a form-like view tree under a LinearLayout root: a submit button, three
 * InputEditText fields, an ImagePickerView, a ScrollView, a ToolbarView and a TitleView. inflate
 * builds the tree and passes it to bind. bind resolves the eight children by id in the same order
 * as the fields, and it throws a NullPointerException at the first one that is absent. The binding
 * keeps no other state, and every field points at a view inside the tree that getRoot returns.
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

public final class EditFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final InputEditText nameInput;

  @NonNull
  public final InputEditText phoneInput;

  @NonNull
  public final InputEditText emailInput;

  @NonNull
  public final ImagePickerView imagePicker;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TitleView titleView;

  /**
   * Only bind calls this, after each lookup succeeded, so no argument reaching it is null.
   */
  private EditFormBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton,
      @NonNull InputEditText nameInput, @NonNull InputEditText phoneInput,
      @NonNull InputEditText emailInput, @NonNull ImagePickerView imagePicker,
      @NonNull ScrollView scrollView, @NonNull ToolbarView toolbar, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.emailInput = emailInput;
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
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Here parent only supplies layout params for the root. When attachToParent is true, the root
    // is added to parent below, which requires parent to be non-null.
    View root = inflater.inflate(2131493010, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent, the message names the
      // earliest one in this sequence.
      id = 2131296412;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131296717;
      InputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = 2131296723;
      InputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = 2131296729;
      InputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = 2131296804;
      ImagePickerView imagePicker = ViewBindings.findChildViewById(rootView, id);
      if (imagePicker == null) {
        break missingId;
      }

      // The view found here must be a ScrollView or a subclass, otherwise the assignment throws
      // ClassCastException instead of taking the missing-view path.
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

      // Reached only when all eight lookups succeeded. The root must be a LinearLayout for the
      // cast to pass.
      return new EditFormBinding((LinearLayout) rootView, submitButton, nameInput, phoneInput,
          emailInput, imagePicker, scrollView, toolbar, titleView);
    }
    // Example: if submitButton and nameInput are found and phoneInput is absent, id equals
    // 2131296723 when the block is left, and that id's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
