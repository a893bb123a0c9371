/*
 * Binds a web page layout rooted at a LinearLayout to a StatusLinearLayout, a ToolbarView and a
 * WebView. Either inflate overload builds R.layout.web_page and passes the root to bind. bind
 * looks up the three children in order and throws, naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.StatusLinearLayout;
import com.widget.ToolbarView;
import com.sylerix.medihome.R;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final StatusLinearLayout statusLayout;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final WebView webView;

  private WebPageBinding(@NonNull LinearLayout root, @NonNull StatusLinearLayout statusLayout,
      @NonNull ToolbarView toolbar, @NonNull WebView webView) {
    this.root = root;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no parent layout params and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done below with addView rather than by the inflater, which keeps the return
    // value as the new root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.statusLayout;
      StatusLinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebPageBinding((LinearLayout) rootView, statusLayout, toolbar, webView);
    }
    // Only a failed lookup reaches here, and id still holds that lookup's value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
