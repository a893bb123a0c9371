/*
 * Binds a row with a LinearLayout root that holds a ButtonImageView, two ButtonIconViews, a
 * CircularImageView, two inner containers, seven text views and a divider. inflate creates the
 * tree from one layout resource and always defers to bind. bind resolves the fourteen required
 * views by id in ascending order and throws a NullPointerException naming the first id it cannot
 * find. The resulting object only holds those references and the root.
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

import com.mikhaellopez.circularimageview.CircularImageView;
import com.widget.ButtonIconView;
import com.widget.ButtonImageView;

public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonImageView avatarButton;

  @NonNull
  public final ButtonIconView firstIconButton;

  @NonNull
  public final ButtonIconView secondIconButton;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final CircularImageView avatarImage;

  /**
   * Declared as a plain View, so a view of any class under this id satisfies the lookup without a
   * ClassCastException.
   */
  @NonNull
  public final View divider;

  private ProfileItemBinding(@NonNull LinearLayout rootView, @NonNull ButtonImageView avatarButton,
      @NonNull ButtonIconView firstIconButton, @NonNull ButtonIconView secondIconButton,
      @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer,
      @NonNull TextView nameText, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText,
      @NonNull TextView sixthText, @NonNull CircularImageView avatarImage, @NonNull View divider) {
    this.rootView = rootView;
    this.avatarButton = avatarButton;
    this.firstIconButton = firstIconButton;
    this.secondIconButton = secondIconButton;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.nameText = nameText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.avatarImage = avatarImage;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the row root, while parent supplies layout params.
    // Adding to parent is done by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(2131493220, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks are ordered by ascending id rather than field order: avatarImage is the fourth lookup
    // but the thirteenth constructor argument. If both secondText and divider were missing, only
    // secondText's id would reach the message, because the block exits at the first null.
    missingId: {
      id = 2131296433;
      ButtonImageView avatarButton = ViewBindings.findChildViewById(rootView, id);
      if (avatarButton == null) {
        break missingId;
      }

      id = 2131296460;
      ButtonIconView firstIconButton = ViewBindings.findChildViewById(rootView, id);
      if (firstIconButton == null) {
        break missingId;
      }

      id = 2131296467;
      ButtonIconView secondIconButton = ViewBindings.findChildViewById(rootView, id);
      if (secondIconButton == null) {
        break missingId;
      }

      id = 2131296758;
      CircularImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131296831;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = 2131296833;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = 2131297328;
      // Same id value as CheckableRowBinding.label and DetailScreenBinding2.fourthText. Lookups
      // are scoped to rootView, so only this layout's view under that id is bound.
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131297338;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131297386;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131297391;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131297393;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131297420;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131297421;
      // Also shared with DetailScreenBinding2.sixthText; again only the view under this root is
      // bound.
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = 2131297466;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only after all fourteen views are found. rootView must be a LinearLayout or the
      // cast throws ClassCastException.
      return new ProfileItemBinding((LinearLayout) rootView, avatarButton, firstIconButton,
          secondIconButton, firstContainer, secondContainer, nameText, firstText, secondText,
          thirdText, fourthText, fifthText, sixthText, avatarImage, divider);
    }
    // Runs only on the failure path; getResourceName converts the saved id into its
    // package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
