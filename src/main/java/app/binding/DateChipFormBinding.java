/*
 * Binds a form layout with a LinearLayout root to twenty typed child fields: a submit button, two
 * cards, seven chips, two DateView fields, an input field, an icon, a container, a RecyclerView, a
 * horizontal scroll view, a switch, a toolbar and a title. inflate expands the layout resource and
 * passes the new view to bind. bind resolves every child by ID in a fixed order and builds the
 * instance only once all twenty are found. Callers then reach the views through the public final
 * fields and the root through getRoot; nothing here changes view state after binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.widget.DateView;
import com.widget.InputEditText;
import com.widget.ToolbarView;

public final class DateChipFormBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, after bind has cast it to LinearLayout; getRoot
   * returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final Chip firstChip;

  @NonNull
  public final Chip secondChip;

  @NonNull
  public final Chip thirdChip;

  @NonNull
  public final Chip fourthChip;

  @NonNull
  public final Chip fifthChip;

  @NonNull
  public final Chip sixthChip;

  @NonNull
  public final Chip seventhChip;

  @NonNull
  public final DateView startDate;

  @NonNull
  public final DateView endDate;

  @NonNull
  public final InputEditText inputField;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which passes twenty child views it has already
   * found non-null together with the cast root.
   */
  private DateChipFormBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton,
      @NonNull CardView firstCard, @NonNull CardView secondCard, @NonNull Chip firstChip,
      @NonNull Chip secondChip, @NonNull Chip thirdChip, @NonNull Chip fourthChip,
      @NonNull Chip fifthChip, @NonNull Chip sixthChip, @NonNull Chip seventhChip,
      @NonNull DateView startDate, @NonNull DateView endDate, @NonNull InputEditText inputField,
      @NonNull ImageView iconImage, @NonNull LinearLayout container,
      @NonNull RecyclerView recyclerView, @NonNull HorizontalScrollView scrollView,
      @NonNull SwitchCompat toggleSwitch, @NonNull ToolbarView toolbar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.firstChip = firstChip;
    this.secondChip = secondChip;
    this.thirdChip = thirdChip;
    this.fourthChip = fourthChip;
    this.fifthChip = fifthChip;
    this.sixthChip = sixthChip;
    this.seventhChip = seventhChip;
    this.startDate = startDate;
    this.endDate = endDate;
    this.inputField = inputField;
    this.iconImage = iconImage;
    this.container = container;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.toggleSwitch = toggleSwitch;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateChipFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. parent only supplies layout parameters,
    // and the optional attach happens below. When attachToParent is true, parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(2131493078, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateChipFormBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this labelled block carries the
    // failing ID to the exception below. For example, if the lookup for 2131296530 returns null,
    // id is 2131296530 at the break; the error names that resource, and the DateView and later
    // lookups never run.
    missingId: {
      id = 2131296412;
      // findChildViewById has a generic return type inferred from this assignment. A view with
      // this ID but of another class therefore fails with ClassCastException here, rather than
      // returning null.
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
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
      Chip firstChip = ViewBindings.findChildViewById(rootView, id);
      if (firstChip == null) {
        break missingId;
      }

      id = 2131296527;
      Chip secondChip = ViewBindings.findChildViewById(rootView, id);
      if (secondChip == null) {
        break missingId;
      }

      id = 2131296528;
      Chip thirdChip = ViewBindings.findChildViewById(rootView, id);
      if (thirdChip == null) {
        break missingId;
      }

      id = 2131296530;
      Chip fourthChip = ViewBindings.findChildViewById(rootView, id);
      if (fourthChip == null) {
        break missingId;
      }

      id = 2131296531;
      Chip fifthChip = ViewBindings.findChildViewById(rootView, id);
      if (fifthChip == null) {
        break missingId;
      }

      id = 2131296533;
      Chip sixthChip = ViewBindings.findChildViewById(rootView, id);
      if (sixthChip == null) {
        break missingId;
      }

      id = 2131296535;
      Chip seventhChip = ViewBindings.findChildViewById(rootView, id);
      if (seventhChip == null) {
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
      InputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131296756;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131296925;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131297129;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131297235;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131297236;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = 2131297286;
      // Uses the same toolbar ID that ToolbarRecyclerBinding looks up for its toolbar field.
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131297428;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when none of the twenty lookups broke out. The cast throws ClassCastException
      // if the root passed to bind is not a LinearLayout.
      return new DateChipFormBinding((LinearLayout) rootView, submitButton, firstCard, secondCard,
          firstChip, secondChip, thirdChip, fourthChip, fifthChip, sixthChip, seventhChip,
          startDate, endDate, inputField, iconImage, container, recyclerView, scrollView,
          toggleSwitch, toolbar, titleText);
    }
    // getResourceName turns the numeric ID left in id into its resource name, so the message
    // identifies the absent child instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
