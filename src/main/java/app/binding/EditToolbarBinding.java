/*
 * Binds the edit_toolbar layout, rooted at a LinearLayout, to three EditText fields with three
 * matching icons, a confirm button, a nested form layout and a ToolbarView. Both inflate overloads
 * end in bind. bind resolves the nine children by id and builds the holder only when all are
 * present; otherwise it throws with the resource name of the first missing id. The one-argument
 * inflate returns a tree that has no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ToolbarView;
import com.sylerix.medihome.R;

public final class EditToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final EditText firstField;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final EditText secondField;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final EditText thirdField;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final ToolbarView toolbar;

    /**
     * Parameters are grouped as all three EditTexts, then all three ImageViews. The fields within
     * each group share a type, so a reordered argument still compiles and binds the wrong view.
     */
    private EditToolbarBinding(@NonNull LinearLayout rootLayout, @NonNull Button confirmButton,
                               @NonNull EditText firstField, @NonNull EditText secondField,
                               @NonNull EditText thirdField, @NonNull ImageView firstIcon,
                               @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
                               @NonNull LinearLayout bodyLayout, @NonNull ToolbarView toolbar) {
        this.rootLayout = rootLayout;
        this.confirmButton = confirmButton;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.bodyLayout = bodyLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EditToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to generate layout params from. The root's
        // layout_width and layout_height attributes are therefore dropped, and the returned view
        // has no layout params of its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent, when given, supplies those layout params while attachToRoot stays false.
        // Attachment is done separately below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.edit_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditToolbarBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.firstField;
            EditText firstField = ViewBindings.findChildViewById(rootView, id);
            if (firstField == null) {
                break missingId;
            }

            id = R.id.secondField;
            EditText secondField = ViewBindings.findChildViewById(rootView, id);
            if (secondField == null) {
                break missingId;
            }

            id = R.id.thirdField;
            EditText thirdField = ViewBindings.findChildViewById(rootView, id);
            if (thirdField == null) {
                break missingId;
            }

            id = R.id.first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.third_icon;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            // bodyLayout is resolved from R.id.form_layout; the field name and the id differ, and
            // only the id decides which view is bound.
            id = R.id.form_layout;
            LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            // The ToolbarView lookup comes last, so a layout missing it reports the toolbar only
            // after all eight other views were found.
            id = R.id.toolbar;
            ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new EditToolbarBinding((LinearLayout) rootView, confirmButton, firstField,
                    secondField, thirdField, firstIcon, secondIcon, thirdIcon, bodyLayout, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
