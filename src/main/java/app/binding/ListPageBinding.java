/*
 * Binds a list screen whose LinearLayout root contains a refreshable RecyclerView together with
 * input, image, button and layout views, exposing twelve typed children as final fields. Callers
 * get an instance from inflate, which creates the layout and hands its root to bind, or from bind
 * with an existing root. bind checks each child in a fixed order and throws on the first absent
 * one, so a returned binding is always complete.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;
import com.widget.StatusProgressLayout;
import com.widget.ToolbarView;

public final class ListPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ButtonImageView buttonImage;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final StatusProgressLayout statusLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView titleText;

  private ListPageBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ButtonImageView buttonImage, @NonNull EditText input, @NonNull ImageView image,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout bodyLayout,
      @NonNull LinearLayout footerLayout, @NonNull RecyclerView list,
      @NonNull StatusProgressLayout statusLayout, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ToolbarView toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.buttonImage = buttonImage;
    this.input = input;
    this.image = image;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.list = list;
    this.statusLayout = statusLayout;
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
  public static ListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Because inflation here never attaches, the view passed to bind is the new layout itself
    // rather than the parent, which is what bind needs in order to cast it to LinearLayout.
    View root = inflater.inflate(2131493087, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    // With twelve required views, a layout change that drops or renames any one of them makes
    // every call to bind fail.
    missingId: {
      id = 2131296391;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131296427;
      ButtonImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = 2131296648;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = 2131296743;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131296857;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131296858;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = 2131296904;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131297113;
      // list, statusLayout, refreshLayout and toolbar use the same ids that RefreshListBinding4
      // binds, and toolbar's id also appears in FormPageBinding and WebPageBinding2.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131297229;
      // Here this id is taken as a StatusProgressLayout, while WebPageBinding2 binds the same id
      // as StatusLinearLayout. Each layout must therefore declare a view compatible with its own
      // binding's type under this id.
      StatusProgressLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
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

      id = 2131297345;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast and the binding built only after all twelve lookups succeed, so no
      // partially bound instance can exist.
      return new ListPageBinding((LinearLayout) rootView, button, buttonImage, input, image,
          headerLayout, bodyLayout, footerLayout, list, statusLayout, refreshLayout, toolbar,
          titleText);
    }
    // id is whichever value was set just before the break; for example, the RecyclerView id when
    // the list is the first view not found. The resource name then gives the message a readable
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
