/*
 * Binds six child views of a form layout whose root is a LinearLayout: a submit button, a text
 * input, an image picker, a scroll view, a toolbar and a title view. inflate builds the tree from
 * a fixed layout resource and passes its root to bind. bind resolves every child by id in a fixed
 * order and throws on the first one missing, naming it by resource name. Only a fully resolved set
 * reaches the private constructor, so every public field is non-null.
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

public final class EditFormBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final InputEditText inputText;

  @NonNull
  public final ImagePickerView imagePicker;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TitleView titleView;

  /**
   * Only assigns fields; outside code must go through bind or inflate to get an instance.
   */
  private EditFormBinding3(@NonNull LinearLayout rootView, @NonNull Button submitButton,
      @NonNull InputEditText inputText, @NonNull ImagePickerView imagePicker,
      @NonNull ScrollView scrollView, @NonNull ToolbarView toolbar, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputText = inputText;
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
  public static EditFormBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so the parent's layout params still apply; addView below
    // attaches it only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(2131493099, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null lookup jumps past the return with id still set to that view. For example, if
    // the input and the toolbar are both missing, the error names the input's id because it is
    // checked first.
    missingId: {
      id = 2131296412;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131296719;
      InputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = 2131296804;
      ImagePickerView imagePicker = ViewBindings.findChildViewById(rootView, id);
      if (imagePicker == null) {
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

      id = 2131297458;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException, not the missing-view error.
      return new EditFormBinding3((LinearLayout) rootView, submitButton, inputText, imagePicker,
          scrollView, toolbar, titleView);
    }
    // The int id is turned into its resource name so the exception names the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
