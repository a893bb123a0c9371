/*
 * Binds an already inflated LinearLayout root holding a Button, an EditText, a MaterialRatingBar,
 * a RecyclerView and a TextView. The class provides bind only, so callers inflate the layout
 * themselves and pass its root in. bind looks up the children in order and throws a
 * NullPointerException naming the first ID not found.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class RatingFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button button;

    @NonNull
    public final EditText commentInput;

    /**
     * Not looked up as a child. bind fills it with the root view, so this field and getRoot refer
     * to the same LinearLayout.
     */
    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final MaterialRatingBar ratingBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    private RatingFormBinding(@NonNull LinearLayout rootView, @NonNull Button button,
                              @NonNull EditText commentInput,
                              @NonNull LinearLayout footerLayout, @NonNull MaterialRatingBar ratingBar,
                              @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
        this.rootLayout = rootView;
        this.button = button;
        this.commentInput = commentInput;
        this.footerLayout = footerLayout;
        this.ratingBar = ratingBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RatingFormBinding bind(@NonNull View root) {
        int id;
        missingId:
        {
            id = 2131296418;
            Button button = ViewBindings.findChildViewById(root, id);
            if (button != null) {
                id = 2131296655;
                EditText commentInput = ViewBindings.findChildViewById(root, id);
                if (commentInput != null) {
                    // The root itself is cast here, before the rating bar lookup. A root that is
                    // not a LinearLayout therefore throws ClassCastException at this point, even
                    // if the remaining children exist. The same reference is passed as both
                    // rootView and footerLayout below.
                    LinearLayout footerLayout = (LinearLayout) root;
                    id = 2131297079;
                    // The rating bar comes from the materialratingbar library, and the generic
                    // lookup infers that class from this assignment. A different view class under
                    // this ID throws ClassCastException here.
                    MaterialRatingBar ratingBar = ViewBindings.findChildViewById(root, id);
                    if (ratingBar != null) {
                        id = 2131297125;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
                        if (recyclerView != null) {
                            id = 2131297387;
                            TextView titleText = ViewBindings.findChildViewById(root, id);
                            if (titleText != null) {
                                return new RatingFormBinding(footerLayout, button, commentInput, footerLayout, ratingBar, recyclerView, titleText);
                            }
                        }
                    }
                }
            }
        }
        // id holds the last ID tried. For example, it is 2131297079 if the rating bar was the
        // first view not found.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
