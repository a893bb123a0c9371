/*
 * Binds a LinearLayout-rooted list screen with a button, content layout, RecyclerView, status
 * progress layout, SwipeRefreshLayout, toolbar and title. inflate loads one layout resource and
 * passes it to bind. bind looks up the seven children in a fixed order and throws, naming the
 * first id not found. Otherwise it returns a binding whose public fields reference them.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.StatusProgressLayout;
import com.widget.ToolbarView;

public final class RefreshListBinding6 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusProgressLayout progressLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView titleText;

  private RefreshListBinding6(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull StatusProgressLayout progressLayout, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ToolbarView toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.progressLayout = progressLayout;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only shapes layout params. addView then attaches on
    // request, which needs a non-null parent.
    View root = inflater.inflate(2131493067, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding6 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null from any lookup breaks to the shared error path. Because id is assigned before each
    // lookup, the exception names exactly the view that failed, and later ones are skipped.
    missingId: {
      id = 2131296391;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131296857;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297113;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131297229;
      StatusProgressLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = 2131297237;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131297286;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131297344;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all seven children were found. A root that is not a LinearLayout fails
      // the cast with ClassCastException.
      return new RefreshListBinding6((LinearLayout) rootView, button, contentLayout, recyclerView,
          progressLayout, refreshLayout, toolbar, titleText);
    }
    // The numeric id is resolved to its resource name so the message identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
