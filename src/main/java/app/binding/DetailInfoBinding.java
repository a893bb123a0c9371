/*
 * Turns the views of the detail_info layout into typed fields: one button, eleven text views, a
 * content layout and an icon. inflate creates the layout and passes its root to bind. bind
 * searches for fourteen ids in the order written and returns a binding only when every one is
 * present. It throws on the first that is absent. Callers then set text and listeners through the
 * public fields.
 */
package app.binding;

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

/**
 * Holds the views of the service package checkout: package, patient, price and payment method.
 * Every field is non-null because bind throws instead of constructing a partial binding.
 */
public final class DetailInfoBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView valueText;

  /**
   * contentLayout and iconImage are searched last, after all the text views, although they are
   * declared among the other fields.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  /**
   * Private, so a successful bind is the only way to get an instance.
   */
  private DetailInfoBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton, @NonNull TextView bodyText, @NonNull TextView captionText, @NonNull TextView detailText, @NonNull TextView footerText, @NonNull TextView headerText, @NonNull TextView hintText, @NonNull TextView infoText, @NonNull TextView noteText, @NonNull TextView statusText, @NonNull TextView summaryText, @NonNull TextView valueText, @NonNull LinearLayout contentLayout, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.headerText = headerText;
    this.hintText = hintText;
    this.infoText = infoText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.summaryText = summaryText;
    this.valueText = valueText;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false keeps the parent's layout parameters but returns
    // the layout root, which bind needs.
    View root = inflater.inflate(R.layout.detail_info, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailInfoBinding bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    // The order of the searches decides which id is reported. If bodyText and iconImage are both
    // missing, bodyText is named, because it comes second and iconImage fourteenth.
    missingId: {
      id = R.id.actionButton;
      // actionButton is typed Button, so a view with this id that is not a Button fails when it is
      // assigned, not at the null check.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all fourteen children were found; another root
      // type throws ClassCastException here.
      return new DetailInfoBinding((LinearLayout) rootView, actionButton, bodyText, captionText, detailText, footerText, headerText, hintText, infoText, noteText, statusText, summaryText, valueText, contentLayout, iconImage);
    }
    // Gives the full package:id/name of the id that failed, so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
