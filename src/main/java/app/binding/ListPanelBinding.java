/*
 * Binds a panel layout with a LinearLayout root holding a back button, an inner content layout, a
 * RecyclerView, two text views and a divider. inflate produces the tree and hands its root to
 * bind. bind searches for the six children by ID in a fixed order and builds the binding from
 * them. If one is absent, it stops at the first and throws with its resource name. The divider is
 * kept as a plain View, so only View methods apply to it without a cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;

public final class ListPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonImageView backButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView emptyText;

  /**
   * Typed as plain View, so any view carrying the ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  private ListPanelBinding(@NonNull LinearLayout rootView, @NonNull ButtonImageView backButton,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView list, @NonNull TextView titleText,
      @NonNull TextView emptyText, @NonNull View divider) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.list = list;
    this.titleText = titleText;
    this.emptyText = emptyText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not parent, is returned; attachToParent true then
    // adds it to parent, which must not be null.
    View root = inflater.inflate(2131492932, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPanelBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in declaration order; the first null breaks out with id naming that
    // view, and none after it are searched.
    missingId: {
      id = 2131296428;
      // findChildViewById is generic, so its result is cast to the declared type here; a view with
      // the right ID but the wrong class gives ClassCastException instead of the missing-view
      // error.
      ButtonImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131296861;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297113;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131297328;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297421;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131297463;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ListPanelBinding((LinearLayout) rootView, backButton, contentLayout, list,
          titleText, emptyText, divider);
    }
    // Converts the recorded ID to its resource name so the exception tells which required view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
