/*
 * Wraps the button_panel layout so its nine required children are reachable as typed, final fields
 * without repeated id lookups. A caller either uses inflate, which builds the layout and passes
 * its root to bind, or calls bind on a root it already holds. bind resolves the children in a
 * fixed order and constructs the binding only when every one is found. Otherwise it throws. A
 * binding therefore always refers to a complete view tree and never holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonIconView;
import com.widget.ButtonImageView;
import com.sylerix.medihome.R;

public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ButtonImageView imageButton;

  @NonNull
  public final ButtonIconView iconButton;

  @NonNull
  public final ButtonIconView iconButtonSecond;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView labelTitle;

  private ButtonPanelBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ButtonImageView imageButton, @NonNull ButtonIconView iconButton,
      @NonNull ButtonIconView iconButtonSecond, @NonNull TextView labelFirst,
      @NonNull TextView labelSecond, @NonNull TextView labelThird, @NonNull TextView labelFourth,
      @NonNull TextView labelTitle) {
    this.rootView = rootView;
    this.button = button;
    this.imageButton = imageButton;
    this.iconButton = iconButton;
    this.iconButtonSecond = iconButtonSecond;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.labelTitle = labelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can derive the root's layout
    // params from it without adding the view. Attaching, when requested, is done separately just
    // below, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.button_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // The id variable is declared outside this labeled block so that a break leaves the failing id
    // in it for the code after the block. Reaching the return inside the block means all nine
    // lookups found a view.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image_button;
      ButtonImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.icon_button;
      ButtonIconView iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = R.id.icon_button_second;
      ButtonIconView iconButtonSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconButtonSecond == null) {
        break missingId;
      }

      id = R.id.label_first;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.label_second;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      // Order decides the message: if label_third and label_title are both absent, only
      // label_third is named, because the break happens here before label_title is checked.
      id = R.id.label_third;
      TextView labelThird = ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.label_fourth;
      TextView labelFourth = ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      return new ButtonPanelBinding((LinearLayout) rootView, button, imageButton, iconButton,
          iconButtonSecond, labelFirst, labelSecond, labelThird, labelFourth, labelTitle);
    }
    // getResourceName gives the full package:type/entry form, so a missing label_title is reported
    // with a name ending in id/label_title rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
