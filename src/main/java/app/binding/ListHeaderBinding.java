/*
 * Binds a LinearLayout-rooted layout holding a RecyclerView and a TextView. inflate creates the
 * tree, optionally adds it to a parent and passes the root to bind. bind looks up both children by
 * ID and throws a NullPointerException naming the first one missing.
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

public final class ListHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    private ListHeaderBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
                              @NonNull TextView titleText) {
        this.rootLayout = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListHeaderBinding bind(@NonNull View root) {
        int id;
        missingId:
        {
            id = 2131297120;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView != null) {
                // Example: if the RecyclerView was found but this lookup returns null, id is
                // 2131297421 when the exception is built.
                id = 2131297421;
                TextView titleText = ViewBindings.findChildViewById(root, id);
                if (titleText != null) {
                    // The root is cast only after both lookups succeed, so a root that is not a
                    // LinearLayout fails here with ClassCastException rather than with the
                    // missing-view message.
                    return new ListHeaderBinding((LinearLayout) root, recyclerView, titleText);
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new root. If attachToParent is true,
        // parent must be non-null, and the root is added before bind can fail.
        View root = inflater.inflate(2131493225, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
