/*
 * Looks up fifteen views by id beneath an already inflated LinearLayout and keeps them in final
 * fields of one binding object, which callers read directly while getRoot hands back the root. The
 * only way to build it is the static bind. bind tries each id in a fixed order, and on the first
 * lookup that returns null it leaves the labelled block and throws with that id's resource name.
 * There is no inflate method, so the view must come from a hierarchy inflated elsewhere, such as
 * an included layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sylerix.medihome.R;
import com.widget.ButtonImageView;

/**
 * Holds the views of the appointment part of the appointment detail: status, time, doctor,
 * services, payment, QR code. Every field is non-null because bind throws instead of constructing
 * a partial binding.
 */
public final class MenuSecondIncludeBinding implements ViewBinding {
  /**
   * The same view bind received, kept so getRoot can return it; it is also the view the lookups
   * searched under.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonImageView btnExpand;

  @NonNull
  public final Button btnPayment;

  @NonNull
  public final Button btnQrCode;

  @NonNull
  public final ImageView ivPaymentMethod;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutDoctor;

  @NonNull
  public final CardView layoutStatus;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView tvDoctorName;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvServices;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSymptoms;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so every instance comes from bind, which passes only views it has found; the
   * constructor stores references and does no checks of its own.
   */
  private MenuSecondIncludeBinding(@NonNull LinearLayout rootView, @NonNull ButtonImageView btnExpand, @NonNull Button btnPayment, @NonNull Button btnQrCode, @NonNull ImageView ivPaymentMethod, @NonNull ImageView ivQrCode, @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutDoctor, @NonNull CardView layoutStatus, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView tvDoctorName, @NonNull TextView tvPaymentMethod, @NonNull TextView tvServices, @NonNull TextView tvStatus, @NonNull TextView tvSymptoms, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnPayment = btnPayment;
    this.btnQrCode = btnQrCode;
    this.ivPaymentMethod = ivPaymentMethod;
    this.ivQrCode = ivQrCode;
    this.layoutContent = layoutContent;
    this.layoutDoctor = layoutDoctor;
    this.layoutStatus = layoutStatus;
    this.shimmerLayout = shimmerLayout;
    this.tvDoctorName = tvDoctorName;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvServices = tvServices;
    this.tvStatus = tvStatus;
    this.tvSymptoms = tvSymptoms;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a LinearLayout, or the cast at the end throws
   * ClassCastException after every lookup has succeeded. findChildViewById searches the root's
   * children and their descendants, not the root itself, and yields null when the root is not a
   * ViewGroup, so such a root fails on the first id.
   */
  @NonNull
  public static MenuSecondIncludeBinding bind(@NonNull View rootView) {
    // The id is recorded before each search so a break reports the first missing view.
    int id;
    // The label and the String local further down share a name but live in separate Java
    // namespaces; a break skips the return and lands on the error path.
    missingId: {
      // Field names and id names need not match: btnExpand comes from btn_expand_info, btnQrCode
      // from btn_qr and ivQrCode from iv_open, so error messages show the id, not the field.
      id = R.id.btn_expand_info;
      // The lookup's result type is inferred from the variable, so a view with this id but of
      // another class fails with ClassCastException on this assignment rather than taking the null
      // path.
      ButtonImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btnPayment;
      Button btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.btn_qr;
      Button btnQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnQrCode == null) {
        break missingId;
      }

      id = R.id.ivPaymentMethod;
      ImageView ivPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethod == null) {
        break missingId;
      }

      id = R.id.iv_open;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutDoctor;
      LinearLayout layoutDoctor = ViewBindings.findChildViewById(rootView, id);
      if (layoutDoctor == null) {
        break missingId;
      }

      id = R.id.layoutStatus;
      CardView layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvDoctorName;
      TextView tvDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorName == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvServices;
      TextView tvServices = ViewBindings.findChildViewById(rootView, id);
      if (tvServices == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSymptoms;
      TextView tvSymptoms = ViewBindings.findChildViewById(rootView, id);
      if (tvSymptoms == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new MenuSecondIncludeBinding((LinearLayout) rootView, btnExpand, btnPayment, btnQrCode, ivPaymentMethod, ivQrCode, layoutContent, layoutDoctor, layoutStatus, shimmerLayout, tvDoctorName, tvPaymentMethod, tvServices, tvStatus, tvSymptoms, tvTime);
    }
    // Reached only through a break, while id still holds the lookup that failed; for example, if
    // tvStatus and tvTime are both absent, id is R.id.tvStatus because it is checked first, and
    // the message names that id in the package:id/tvStatus form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
