/*
 * Gathers twenty-one typed children of a LinearLayout-rooted form layout into one object. They
 * include seven Chips, a start and end DateView, an InputEditText, a SwitchCompat, a horizontal
 * scroller, two cards and three labels. inflate builds the tree from a layout resource and passes
 * its root to bind, which looks each child up by resource ID. The binding is built only when every
 * lookup succeeds; the first failure throws with that ID's resource name. The fields are public
 * and final and are assigned once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.widget.DateView;
import com.widget.InputEditText;
import com.widget.ToolbarView;

public final class FilterFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final Chip chipOne;

  @NonNull
  public final Chip chipTwo;

  @NonNull
  public final Chip chipThree;

  /**
   * The seven Chip fields differ only by the ID bind resolved for each, so which chip a field
   * holds depends entirely on bind's ID list.
   */
  @NonNull
  public final Chip chipFour;

  @NonNull
  public final Chip chipFive;

  @NonNull
  public final Chip chipSix;

  @NonNull
  public final Chip chipSeven;

  @NonNull
  public final DateView startDate;

  @NonNull
  public final DateView endDate;

  @NonNull
  public final InputEditText inputText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final SwitchCompat switchToggle;

  @NonNull
  public final ToolbarView toolbarView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  /**
   * Many parameters repeat a type (seven Chips, two CardViews, two DateViews, three TextViews), so
   * an argument swapped in bind's call compiles but binds the wrong view. The order here and in
   * that call must match.
   */
  private FilterFormBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull CardView firstCard, @NonNull CardView secondCard, @NonNull Chip chipOne,
      @NonNull Chip chipTwo, @NonNull Chip chipThree, @NonNull Chip chipFour,
      @NonNull Chip chipFive, @NonNull Chip chipSix, @NonNull Chip chipSeven,
      @NonNull DateView startDate, @NonNull DateView endDate, @NonNull InputEditText inputText,
      @NonNull ImageView iconImage, @NonNull LinearLayout containerLayout,
      @NonNull HorizontalScrollView scrollView, @NonNull SwitchCompat switchToggle,
      @NonNull ToolbarView toolbarView, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.chipOne = chipOne;
    this.chipTwo = chipTwo;
    this.chipThree = chipThree;
    this.chipFour = chipFour;
    this.chipFive = chipFive;
    this.chipSix = chipSix;
    this.chipSeven = chipSeven;
    this.startDate = startDate;
    this.endDate = endDate;
    this.inputText = inputText;
    this.iconImage = iconImage;
    this.containerLayout = containerLayout;
    this.scrollView = scrollView;
    this.switchToggle = switchToggle;
    this.toolbarView = toolbarView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached yields the LinearLayout root itself instead of the parent, while parent
    // still provides layout params. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(2131493079, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // IDs are checked in ascending order with id set before each lookup. If neither DateView is
      // present, the break after startDate fires with id 2131296623, and endDate is never looked
      // up.
      id = 2131296412;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131296494;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = 2131296495;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = 2131296526;
      Chip chipOne = ViewBindings.findChildViewById(rootView, id);
      if (chipOne == null) {
        break missingId;
      }

      id = 2131296527;
      Chip chipTwo = ViewBindings.findChildViewById(rootView, id);
      if (chipTwo == null) {
        break missingId;
      }

      id = 2131296528;
      Chip chipThree = ViewBindings.findChildViewById(rootView, id);
      if (chipThree == null) {
        break missingId;
      }

      id = 2131296530;
      Chip chipFour = ViewBindings.findChildViewById(rootView, id);
      if (chipFour == null) {
        break missingId;
      }

      id = 2131296531;
      Chip chipFive = ViewBindings.findChildViewById(rootView, id);
      if (chipFive == null) {
        break missingId;
      }

      id = 2131296533;
      Chip chipSix = ViewBindings.findChildViewById(rootView, id);
      if (chipSix == null) {
        break missingId;
      }

      id = 2131296535;
      Chip chipSeven = ViewBindings.findChildViewById(rootView, id);
      if (chipSeven == null) {
        break missingId;
      }

      id = 2131296623;
      DateView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = 2131296624;
      DateView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = 2131296721;
      InputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = 2131296763;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131296925;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131297235;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131297236;
      // The assignment casts the found view to SwitchCompat, so a different widget under this ID
      // throws ClassCastException.
      SwitchCompat switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      // Uses the same toolbar ID as CollapsingBinding and ListBinding.
      id = 2131297286;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = 2131297353;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131297424;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131297428;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new FilterFormBinding((LinearLayout) rootView, actionButton, firstCard, secondCard,
          chipOne, chipTwo, chipThree, chipFour, chipFive, chipSix, chipSeven, startDate, endDate,
          inputText, iconImage, containerLayout, scrollView, switchToggle, toolbarView, labelOne,
          labelTwo, labelThree);
    }
    // If this ID has no entry in the resources, getResourceName throws Resources.NotFoundException
    // instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
