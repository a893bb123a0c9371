/*
 * Binds nineteen required children of a LinearLayout root: ten ButtonIconView buttons, a circular
 * avatar image, a content layout, a scroll view, a swipe-refresh layout, four text views and a
 * plain View. inflate builds the tree and passes its root to bind, which looks each child up in
 * declaration order. The binding is constructed only once all nineteen are present. The first
 * absent child stops the lookup and is reported by resource name, so later children are not
 * checked at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.widget.ButtonIconView;

public final class ProfileBinding2 implements ViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot, which returns the same instance
   * that bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonIconView iconButton1;

  @NonNull
  public final ButtonIconView iconButton2;

  @NonNull
  public final ButtonIconView iconButton3;

  @NonNull
  public final ButtonIconView iconButton4;

  @NonNull
  public final ButtonIconView iconButton5;

  @NonNull
  public final ButtonIconView iconButton6;

  @NonNull
  public final ButtonIconView iconButton7;

  @NonNull
  public final ButtonIconView iconButton8;

  @NonNull
  public final ButtonIconView iconButton9;

  @NonNull
  public final ButtonIconView iconButton10;

  @NonNull
  public final CircularImageView avatar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  /**
   * Declared as plain View, so a view of any class found under this ID is accepted; this lookup
   * can fail only because the view is absent, never because of its type.
   */
  @NonNull
  public final View divider;

  /**
   * Parameter order mirrors the lookup order in bind, and only bind calls this constructor, so
   * every argument has already passed a null check.
   */
  private ProfileBinding2(@NonNull LinearLayout rootView, @NonNull ButtonIconView iconButton1,
      @NonNull ButtonIconView iconButton2, @NonNull ButtonIconView iconButton3,
      @NonNull ButtonIconView iconButton4, @NonNull ButtonIconView iconButton5,
      @NonNull ButtonIconView iconButton6, @NonNull ButtonIconView iconButton7,
      @NonNull ButtonIconView iconButton8, @NonNull ButtonIconView iconButton9,
      @NonNull ButtonIconView iconButton10, @NonNull CircularImageView avatar,
      @NonNull LinearLayout contentLayout, @NonNull ScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull View divider) {
    this.rootView = rootView;
    this.iconButton1 = iconButton1;
    this.iconButton2 = iconButton2;
    this.iconButton3 = iconButton3;
    this.iconButton4 = iconButton4;
    this.iconButton5 = iconButton5;
    this.iconButton6 = iconButton6;
    this.iconButton7 = iconButton7;
    this.iconButton8 = iconButton8;
    this.iconButton9 = iconButton9;
    this.iconButton10 = iconButton10;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.swipeRefresh = swipeRefresh;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view; parent only supplies layout
    // params here. The addView step below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(2131493065, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups are sequential and stop early. If the first three icon buttons are found but the
      // fourth is absent, the break leaves id at the fourth button's ID. None of the remaining
      // fifteen children are searched, and the exception names the fourth button.
      id = 2131296446;
      ButtonIconView iconButton1 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton1 == null) {
        break missingId;
      }

      id = 2131296450;
      ButtonIconView iconButton2 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton2 == null) {
        break missingId;
      }

      id = 2131296451;
      ButtonIconView iconButton3 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton3 == null) {
        break missingId;
      }

      id = 2131296453;
      ButtonIconView iconButton4 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton4 == null) {
        break missingId;
      }

      id = 2131296454;
      ButtonIconView iconButton5 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton5 == null) {
        break missingId;
      }

      id = 2131296456;
      ButtonIconView iconButton6 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton6 == null) {
        break missingId;
      }

      id = 2131296457;
      ButtonIconView iconButton7 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton7 == null) {
        break missingId;
      }

      id = 2131296459;
      ButtonIconView iconButton8 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton8 == null) {
        break missingId;
      }

      id = 2131296461;
      ButtonIconView iconButton9 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton9 == null) {
        break missingId;
      }

      id = 2131296462;
      ButtonIconView iconButton10 = ViewBindings.findChildViewById(rootView, id);
      if (iconButton10 == null) {
        break missingId;
      }

      id = 2131296745;
      CircularImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131296867;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This step uses the R.id constant rather than a literal; both yield the int that
      // findChildViewById and the error path use.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131297237;
      // Because the local is typed SwipeRefreshLayout, a view with this ID of any other class
      // throws ClassCastException instead of producing the missing-view message.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = 2131297328;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131297361;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The same ID is bound as textSecond in ButtonTextBinding and ImageTextBinding; each binding
      // searches only within its own root.
      id = 2131297421;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131297435;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131297470;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. If it is not, ClassCastException is thrown
      // after all nineteen lookups have succeeded.
      return new ProfileBinding2((LinearLayout) rootView, iconButton1, iconButton2, iconButton3,
          iconButton4, iconButton5, iconButton6, iconButton7, iconButton8, iconButton9, iconButton10,
          avatar, contentLayout, scrollView, swipeRefresh, text1, text2, text3, text4, divider);
    }
    // Reached only via break. getResourceName converts the missing ID to its package:type/entry
    // name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
