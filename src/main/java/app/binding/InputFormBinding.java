/*
 * Turns the views of the input_form layout into typed fields: a text field, two image views used
 * as buttons and one Button. inflate creates the layout and passes its root to bind. bind searches
 * the four ids in order and returns a binding only when all exist. It throws with the name of the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;

/**
 * Holds the views of the referral code sheet: code field, clear, close and apply. Every field is
 * non-null because bind throws instead of constructing a partial binding.
 */
public final class InputFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * firstButton and iconButton are ImageViews, not Buttons; any click handling is attached by the
   * caller to these image views.
   */
  @NonNull
  public final ImageView firstButton;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView iconButton;

  /**
   * Private, so a successful bind is the only way to get an instance.
   */
  private InputFormBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton, @NonNull ImageView firstButton, @NonNull EditText inputField, @NonNull ImageView iconButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.firstButton = firstButton;
    this.inputField = inputField;
    this.iconButton = iconButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the form root comes back for bind.
    View root = inflater.inflate(R.layout.input_form, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    // The first null among actionButton, firstButton, inputField and iconButton, in that order,
    // ends the search; its id is the one reported.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.firstButton;
      ImageView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.iconButton;
      ImageView iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children were found.
      return new InputFormBinding((LinearLayout) rootView, actionButton, firstButton, inputField, iconButton);
    }
    // Resolves the failed id to package:id/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
