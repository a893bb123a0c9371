/*
 * Binds a layout whose root is a LinearLayout, holding a button, an image button, a circular
 * progress indicator, a RecyclerView and a text view. inflate builds the tree from a fixed layout
 * resource and passes its root to bind. bind resolves the five children in a fixed order, throws
 * on the first one missing with its resource name, and otherwise builds an instance that holds
 * only these references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.widget.ButtonImageView;

public final class ProgressListBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ButtonImageView imageButton;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView emptyText;

  /**
   * Only assigns fields; bind passes arguments in the same order as the parameters, and no two
   * neighbouring parameters share a type.
   */
  private ProgressListBinding3(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull ButtonImageView imageButton,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull RecyclerView itemList,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.imageButton = imageButton;
    this.progressIndicator = progressIndicator;
    this.itemList = itemList;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so a non-null parent still gives fitting layout params; addView attaches
    // it only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(2131492948, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressListBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Order of checks decides which missing view is reported. For example, with both the progress
    // indicator and the list absent, the message names the indicator's id.
    missingId: {
      id = 2131296370;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131296428;
      ButtonImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // The indicator type comes from the Material Components library; a plain view at this id
      // would fail the cast on assignment rather than the null check.
      id = 2131297073;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = 2131297113;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131297421;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ProgressListBinding3((LinearLayout) rootView, actionButton, imageButton,
          progressIndicator, itemList, emptyText);
    }
    // id is still set to the lookup that returned null, so its resource name identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
