/*
 * Wraps the title_card layout, whose root is a CardView holding two text labels and a title view,
 * in typed fields. inflate builds the layout and passes its root to bind. bind resolves the three
 * children in order and either returns the binding or throws naming the first id it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.TitleView;
import com.sylerix.medihome.R;

public final class TitleCardBinding implements ViewBinding {
  /**
   * Typed as CardView, unlike the other panels, because bind casts the given root to CardView once
   * every child lookup has passed.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView labelContent;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final TitleView titleView;

  private TitleCardBinding(@NonNull CardView rootView, @NonNull TextView labelContent,
      @NonNull TextView labelTitle, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.labelContent = labelContent;
    this.labelTitle = labelTitle;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout params, since attachToRoot is false. The root is added to
    // it afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.title_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.label_content;
      TextView labelContent = ViewBindings.findChildViewById(rootView, id);
      if (labelContent == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when label_content, label_title and title_view were all found, so the binding
      // never holds a null child.
      return new TitleCardBinding((CardView) rootView, labelContent, labelTitle, titleView);
    }
    // If label_content is missing, the message names it even when title_view is also absent,
    // because the first failed check ends the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
