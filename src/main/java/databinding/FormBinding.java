/*
 * Binds the views of the reading form layout to typed fields, either by inflating the layout or by
 * looking up each view in an existing root. bind searches for the nine child views in a fixed
 * order and builds the binding only when all of them are found. Otherwise it throws, naming the
 * first id that was missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import com.widget.ButtonImageView;
import com.widget.DateView;
import com.widget.InputEditText;

/**
 * Holds the views of the sheet that adds or edits a reading: up to three values, the date, the
 * time with its clock icon, a hint, the close button and the submit button. Every field is
 * non-null because bind throws instead of constructing a partial binding.
 */
public final class FormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonImageView actionButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final DateView dateView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final InputEditText nameInput;

  @NonNull
  public final InputEditText phoneInput;

  @NonNull
  public final InputEditText emailInput;

  @NonNull
  public final Button submitButton;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private FormBinding(@NonNull LinearLayout rootView, @NonNull ButtonImageView actionButton, @NonNull TextView hintText, @NonNull DateView dateView, @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull InputEditText nameInput, @NonNull InputEditText phoneInput, @NonNull InputEditText emailInput, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.hintText = hintText;
    this.dateView = dateView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.emailInput = emailInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the view is added
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.index_add_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    // Each lookup that returns null breaks out of this labelled block, skipping the constructor
    // and falling through to the throw below with id still set to the failed lookup.
    missingId: {
      id = R.id.image_button;
      // findChildViewById searches the root's children, not the root itself, and returns null when
      // no view has the id.
      ButtonImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.date_view;
      DateView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.icon_image_01fb;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.label_one_0449;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.name_input;
      InputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.phone_input;
      InputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.email_input;
      InputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other root fails here with a
      // ClassCastException rather than the missing-view error.
      return new FormBinding((LinearLayout) rootView, actionButton, hintText, dateView, iconImage, titleText, nameInput, phoneInput, emailInput, submitButton);
    }
    // getResourceName gives the full package:type/entry name, so a missing hint_text reports as
    // the package name followed by :id/hint_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
