/*
 * Binds a layout with a LinearLayout root that holds an action button, an icon button and two date
 * views, looking each one up by ID in a fixed order. inflate creates the view tree and hands it to
 * bind. bind either builds the binding with every field non-null or throws, naming the first ID it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;
import com.widget.DateView;

public final class DateRangeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ButtonImageView iconButton;

    @NonNull
    public final DateView startDate;

    @NonNull
    public final DateView endDate;

    /**
     * Private, so instances come only from bind after every argument has been found.
     */
    private DateRangeBinding(@NonNull LinearLayout root, @NonNull Button actionButton,
            @NonNull ButtonImageView iconButton, @NonNull DateView startDate,
            @NonNull DateView endDate) {
        this.root = root;
        this.actionButton = actionButton;
        this.iconButton = iconButton;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes false to the inflater so the parent supplies only layout params; the explicit addView
     * then attaches the view when asked, which needs a non-null parent.
     */
    @NonNull
    public static DateRangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131492937, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DateRangeBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. For example, if the icon button is missing, the break
        // happens with id still set to 2131296428, so the message reports that resource name and
        // the two date views are never searched.
        missingId: {
            id = 2131296371;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131296428;
            ButtonImageView iconButton = ViewBindings.findChildViewById(rootView, id);
            if (iconButton == null) {
                break missingId;
            }

            id = 2131296625;
            DateView startDate = ViewBindings.findChildViewById(rootView, id);
            if (startDate == null) {
                break missingId;
            }

            // This is the last required child; control reaches the constructor only once it is
            // found.
            id = 2131296629;
            DateView endDate = ViewBindings.findChildViewById(rootView, id);
            if (endDate == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a LinearLayout.
            return new DateRangeBinding((LinearLayout) rootView, actionButton, iconButton, startDate,
                    endDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
