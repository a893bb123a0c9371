/*
 * Binds the toolbar_layout layout. inflate creates it, and bind looks up the action button, the
 * status view and an included title bar, binding the title bar through IconMenuBinding before
 * building this binding. The nested titleBar binding lets callers reach the title bar's own views
 * through this one.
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

import com.sylerix.medihome.R;
import com.widget.StatusProgressLayout;

/**
 * Holds the views of the insurance card screen: the card panel, a status view and the save button.
 * Every field is non-null because bind throws instead of constructing a partial binding.
 */
public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named button in code but found under R.id.toolbarActionButton, so a change to that id must be
   * made in bind, not here.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final StatusProgressLayout statusLayout;

  /**
   * A nested binding, not a view. Its own children are looked up by IconMenuBinding.bind while
   * this binding is built.
   */
  @NonNull
  public final IconMenuBinding titleBar;

  private ToolbarLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button button, @NonNull StatusProgressLayout statusLayout, @NonNull IconMenuBinding titleBar) {
    this.rootView = rootView;
    this.button = button;
    this.statusLayout = statusLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, so bind receives it and not the
    // parent.
    View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    missingId: {
      id = R.id.toolbarActionButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusProgressLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Looked up as a plain View, since only its presence is checked here before it is handed to
      // IconMenuBinding.bind.
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // An exception from IconMenuBinding.bind leaves this method as thrown and does not go
      // through the missingId message below.
      IconMenuBinding titleBar = IconMenuBinding.bind(titleBarView);

      return new ToolbarLayoutBinding((LinearLayout) rootView, button, statusLayout, titleBar);
    }
    // Only the three ids checked in this method can reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
