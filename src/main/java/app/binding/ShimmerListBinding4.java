/*
 * Binds an already-inflated view tree, rooted at a LinearLayout, to twelve typed child views and
 * to its root: three LinearLayouts, three RecyclerViews, three ShimmerFrameLayouts and three
 * TextViews. bind is the entry point here; it looks up the twelve children by id in a fixed order
 * and calls the private constructor only after all twelve are found. The first lookup that returns
 * null ends the search and produces a NullPointerException carrying that view's resource name, so
 * a returned binding has no null field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerListBinding4 implements ViewBinding {

    /**
     * The same object that was passed to bind, kept so getRoot can return it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * Lists, shimmers and titles are kept as separate fields, each found under its own id; the
     * binding does not group any list with a shimmer or a title.
     */
    @NonNull
    public final RecyclerView firstList;
    @NonNull
    public final RecyclerView secondList;
    @NonNull
    public final RecyclerView thirdList;
    @NonNull
    public final ShimmerFrameLayout firstShimmer;
    @NonNull
    public final ShimmerFrameLayout secondShimmer;
    @NonNull
    public final ShimmerFrameLayout thirdShimmer;
    @NonNull
    public final TextView firstTitle;
    @NonNull
    public final TextView secondTitle;
    @NonNull
    public final TextView thirdTitle;

    /**
     * Private and reached only from bind once every view is non-null. Arguments map to fields by
     * position, so reordering parameters of the same type without reordering the call still
     * compiles and silently swaps those views.
     */
    private ShimmerListBinding4(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout,
                                @NonNull LinearLayout footerLayout, @NonNull LinearLayout contentLayout,
                                @NonNull RecyclerView firstList, @NonNull RecyclerView secondList,
                                @NonNull RecyclerView thirdList, @NonNull ShimmerFrameLayout firstShimmer,
                                @NonNull ShimmerFrameLayout secondShimmer, @NonNull ShimmerFrameLayout thirdShimmer,
                                @NonNull TextView firstTitle, @NonNull TextView secondTitle, @NonNull TextView thirdTitle) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.firstShimmer = firstShimmer;
        this.secondShimmer = secondShimmer;
        this.thirdShimmer = thirdShimmer;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.thirdTitle = thirdTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No inflation happens here: rootView must already contain all twelve children and must itself
     * be a LinearLayout, or bind throws.
     */
    @NonNull
    public static ShimmerListBinding4 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run through the three layouts first, then the lists, shimmers and titles.
            // If, say, both secondList and firstTitle are absent, the error names secondList's id,
            // because its lookup comes first.
            id = 2131296880;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131296887;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131296898;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131297121;
            RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
            if (firstList == null) {
                break missingId;
            }

            id = 2131297123;
            RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
            if (secondList == null) {
                break missingId;
            }

            id = 2131297124;
            RecyclerView thirdList = ViewBindings.findChildViewById(rootView, id);
            if (thirdList == null) {
                break missingId;
            }

            id = 2131297179;
            ShimmerFrameLayout firstShimmer = ViewBindings.findChildViewById(rootView, id);
            if (firstShimmer == null) {
                break missingId;
            }

            id = 2131297180;
            ShimmerFrameLayout secondShimmer = ViewBindings.findChildViewById(rootView, id);
            if (secondShimmer == null) {
                break missingId;
            }

            id = 2131297183;
            ShimmerFrameLayout thirdShimmer = ViewBindings.findChildViewById(rootView, id);
            if (thirdShimmer == null) {
                break missingId;
            }

            id = 2131297304;
            TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
            if (firstTitle == null) {
                break missingId;
            }

            id = 2131297305;
            TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
            if (secondTitle == null) {
                break missingId;
            }

            id = 2131297306;
            TextView thirdTitle = ViewBindings.findChildViewById(rootView, id);
            if (thirdTitle == null) {
                break missingId;
            }

            // All twelve lookups have succeeded by this point, so the cast of rootView is the last
            // step that can fail.
            return new ShimmerListBinding4((LinearLayout) rootView, headerLayout, footerLayout,
                    contentLayout, firstList, secondList, thirdList, firstShimmer, secondShimmer,
                    thirdShimmer, firstTitle, secondTitle, thirdTitle);
        }
        // id holds the value from the lookup that broke out of the block; getResourceName converts
        // it to a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
