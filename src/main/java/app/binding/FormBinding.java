/*
 * Binds a form layout with a LinearLayout root to its eighteen child views: a button, a date view,
 * five text inputs, four image pickers, a scroll view, a toolbar with a subtitle, and four title
 * views. inflate builds the tree and passes it to bind, which looks the views up one at a time in
 * the order the fields are declared. bind calls the private constructor only when all eighteen are
 * found. The first null lookup ends the search and becomes an exception carrying that view's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerView;
import com.widget.DateView;
import com.widget.InputEditText;
import com.widget.TitleView;
import com.widget.ToolbarView;

public final class FormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final DateView dateView;

  /**
   * The five inputs come from five distinct ids; each is required, so a layout missing any one of
   * them cannot be bound.
   */
  @NonNull
  public final InputEditText firstInput;

  @NonNull
  public final InputEditText secondInput;

  @NonNull
  public final InputEditText thirdInput;

  @NonNull
  public final InputEditText fourthInput;

  @NonNull
  public final InputEditText fifthInput;

  /**
   * The four pickers are looked up first to fourth, and an absent one stops bind before any later
   * picker is tried.
   */
  @NonNull
  public final ImagePickerView firstImagePicker;

  @NonNull
  public final ImagePickerView secondImagePicker;

  @NonNull
  public final ImagePickerView thirdImagePicker;

  @NonNull
  public final ImagePickerView fourthImagePicker;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView toolbarSubTitle;

  @NonNull
  public final TitleView toolbarTitle;

  @NonNull
  public final TitleView toolbarTitle2;

  @NonNull
  public final TitleView toolbarTitle3;

  @NonNull
  public final TitleView toolbarTitle4;

  /**
   * Takes the root and the eighteen children in the order bind finds them; since only bind calls
   * this private constructor, each argument has already been checked for null.
   */
  private FormBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull DateView dateView, @NonNull InputEditText firstInput,
      @NonNull InputEditText secondInput, @NonNull InputEditText thirdInput,
      @NonNull InputEditText fourthInput, @NonNull InputEditText fifthInput,
      @NonNull ImagePickerView firstImagePicker, @NonNull ImagePickerView secondImagePicker,
      @NonNull ImagePickerView thirdImagePicker, @NonNull ImagePickerView fourthImagePicker,
      @NonNull ScrollView scrollView, @NonNull ToolbarView toolbar,
      @NonNull TextView toolbarSubTitle, @NonNull TitleView toolbarTitle,
      @NonNull TitleView toolbarTitle2, @NonNull TitleView toolbarTitle3,
      @NonNull TitleView toolbarTitle4) {
    this.rootView = rootView;
    this.button = button;
    this.dateView = dateView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.fifthInput = fifthInput;
    this.firstImagePicker = firstImagePicker;
    this.secondImagePicker = secondImagePicker;
    this.thirdImagePicker = thirdImagePicker;
    this.fourthImagePicker = fourthImagePicker;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarSubTitle = toolbarSubTitle;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitle2 = toolbarTitle2;
    this.toolbarTitle3 = toolbarTitle3;
    this.toolbarTitle4 = toolbarTitle4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Declared as LinearLayout, narrower than the View the interface asks for, so callers get
    // LinearLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters to the inflater; the root joins parent through
    // addView below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(2131493055, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // The fixed lookup order decides which id the error names: if the button and the toolbar
      // were both missing, the message would name only the button's id.
      id = 2131296412;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131296627;
      DateView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = 2131296710;
      InputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = 2131296717;
      InputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = 2131296718;
      InputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = 2131296720;
      InputEditText fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = 2131296725;
      InputEditText fifthInput = ViewBindings.findChildViewById(rootView, id);
      if (fifthInput == null) {
        break missingId;
      }

      id = 2131296803;
      ImagePickerView firstImagePicker = ViewBindings.findChildViewById(rootView, id);
      if (firstImagePicker == null) {
        break missingId;
      }

      id = 2131296805;
      ImagePickerView secondImagePicker = ViewBindings.findChildViewById(rootView, id);
      if (secondImagePicker == null) {
        break missingId;
      }

      id = 2131296806;
      ImagePickerView thirdImagePicker = ViewBindings.findChildViewById(rootView, id);
      if (thirdImagePicker == null) {
        break missingId;
      }

      id = 2131296807;
      ImagePickerView fourthImagePicker = ViewBindings.findChildViewById(rootView, id);
      if (fourthImagePicker == null) {
        break missingId;
      }

      // This lookup uses the named constant rather than a literal. The view under it must be a
      // ScrollView, since the generic result is cast to that type on assignment and another view
      // class throws ClassCastException.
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

      id = 2131297307;
      TextView toolbarSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubTitle == null) {
        break missingId;
      }

      id = 2131297456;
      TitleView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = 2131297457;
      TitleView toolbarTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle2 == null) {
        break missingId;
      }

      id = 2131297459;
      TitleView toolbarTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle3 == null) {
        break missingId;
      }

      id = 2131297460;
      TitleView toolbarTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle4 == null) {
        break missingId;
      }

      // The root is cast only after all eighteen lookups succeed, so a root that is not a
      // LinearLayout fails here with ClassCastException instead of the missing-view exception.
      return new FormBinding((LinearLayout) rootView, button, dateView, firstInput, secondInput,
          thirdInput, fourthInput, fifthInput, firstImagePicker, secondImagePicker,
          thirdImagePicker, fourthImagePicker, scrollView, toolbar, toolbarSubTitle, toolbarTitle,
          toolbarTitle2, toolbarTitle3, toolbarTitle4);
    }
    // Reached only by a break; getResourceName turns the numeric id left over from the failed
    // lookup into the readable name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
