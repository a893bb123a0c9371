/*
 * Binds a list screen whose LinearLayout root contains a RecyclerView among five required
 * children. inflate inflates a layout resource and delegates to bind, which checks all five
 * children by ID before building the immutable binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;

public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ButtonImageView filterButton;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Only the RecyclerView reference is held; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView countText;

    private RecyclerListBinding(@NonNull LinearLayout rootLayout,
                                @NonNull ButtonImageView filterButton,
                                @NonNull LinearLayout contentLayout,
                                @NonNull RecyclerView itemList,
                                @NonNull TextView emptyText,
                                @NonNull TextView countText) {
        this.rootLayout = rootLayout;
        this.filterButton = filterButton;
        this.contentLayout = contentLayout;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.countText = countText;
    }

    /**
     * Shares lookup IDs with other bindings: filterButton uses the ID that ProfileCardBinding2
     * uses for imageButton, and countText the one ButtonIconTextBinding uses for footerText. Each
     * lookup searches only the children of the given view, so a reused ID resolves within this
     * layout alone.
     */
    @NonNull
    public static RecyclerListBinding bind(@NonNull View view) {
        int missingId;
        // Leaves the block holding the ID of the first child view that is not found
        missingId: {
            missingId = 2131296428;
            ButtonImageView filterButton = ViewBindings.findChildViewById(view, missingId);
            if (filterButton == null) {
                break missingId;
            }
            missingId = 2131296917;
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, missingId);
            if (contentLayout == null) {
                break missingId;
            }
            missingId = 2131297113;
            RecyclerView itemList = ViewBindings.findChildViewById(view, missingId);
            if (itemList == null) {
                break missingId;
            }
            missingId = 2131297372;
            TextView emptyText = ViewBindings.findChildViewById(view, missingId);
            if (emptyText == null) {
                break missingId;
            }
            missingId = 2131297421;
            TextView countText = ViewBindings.findChildViewById(view, missingId);
            if (countText == null) {
                break missingId;
            }
            return new RecyclerListBinding((LinearLayout) view, filterButton, contentLayout,
                    itemList, emptyText, countText);
        }
        // Carries the resource name of whichever ID was set last. For example, it names the ID for
        // itemList when filterButton and contentLayout were found but itemList was not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * When attachToParent is true, parent must be non-null, since the view is added with addView
     * after inflation.
     */
    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(2131492949, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
