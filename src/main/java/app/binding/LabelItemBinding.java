/*
 * Binds a row layout with a LinearLayout root to its action button, icon and label views, so
 * callers get final fields instead of repeated id lookups. Callers either call inflate, which
 * loads the layout resource and then calls bind, or call bind on a view tree they already have;
 * both paths end in the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;

public final class LabelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonImageView actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  private LabelItemBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonImageView actionButton, @NonNull ImageView iconImage,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492940, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root after any addView, so when attaching is requested the returned
    // binding's row is already in the parent.
    return bind(root);
  }

  @NonNull
  public static LabelItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = 2131296428;
      // Each lookup searches only the views beneath rootView, so matches come from this layout's
      // tree alone.
      ButtonImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131296734;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131297302;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new LabelItemBinding((LinearLayout) rootView, actionButton, iconImage, labelText);
    }
    // getResourceName turns the id held at the break into a readable resource name; if the
    // resources do not know that id, it throws NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
