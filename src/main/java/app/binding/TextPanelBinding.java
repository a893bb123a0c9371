/*
 * Binds an already inflated LinearLayout panel to typed fields for its five text views. There is
 * no inflate method, so callers create the view tree themselves and pass its root to bind. bind
 * resolves the text views in order and returns the binding once all are found, or throws a
 * NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sylerix.medihome.R;

public final class TextPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shadowLayout;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView textFooter;

  @NonNull
  public final TextView textStatus;

  private TextPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout shadowLayout,
      @NonNull TextView textTitle, @NonNull TextView textSubtitle, @NonNull TextView textDetail,
      @NonNull TextView textFooter, @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.shadowLayout = shadowLayout;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.textDetail = textDetail;
    this.textFooter = textFooter;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // shadowLayout is the root itself, cast before any lookup, so a root that is not a
      // LinearLayout fails with ClassCastException before the text views are searched.
      LinearLayout shadowLayout = (LinearLayout) rootView;

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_detail;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.text_footer;
      TextView textFooter = ViewBindings.findChildViewById(rootView, id);
      if (textFooter == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // The root is cast a second time here, so rootView and shadowLayout end up referring to the
      // same object.
      return new TextPanelBinding((LinearLayout) rootView, shadowLayout, textTitle, textSubtitle,
          textDetail, textFooter, textStatus);
    }
    // Every break happens after id is assigned, which is what lets this line read it; the name
    // comes from the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
