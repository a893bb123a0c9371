/*
 * Gives typed access to ten required children of a LinearLayout root: a button, an image button, a
 * text field, two nested layouts, three recycler views, a StatusProgressLayout and a toolbar.
 * inflate builds the tree from a fixed layout resource and passes the root to bind. bind resolves
 * the children in a fixed order and stops at the first one that is absent. Because every field is
 * final and is filled only after all lookups pass, code holding an instance can use any field
 * without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;
import com.widget.StatusProgressLayout;
import com.widget.ToolbarView;

public final class FormListBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, whose return type narrows the View
   * required by ViewBinding to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ButtonImageView imageButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView recyclerFirst;

  @NonNull
  public final RecyclerView recyclerSecond;

  @NonNull
  public final RecyclerView recyclerThird;

  @NonNull
  public final StatusProgressLayout statusProgress;

  @NonNull
  public final ToolbarView toolbar;

  private FormListBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ButtonImageView imageButton, @NonNull EditText editText,
      @NonNull LinearLayout topLayout, @NonNull LinearLayout bottomLayout,
      @NonNull RecyclerView recyclerFirst, @NonNull RecyclerView recyclerSecond,
      @NonNull RecyclerView recyclerThird, @NonNull StatusProgressLayout statusProgress,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.imageButton = imageButton;
    this.editText = editText;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.recyclerFirst = recyclerFirst;
    this.recyclerSecond = recyclerSecond;
    this.recyclerThird = recyclerThird;
    this.statusProgress = statusProgress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to resolve layout params. The false flag defers
    // attachment to addView below, which dereferences parent and so needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(2131493038, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters. If the button and image
      // button are present but the text field is missing, the block exits at the third check and
      // the message names the text field's resource.
      id = 2131296376;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131296427;
      ButtonImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = 2131296648;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131296904;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = 2131296915;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131297113;
      RecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFirst == null) {
        break missingId;
      }

      id = 2131297126;
      RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSecond == null) {
        break missingId;
      }

      id = 2131297127;
      RecyclerView recyclerThird = ViewBindings.findChildViewById(rootView, id);
      if (recyclerThird == null) {
        break missingId;
      }

      id = 2131297229;
      StatusProgressLayout statusProgress = ViewBindings.findChildViewById(rootView, id);
      if (statusProgress == null) {
        break missingId;
      }

      id = 2131297286;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FormListBinding((LinearLayout) rootView, button, imageButton, editText, topLayout,
          bottomLayout, recyclerFirst, recyclerSecond, recyclerThird, statusProgress, toolbar);
    }
    // getResourceName turns the stored integer into the package:type/entry resource name, so the
    // message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
