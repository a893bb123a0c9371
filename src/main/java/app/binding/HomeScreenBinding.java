/*
 * Binds the view tree of a screen rooted at a RelativeLayout. The tree holds a toolbar, cards,
 * icons, images, scroll and refresh containers, a shimmer placeholder, a looping pager with its
 * indicator, and two included sub-layouts. inflate builds the tree from a fixed layout resource
 * and calls bind. bind walks twenty-one child ids in a fixed order. For the two included
 * sub-layouts, it hands the found view to the nested binding's own bind and keeps that binding.
 * The first id not found stops the walk with a NullPointerException naming the resource, so a
 * returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.widget.ButtonImageView;
import com.sylerix.medihome.component.widget.IconView;
import com.widget.LoopViewPager;

import me.relex.circleindicator.CircleIndicator;

public final class HomeScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonImageView backButton;

  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final CardView cardSecond;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final IconView iconFirst;

  @NonNull
  public final IconView iconSecond;

  @NonNull
  public final IconView iconThird;

  @NonNull
  public final IconView iconFourth;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  /**
   * Unlike most fields, this holds a nested binding object, not a view, so the included layout's
   * views are reached through it.
   */
  @NonNull
  public final ShimmerListBinding4 includeHeader;

  @NonNull
  public final ShimmerProfileBinding includeFooter;

  @NonNull
  public final CircleIndicator pageIndicator;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  /**
   * Typed as plain View, so the lookup accepts a view of any class under this id.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final LoopViewPager viewPager;

  /**
   * Private and called only by bind, which passes every reference after its null check and the two
   * nested bindings after their bind calls.
   */
  private HomeScreenBinding(@NonNull RelativeLayout rootView, @NonNull ButtonImageView backButton,
      @NonNull CardView cardFirst, @NonNull CardView cardSecond, @NonNull Toolbar toolbar,
      @NonNull IconView iconFirst, @NonNull IconView iconSecond,
      @NonNull IconView iconThird, @NonNull IconView iconFourth, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ShimmerListBinding4 includeHeader,
      @NonNull ShimmerProfileBinding includeFooter, @NonNull CircleIndicator pageIndicator,
      @NonNull LinearLayout layoutFirst, @NonNull LinearLayout layoutSecond,
      @NonNull NestedScrollView scrollContainer, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView textFirst,
      @NonNull TextView textSecond, @NonNull View dividerView, @NonNull LoopViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.toolbar = toolbar;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.includeHeader = includeHeader;
    this.includeFooter = includeFooter;
    this.pageIndicator = pageIndicator;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.scrollContainer = scrollContainer;
    this.shimmerLayout = shimmerLayout;
    this.refreshLayout = refreshLayout;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.dividerView = dividerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root rather than parent, which is what bind expects.
    // Attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(2131493039, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The order of the lookups decides which resource the error names when more than one view is
      // absent.
      id = 2131296441;
      ButtonImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131296485;
      CardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = 2131296501;
      CardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = 2131296585;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Each of the four icons is looked up and checked separately, and a missing one stops the
      // walk before the next is tried.
      id = 2131296700;
      IconView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = 2131296701;
      IconView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = 2131296702;
      IconView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = 2131296703;
      IconView iconFourth = ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = 2131296747;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = 2131296766;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = 2131296793;
      // The included layout's root is found as a plain View. Only after the null check is it
      // wrapped by ShimmerListBinding4.bind.
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // This call lies outside the missing-id path, so any exception it throws leaves this method
      // as it is.
      ShimmerListBinding4 binding_includeHeader = ShimmerListBinding4.bind(includeHeader);

      id = 2131296797;
      View includeFooter = ViewBindings.findChildViewById(rootView, id);
      if (includeFooter == null) {
        break missingId;
      }
      // The footer is handled in the same two steps as the header: a null check on the found view,
      // then ShimmerProfileBinding.bind on it.
      ShimmerProfileBinding binding_includeFooter = ShimmerProfileBinding.bind(includeFooter);

      id = 2131296799;
      CircleIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = 2131296845;
      LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = 2131296875;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      // This lookup expects a NestedScrollView. A view of another class under this id fails the
      // assignment with ClassCastException.
      id = R.id.scrollView;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = 2131297172;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = 2131297237;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131297360;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131297426;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131297470;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131297488;
      // This is the last lookup, so reaching the return below means all twenty-one ids were found.
      LoopViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for the cast. The two included layouts are passed as
      // their nested bindings, not as views.
      return new HomeScreenBinding((RelativeLayout) rootView, backButton, cardFirst, cardSecond,
          toolbar, iconFirst, iconSecond, iconThird, iconFourth, imageFirst, imageSecond,
          binding_includeHeader, binding_includeFooter, pageIndicator, layoutFirst, layoutSecond,
          scrollContainer, shimmerLayout, refreshLayout, textFirst, textSecond, dividerView,
          viewPager);
    }
    // Example: if every view through imageSecond is found but the header view is absent, id holds
    // 2131296793 when the block is left, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
