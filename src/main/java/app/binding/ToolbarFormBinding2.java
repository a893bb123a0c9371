/*
 * Binds a layout whose root is a LinearLayout, holding a submit button, a toolbar and an included
 * sub-layout that gets its own IconMenuBinding. inflate builds the tree from a fixed layout
 * resource and passes its root to bind. bind checks the views in a fixed order and throws on the
 * first missing id. The included view is found as a plain View and then handed to
 * IconMenuBinding.bind, so its inner children are resolved by that class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ToolbarView;

public final class ToolbarFormBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  /**
   * Exposes the included sub-layout's views through its own binding, not as a single view.
   */
  @NonNull
  public final IconMenuBinding includedLayout;

  @NonNull
  public final ToolbarView toolbar;

  private ToolbarFormBinding2(@NonNull LinearLayout rootView, @NonNull Button submitButton,
      @NonNull IconMenuBinding includedLayout, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.includedLayout = includedLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131493015, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarFormBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = 2131296474;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131296788;
      // Looked up as a plain View, because only its presence is checked here; its children are
      // bound by the call below.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Only a null lookup in this method reaches the missing-id message, so anything
      // IconMenuBinding.bind throws passes straight out of bind, and the toolbar lookup below is
      // never reached.
      IconMenuBinding binding_includedLayout = IconMenuBinding.bind(includedLayout);

      id = 2131297286;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ToolbarFormBinding2((LinearLayout) rootView, submitButton, binding_includedLayout,
          toolbar);
    }
    // id holds the last lookup that failed in this method, never an id from inside the included
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
