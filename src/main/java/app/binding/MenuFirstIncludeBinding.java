/*
 * Turns four views, found below a given root, into typed fields: a content layout, a shimmer
 * container and two text views. Unlike the other bindings it has no inflate, so callers must pass
 * bind a root from a layout that is already inflated. bind searches the four ids in order and
 * throws with the name of the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sylerix.medihome.R;

/**
 * Holds the views of the patient part of the appointment detail. Every field is non-null because
 * bind throws instead of constructing a partial binding.
 */
public final class MenuFirstIncludeBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns that same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * ShimmerFrameLayout comes from the shimmer library; this binding only holds the reference, and
   * starting or stopping the effect is left to callers.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView tvGenderDob;

  @NonNull
  public final TextView tvPatientName;

  /**
   * Private, so a successful bind is the only way to get an instance.
   */
  private MenuFirstIncludeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutContent, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView tvGenderDob, @NonNull TextView tvPatientName) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.shimmerLayout = shimmerLayout;
    this.tvGenderDob = tvGenderDob;
    this.tvPatientName = tvPatientName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The given root must already contain all four ids below it; bind does not inflate anything
   * itself.
   */
  @NonNull
  public static MenuFirstIncludeBinding bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    // The searches run layoutContent, shimmerLayout, tvGenderDob, tvPatientName, so the first null
    // in that order is named.
    missingId: {
      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvGenderDob;
      TextView tvGenderDob = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderDob == null) {
        break missingId;
      }

      id = R.id.tvPatientName;
      TextView tvPatientName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after all four children were found.
      return new MenuFirstIncludeBinding((LinearLayout) rootView, layoutContent, shimmerLayout, tvGenderDob, tvPatientName);
    }
    // Resolves the failed id to package:id/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
