/*
 * Binds a web page screen holding a status layout, a toolbar and a WebView under a LinearLayout
 * root. The one-argument inflate forwards to the three-argument form with no parent, which
 * inflates the layout and passes its root to bind. bind finds the three children in order and
 * throws, naming the first one missing.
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

public final class WebPageBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StatusLinearLayout statusLayout;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final WebView webView;

  private WebPageBinding2(@NonNull LinearLayout rootView,
      @NonNull StatusLinearLayout statusLayout, @NonNull ToolbarView toolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params, and attachToParent must stay false
    // because the addView step would need a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492908, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = 2131297229;
      // The same id is bound as StatusProgressLayout in ListPageBinding and RefreshListBinding4.
      // Here the view must be a StatusLinearLayout or a subclass.
      StatusLinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = 2131297286;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131297490;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reaching this line means none of the three lookups broke out, so the WebView and both
      // other fields are non-null.
      return new WebPageBinding2((LinearLayout) rootView, statusLayout, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
