/*
 * Holds direct references to fourteen child views of one layout whose root is a LinearLayout, so
 * callers reach them without repeated lookups. inflate builds the view tree from a fixed layout
 * resource and hands its root to bind, and bind can also be called alone on a tree inflated
 * elsewhere. bind looks up each child by resource id in a fixed order. It stops at the first one
 * that is absent and throws, naming that id. Only when all are found does it call the private
 * constructor, so a finished instance holds nothing but these fixed references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import com.widget.ButtonImageView;

/**
 * Instances come only from bind through the private constructor, so every public field is non-null
 * once an instance exists.
 */
public final class DetailPageBinding2 implements ViewBinding {
  /**
   * This is the same view that was passed to bind, now typed as a LinearLayout; getRoot hands it
   * back as the top of the bound tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ButtonImageView imageButton;

  @NonNull
  public final CardView topCard;

  @NonNull
  public final CardView bottomCard;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView footerText;

  /**
   * Only assigns fields; all checking is done in bind before this runs. Nine parameters share the
   * TextView type and are matched by position to bind's argument list, so swapping two would still
   * compile but bind the wrong views.
   */
  private DetailPageBinding2(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull ButtonImageView imageButton, @NonNull CardView topCard,
      @NonNull CardView bottomCard, @NonNull LinearLayout contentLayout,
      @NonNull NestedScrollView scrollView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView bodyText, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView detailText, @NonNull TextView noteText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.imageButton = imageButton;
    this.topCard = topCard;
    this.bottomCard = bottomCard;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.noteText = noteText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached. A non-null parent still lets the inflater give the
    // root layout params suited to that parent, and attaching is left to addView below so the view
    // is never added twice.
    View root = inflater.inflate(2131492921, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here; with
    // false, parent may be null and the root comes back detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths run the same checks, so a layout resource that lacks any required id fails on its
    // first inflation.
    return bind(root);
  }

  /**
   * Each lookup searches the views below rootView, not rootView itself. A view of the wrong type
   * at an id fails with ClassCastException on assignment, not with the missing-view message.
   */
  @NonNull
  public static DetailPageBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out of this block and skips the return, so the code after the block
    // runs only on failure, with id left on the first missing view in lookup order. For example,
    // if topCard and footerText are both absent, the message names topCard's id.
    missingId: {
      id = 2131296389;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131296428;
      ButtonImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = 2131296510;
      CardView topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = 2131296511;
      CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = 2131296886;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131297326;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297372;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131297409;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = 2131297410;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131297422;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131297423;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131297433;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131297434;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // rootView is cast here, so a root that is not a LinearLayout throws ClassCastException even
      // when every child was found.
      return new DetailPageBinding2((LinearLayout) rootView, actionButton, imageButton, topCard,
          bottomCard, contentLayout, scrollView, titleText, subtitleText, bodyText, labelText,
          valueText, detailText, noteText, footerText);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
