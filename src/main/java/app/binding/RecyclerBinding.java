/*
 * Binds a layout whose root is a LinearLayout wrapping a RecyclerView. There is only a bind entry
 * point, with no inflate, so callers supply a tree they already inflated. It exposes the root a
 * second time as container and checks for the single required RecyclerView child.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    // container is the root itself, so it and getRoot refer to the same object; the cast fails if
    // the root is not a LinearLayout.
    LinearLayout container = (LinearLayout) rootView;

    int id = 2131297113;
    // The search looks only among the root's descendants. If nothing carries this id, the resource
    // name of the id is put into the exception below.
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new RecyclerBinding((LinearLayout) rootView, container, recyclerView);
  }
}
