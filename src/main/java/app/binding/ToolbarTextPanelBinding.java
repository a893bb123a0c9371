/*
 * Wraps the toolbar_text_panel layout, a LinearLayout root holding a confirm button, a toolbar and
 * five labels, in typed fields. inflate builds the layout and hands its root to bind. bind
 * resolves the seven children in a fixed order and constructs the binding only when all are
 * present. Otherwise it throws a NullPointerException naming the first missing id.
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

import com.widget.ToolbarView;
import com.sylerix.medihome.R;

public final class ToolbarTextPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView labelFifth;

  private ToolbarTextPanelBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ToolbarView toolbar, @NonNull TextView labelFirst, @NonNull TextView labelSecond,
      @NonNull TextView labelThird, @NonNull TextView labelFourth, @NonNull TextView labelFifth) {
    this.rootView = rootView;
    this.button = button;
    this.toolbar = toolbar;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarTextPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive the root's layout params. Attaching
    // happens in the following check, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.toolbar_text_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarTextPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Each failed check breaks out of this labeled block with id holding the failing child's id.
    // Reaching the return means all seven lookups found a view.
    missingId: {
      // The button field is bound to button_confirm, not to an id named button.
      id = R.id.button_confirm;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The numbered labels map to ids of other names: labelFirst to label_header, labelSecond to
      // label_info, labelThird to label_content, labelFourth to label_detail and labelFifth to
      // label_title.
      id = R.id.label_header;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.label_info;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.label_content;
      TextView labelThird = ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.label_detail;
      TextView labelFourth = ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelFifth = ViewBindings.findChildViewById(rootView, id);
      if (labelFifth == null) {
        break missingId;
      }

      // The arguments follow the lookup order. The root is cast to LinearLayout only after every
      // child is found.
      return new ToolbarTextPanelBinding((LinearLayout) rootView, button, toolbar, labelFirst,
          labelSecond, labelThird, labelFourth, labelFifth);
    }
    // For example, a layout lacking both label_info and label_detail yields a message naming
    // label_info, because that check comes first and ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
