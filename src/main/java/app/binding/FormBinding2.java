/*
 * Turns the views of the form2 layout into typed fields: a back image, three radio buttons, a text
 * field and a submit button. inflate creates the layout and passes its root to bind. bind searches
 * for six ids in order and builds the binding only if all are present. Otherwise it throws with
 * the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;

/**
 * Holds the views of the cancel-appointment sheet: a reason to choose (the third typed) and the
 * submit button. Every field is non-null because bind throws instead of constructing a partial
 * binding.
 */
public final class FormBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * The three radio buttons are separate fields found by separate ids; this class does not link
   * them, so how they are grouped depends on the layout.
   */
  @NonNull
  public final RadioButton optionOne;

  @NonNull
  public final RadioButton optionTwo;

  @NonNull
  public final RadioButton optionThree;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final Button submitButton;

  /**
   * Private, so a successful bind is the only way to get an instance.
   */
  private FormBinding2(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull RadioButton optionOne, @NonNull RadioButton optionTwo, @NonNull RadioButton optionThree, @NonNull EditText inputField, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.inputField = inputField;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.form2, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding2 bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    // A missing optionTwo is reported even if optionThree and later views are also absent, because
    // the block exits on the first null.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.optionOne;
      RadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.optionTwo;
      RadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = R.id.optionThree;
      RadioButton optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = R.id.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast only after all six children were found; a non-LinearLayout root throws
      // ClassCastException here.
      return new FormBinding2((LinearLayout) rootView, backButton, optionOne, optionTwo, optionThree, inputField, submitButton);
    }
    // Resolves the failed id to package:id/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
