/*
 * Binds a RelativeLayout root holding fifteen children, among them a ToolbarView, a DateView, an
 * EditText, a RecyclerView, a NestedScrollView, a ShimmerFrameLayout and four TextViews. There are
 * two inflate overloads. The short one inflates with no parent and never attaches; the long one
 * lets a parent supply layout parameters and optionally adds the root to it. Both reach bind,
 * which returns a binding only when every lookup succeeds and otherwise throws with the first
 * missing id's resource name.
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

public final class ToolbarListBinding implements ViewBinding
{
    @NonNull
    public final Button button;
    @NonNull
    public final DateView dateView;
    @NonNull
    public final EditText editText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout layoutFirst;
    @NonNull
    public final LinearLayout layoutSecond;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final ToolbarView toolbarView;
    /**
     * This field is typed as plain View, so a view of any class with the matching id satisfies the
     * lookup; only its presence is checked.
     */
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textFourth;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * dividerView is declared before the text fields but passed last, after textFourth. The call
     * at the end of bind follows this parameter order, not the field order.
     */
    private ToolbarListBinding(@NonNull RelativeLayout rootLayout, @NonNull Button button,
            @NonNull DateView dateView, @NonNull EditText editText, @NonNull ImageView imageView,
            @NonNull LinearLayout layoutFirst, @NonNull LinearLayout layoutSecond,
            @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
            @NonNull ShimmerFrameLayout shimmerLayout, @NonNull ToolbarView toolbarView,
            @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird,
            @NonNull TextView textFourth, @NonNull View dividerView)
    {
        this.rootLayout = rootLayout;
        this.button = button;
        this.dateView = dateView;
        this.editText = editText;
        this.imageView = imageView;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.shimmerLayout = shimmerLayout;
        this.toolbarView = toolbarView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.dividerView = dividerView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot()
    {
        return rootLayout;
    }

    @NonNull
    public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater)
    {
        // A null parent with false takes the path that never calls addView, so this overload
        // cannot hit a null parent. Layout parameters are then not derived from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // false keeps the return value as the inflated root, which bind needs; passing true would
        // make the inflater return parent itself.
        View root = inflater.inflate(2131493019, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarListBinding bind(@NonNull View rootView)
    {
        // The first missing required view leaves the block with its id set.
        int id;
        missingId:
        {
            // The lookups follow constructor order. For instance, if the RecyclerView id is
            // missing, the first six views are found, id holds the RecyclerView id and the
            // remaining eight lookups never run.
            id = 2131296381;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131296623;
            DateView dateView = ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }

            id = 2131296650;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = 2131296783;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131296839;
            LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) {
                break missingId;
            }

            id = 2131296907;
            LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
            if (layoutSecond == null) {
                break missingId;
            }

            id = 2131297129;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // This id comes from the generated R class rather than a literal. It is resolved and
            // reported the same way as every other lookup.
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131297184;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = 2131297286;
            ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }

            id = 2131297312;
            TextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = 2131297370;
            TextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            id = 2131297394;
            TextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            id = 2131297421;
            TextView textFourth = ViewBindings.findChildViewById(rootView, id);
            if (textFourth == null) {
                break missingId;
            }

            id = 2131297461;
            // findChildViewById returns null only when no descendant carries the id, so this check
            // is about absence, never about type.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all fifteen children exist. A wrong
            // root type therefore shows up as a ClassCastException, not as the missing-view error.
            return new ToolbarListBinding((RelativeLayout) rootView, button, dateView, editText,
                    imageView, layoutFirst, layoutSecond, recyclerView, scrollView, shimmerLayout,
                    toolbarView, textFirst, textSecond, textThird, textFourth, dividerView);
        }
        // id still holds the failed lookup's value here, because each step assigns it before
        // searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
