/*
 * Binds the player_controls layout, a RelativeLayout, to typed fields for share, start and stop
 * buttons, a chronometer, a circular image, two border frames, four toggle buttons, two text views
 * and a linear layout. Either inflate overload ends in bind, which resolves the thirteen children
 * by ID in declaration order and constructs the binding only after every one is found. The first
 * missing ID stops the search and is reported in a NullPointerException, so later children are not
 * checked. The resulting object holds only final view references and keeps neither the inflater
 * nor the parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.widget.ButtonImageView;
import com.sylerix.medihome.R;

public final class PlayerControlsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonImageView buttonShare;

  @NonNull
  public final ImageButton buttonStart;

  @NonNull
  public final ImageButton buttonStop;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final CircularImageView circularImageView;

  @NonNull
  public final FrameLayout frameBorderLeft;

  @NonNull
  public final FrameLayout frameBorderRight;

  @NonNull
  public final ToggleButton imageSlot1;

  @NonNull
  public final ToggleButton imageSlot2;

  @NonNull
  public final ToggleButton imageSlot3;

  @NonNull
  public final ToggleButton imageSlot4;

  @NonNull
  public final TextView tapasNameSlot;

  @NonNull
  public final TextView tapasTypeSlot;

  @NonNull
  public final LinearLayout viewTapasButtons;

  private PlayerControlsBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonImageView buttonShare, @NonNull ImageButton buttonStart,
      @NonNull ImageButton buttonStop, @NonNull Chronometer chronometer,
      @NonNull CircularImageView circularImageView, @NonNull FrameLayout frameBorderLeft,
      @NonNull FrameLayout frameBorderRight, @NonNull ToggleButton imageSlot1,
      @NonNull ToggleButton imageSlot2, @NonNull ToggleButton imageSlot3,
      @NonNull ToggleButton imageSlot4, @NonNull TextView tapasNameSlot,
      @NonNull TextView tapasTypeSlot, @NonNull LinearLayout viewTapasButtons) {
    this.rootView = rootView;
    this.buttonShare = buttonShare;
    this.buttonStart = buttonStart;
    this.buttonStop = buttonStop;
    this.chronometer = chronometer;
    this.circularImageView = circularImageView;
    this.frameBorderLeft = frameBorderLeft;
    this.frameBorderRight = frameBorderRight;
    this.imageSlot1 = imageSlot1;
    this.imageSlot2 = imageSlot2;
    this.imageSlot3 = imageSlot3;
    this.imageSlot4 = imageSlot4;
    this.tapasNameSlot = tapasNameSlot;
    this.tapasTypeSlot = tapasTypeSlot;
    this.viewTapasButtons = viewTapasButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent and no attaching, so the root gets no layout params from
   * a container; the caller adds it somewhere later if needed.
   */
  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params for the root can be generated. Attaching is left
    // to the branch below, which calls addView on parent and so needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.player_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.buttonShare;
      ButtonImageView buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.buttonStart;
      ImageButton buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.buttonStop;
      ImageButton buttonStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonStop == null) {
        break missingId;
      }

      // The fully qualified R here is the same class as the imported R, so this ID comes from the
      // same resource table as the others.
      id = com.sylerix.medihome.R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.circularImageView;
      CircularImageView circularImageView = ViewBindings.findChildViewById(rootView, id);
      if (circularImageView == null) {
        break missingId;
      }

      id = R.id.frameBorderLeft;
      FrameLayout frameBorderLeft = ViewBindings.findChildViewById(rootView, id);
      if (frameBorderLeft == null) {
        break missingId;
      }

      id = R.id.frameBorderRight;
      FrameLayout frameBorderRight = ViewBindings.findChildViewById(rootView, id);
      if (frameBorderRight == null) {
        break missingId;
      }

      // The four toggle slots are resolved one after another. If, say, imageSlot3 is absent,
      // imageSlot4 and the views after it are never looked up, and the message names imageSlot3.
      id = R.id.imageSlot1;
      ToggleButton imageSlot1 = ViewBindings.findChildViewById(rootView, id);
      if (imageSlot1 == null) {
        break missingId;
      }

      id = R.id.imageSlot2;
      ToggleButton imageSlot2 = ViewBindings.findChildViewById(rootView, id);
      if (imageSlot2 == null) {
        break missingId;
      }

      id = R.id.imageSlot3;
      ToggleButton imageSlot3 = ViewBindings.findChildViewById(rootView, id);
      if (imageSlot3 == null) {
        break missingId;
      }

      id = R.id.imageSlot4;
      ToggleButton imageSlot4 = ViewBindings.findChildViewById(rootView, id);
      if (imageSlot4 == null) {
        break missingId;
      }

      id = R.id.tapasNameSlot;
      TextView tapasNameSlot = ViewBindings.findChildViewById(rootView, id);
      if (tapasNameSlot == null) {
        break missingId;
      }

      id = R.id.tapasTypeSlot;
      TextView tapasTypeSlot = ViewBindings.findChildViewById(rootView, id);
      if (tapasTypeSlot == null) {
        break missingId;
      }

      // viewTapasButtons is the last lookup; its ID is checked only once all twelve views before
      // it are present.
      id = R.id.viewTapasButtons;
      LinearLayout viewTapasButtons = ViewBindings.findChildViewById(rootView, id);
      if (viewTapasButtons == null) {
        break missingId;
      }

      // All thirteen lookups have succeeded at this point. Casting the root to RelativeLayout is
      // the last check and throws ClassCastException for any other root type.
      return new PlayerControlsBinding((RelativeLayout) rootView, buttonShare, buttonStart,
          buttonStop, chronometer, circularImageView, frameBorderLeft, frameBorderRight, imageSlot1,
          imageSlot2, imageSlot3, imageSlot4, tapasNameSlot, tapasTypeSlot, viewTapasButtons);
    }
    // id still holds the value set just before the failing lookup, which is how the message names
    // the right view without tracking it separately.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
