/*
 * Gives typed access to a RelativeLayout-rooted layout holding a zoomable PhotoView and a status
 * layout. inflate creates the tree and hands its root to bind. bind returns a binding only when
 * both children are found, otherwise it throws naming the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.widget.StatusLinearLayout;

public final class PhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final StatusLinearLayout statusLayout;

  private PhotoBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView photoView,
      @NonNull StatusLinearLayout statusLayout) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached returns the RelativeLayout root rather than the parent. Attaching is done
    // separately below and needs a non-null parent.
    View root = inflater.inflate(2131493110, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = 2131296753;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = 2131297229;
      // This ID is the one ListBinding and CollapsingBinding read as a StatusProgressLayout. Here
      // the assignment throws ClassCastException unless the view is a StatusLinearLayout.
      StatusLinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new PhotoBinding((RelativeLayout) rootView, photoView, statusLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
