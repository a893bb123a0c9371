/*
 * Binds a small layout whose root is a LinearLayout, holding two icon buttons, a LinearLayout row
 * and three text views. inflate builds the tree from a fixed layout resource and passes its root
 * to bind. bind looks up the six children by id in a fixed order, throws on the first one absent,
 * and otherwise hands them all to the private constructor. The object keeps only these references.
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

import com.widget.ButtonIconView;

public final class IconButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonIconView leftIconButton;

  @NonNull
  public final ButtonIconView rightIconButton;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * The three TextView parameters are matched to bind's arguments only by position, so their order
   * here and in the call must stay the same.
   */
  private IconButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonIconView leftIconButton, @NonNull ButtonIconView rightIconButton,
      @NonNull LinearLayout buttonRow, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.leftIconButton = leftIconButton;
    this.rightIconButton = rightIconButton;
    this.buttonRow = buttonRow;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and attached by addView only on request; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(2131493221, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconButtonsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order, so when several views are missing the error names the earliest.
    // For example, leftIconButton is reported ahead of rightIconButton.
    missingId: {
      id = 2131296460;
      ButtonIconView leftIconButton = ViewBindings.findChildViewById(rootView, id);
      if (leftIconButton == null) {
        break missingId;
      }

      id = 2131296467;
      ButtonIconView rightIconButton = ViewBindings.findChildViewById(rootView, id);
      if (rightIconButton == null) {
        break missingId;
      }

      id = 2131296831;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = 2131297386;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131297420;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131297421;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new IconButtonsBinding((LinearLayout) rootView, leftIconButton, rightIconButton,
          buttonRow, firstText, secondText, thirdText);
    }
    // id still holds the view that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
