/*
 * Binds the main screen layout, rooted in a RelativeLayout, to twenty-five child views. These are
 * two buttons, a date view, a search field, two icons, four section layouts, two lists and two
 * shimmer views, a scroll view, a toolbar, eight labels and a divider. inflate, with or without a
 * parent, builds the layout and hands the root to bind. bind resolves every child in a fixed order
 * and throws at the first one missing, naming it. Because the constructor is private and only bind
 * calls it, a MainScreenBinding exists only with all twenty-five references set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.widget.DateView;
import com.widget.ToolbarView;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final DateView dateView;

  /**
   * divider is typed as a plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView firstList;

  /**
   * These are shimmer layouts from the Facebook shimmer library. The binding only holds them and
   * never starts, stops or shows them itself.
   */
  @NonNull
  public final ShimmerFrameLayout firstLoading;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final LinearLayout sectionFour;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final ShimmerFrameLayout secondLoading;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Parameters follow the field declaration order, not the order in which bind looks the views up,
   * and bind passes them by position. Eight TextView and four LinearLayout parameters share a
   * type, so swapping two of them here or at the call would still compile but bind the wrong
   * views.
   */
  private MainScreenBinding(@NonNull RelativeLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull DateView dateView, @NonNull View divider,
      @NonNull RecyclerView firstList, @NonNull ShimmerFrameLayout firstLoading,
      @NonNull EditText searchEdit, @NonNull LinearLayout sectionFour,
      @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionThree,
      @NonNull LinearLayout sectionTwo, @NonNull RecyclerView secondList,
      @NonNull ShimmerFrameLayout secondLoading, @NonNull TextView labelEight,
      @NonNull TextView labelFive, @NonNull TextView labelFour, @NonNull TextView labelOne,
      @NonNull TextView labelSeven, @NonNull TextView labelSix, @NonNull TextView labelThree,
      @NonNull TextView labelTwo, @NonNull ImageView leftIcon, @NonNull NestedScrollView scrollView,
      @NonNull ImageView rightIcon, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.dateView = dateView;
    this.divider = divider;
    this.firstList = firstList;
    this.firstLoading = firstLoading;
    this.searchEdit = searchEdit;
    this.sectionFour = sectionFour;
    this.sectionOne = sectionOne;
    this.sectionThree = sectionThree;
    this.sectionTwo = sectionTwo;
    this.secondList = secondList;
    this.secondLoading = secondLoading;
    this.labelEight = labelEight;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelSeven = labelSeven;
    this.labelSix = labelSix;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.leftIcon = leftIcon;
    this.scrollView = scrollView;
    this.rightIcon = rightIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater does not
   * build LayoutParams from the root's layout attributes, so the container the root is later added
   * to decides them.
   */
  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so the returned view is the new RelativeLayout root and not
    // the parent. Attaching happens next and only works when parent is non-null.
    View root = inflater.inflate(2131493018, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in ascending ID order rather than field order. Each one sets id before
    // searching, so a break leaves id on the first view not found. For example, if both toolbar
    // and labelOne are missing, toolbar is checked first and is the one reported.
    missingId: {
      id = 2131296381;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131296386;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131296623;
      DateView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = 2131296650;
      // Each lookup is typed by the variable it fills. A view found under this ID but of another
      // class fails with ClassCastException instead of the missing-view message.
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = 2131296783;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131296785;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = 2131296839;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = 2131296850;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = 2131296907;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = 2131296912;
      LinearLayout sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = 2131297115;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = 2131297129;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      // This ID comes from the R class rather than a literal, but it is checked and reported the
      // same way.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131297176;
      ShimmerFrameLayout firstLoading = ViewBindings.findChildViewById(rootView, id);
      if (firstLoading == null) {
        break missingId;
      }

      id = 2131297184;
      ShimmerFrameLayout secondLoading = ViewBindings.findChildViewById(rootView, id);
      if (secondLoading == null) {
        break missingId;
      }

      id = 2131297286;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131297312;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131297335;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131297368;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131297370;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131297396;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = 2131297401;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = 2131297407;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      // labelEight is looked up with the same ID value as titleText in ButtonImageItemBinding.
      // Each binding searches only under its own root, so sharing the value across layouts causes
      // no clash.
      id = 2131297421;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = 2131297461;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all twenty-five lookups succeed. A layout
      // with a different root class throws ClassCastException here.
      return new MainScreenBinding((RelativeLayout) rootView, firstButton, secondButton, dateView,
          divider, firstList, firstLoading, searchEdit, sectionFour, sectionOne, sectionThree,
          sectionTwo, secondList, secondLoading, labelEight, labelFive, labelFour, labelOne,
          labelSeven, labelSix, labelThree, labelTwo, leftIcon, scrollView, rightIcon, toolbar);
    }
    // Turns the numeric ID left by the break into its resource name, so the NullPointerException
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
