/*
 * Binds a LinearLayout-rooted screen that combines a LineChart, a collapsing toolbar, three
 * images, a list inside a SwipeRefreshLayout, titles and two included sub-layouts. inflate creates
 * the tree from one layout resource and hands it to bind. bind resolves fifteen children strictly
 * in the listed order and wraps two of them in their own nested bindings. The result is built only
 * when every lookup succeeds; otherwise bind throws, naming the first id it failed to find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.widget.ToolbarView;

public final class ChartDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView iconImage;

  /**
   * Nested binding made from the child view under its id rather than the raw View, so its own
   * children are reached through it.
   */
  @NonNull
  public final ImageTextPairBinding headerStats;

  @NonNull
  public final TextPanelBinding footerStats;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ChartDetailBinding(@NonNull LinearLayout rootView, @NonNull LineChart chart,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView coverImage,
      @NonNull ImageView avatarImage, @NonNull ImageView iconImage,
      @NonNull ImageTextPairBinding headerStats, @NonNull TextPanelBinding footerStats,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout bottomLayout,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ToolbarView toolbar, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.chart = chart;
    this.collapsingToolbar = collapsingToolbar;
    this.coverImage = coverImage;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.headerStats = headerStats;
    this.footerStats = footerStats;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only contributes layout params. Attaching
    // happens through addView, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(2131493041, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labelled block acting as a shared failure exit: any null lookup breaks here, leaving id at
    // the value that failed for the error message after the block.
    missingId: {
      id = 2131296522;
      // findChildViewById searches the descendants of rootView rather than rootView itself, and
      // its generic result is cast to the declared type. A view of a different class under this id
      // fails with ClassCastException, not with the missing-view error.
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = 2131296546;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = 2131296741;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131296771;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131296776;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131296791;
      View headerStats = ViewBindings.findChildViewById(rootView, id);
      if (headerStats == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's bind, which resolves its own children
      // within that subtree. Anything it throws propagates before the ids after this point are
      // checked.
      ImageTextPairBinding headerStatsBinding = ImageTextPairBinding.bind(headerStats);

      id = 2131296792;
      View footerStats = ViewBindings.findChildViewById(rootView, id);
      if (footerStats == null) {
        break missingId;
      }
      // Same pattern as headerStats: the lookup here only proves the include exists, and
      // TextPanelBinding.bind then works inside it.
      TextPanelBinding footerStatsBinding = TextPanelBinding.bind(footerStats);

      id = 2131296886;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296905;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131297113;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = 2131297323;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297324;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; swapping two of the same type, such as
      // titleText and subtitleText, would still compile but bind the wrong views.
      return new ChartDetailBinding((LinearLayout) rootView, chart, collapsingToolbar, coverImage,
          avatarImage, iconImage, headerStatsBinding, footerStatsBinding, contentLayout,
          bottomLayout, recyclerView, refreshLayout, toolbar, titleText, subtitleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // reports a readable view name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
