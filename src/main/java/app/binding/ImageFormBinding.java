/*
 * Binds a form layout with a LinearLayout root containing a submit button, a date view, five text
 * inputs, an image picker, a scroll view, a toolbar and a title view. inflate builds the tree from
 * a fixed layout ID and passes it to bind. bind looks up the eleven children in the listed order
 * and stops at the first one it does not find. The resulting object holds no state besides these
 * final references, so after a single bind callers reach every widget through its fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerView;
import com.widget.DateView;
import com.widget.InputEditText;
import com.widget.TitleView;
import com.widget.ToolbarView;

public final class ImageFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final DateView birthDate;

    @NonNull
    public final InputEditText nameInput;

    @NonNull
    public final InputEditText emailInput;

    @NonNull
    public final InputEditText phoneInput;

    @NonNull
    public final InputEditText addressInput;

    @NonNull
    public final InputEditText cityInput;

    @NonNull
    public final ImagePickerView imagePicker;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ToolbarView toolbar;

    @NonNull
    public final TitleView titleView;

    /**
     * Private, so instances come only from bind, which has already checked every argument.
     */
    private ImageFormBinding(@NonNull LinearLayout root, @NonNull Button submitButton,
            @NonNull DateView birthDate, @NonNull InputEditText nameInput,
            @NonNull InputEditText emailInput, @NonNull InputEditText phoneInput,
            @NonNull InputEditText addressInput, @NonNull InputEditText cityInput,
            @NonNull ImagePickerView imagePicker, @NonNull ScrollView scrollView,
            @NonNull ToolbarView toolbar, @NonNull TitleView titleView) {
        this.root = root;
        this.submitButton = submitButton;
        this.birthDate = birthDate;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.imagePicker = imagePicker;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    /**
     * Returns the same root that was passed to bind, typed as LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attach set to false so the parent only supplies layout params, then adds the
     * view itself when attachToParent is true; in that case parent must be non-null.
     */
    @NonNull
    public static ImageFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131493057, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageFormBinding bind(@NonNull View rootView) {
        int id;
        // Each step overwrites id before its lookup, so when break jumps out, id names the child
        // that failed. For example, a missing email input leaves id at 2131296717, and the later
        // inputs go unchecked.
        missingId: {
            id = 2131296412;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = 2131296627;
            DateView birthDate = ViewBindings.findChildViewById(rootView, id);
            if (birthDate == null) {
                break missingId;
            }

            // The five text inputs are searched one by one with ascending IDs; each must be
            // present or the whole bind fails.
            id = 2131296710;
            InputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = 2131296717;
            InputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = 2131296718;
            InputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = 2131296720;
            InputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }

            id = 2131296725;
            InputEditText cityInput = ViewBindings.findChildViewById(rootView, id);
            if (cityInput == null) {
                break missingId;
            }

            id = 2131296803;
            ImagePickerView imagePicker = ViewBindings.findChildViewById(rootView, id);
            if (imagePicker == null) {
                break missingId;
            }

            // Unlike most lookups here, this one uses a named resource constant rather than a
            // literal ID, but it follows the same fail-on-null rule.
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131297286;
            ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131297460;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is some other type than
            // LinearLayout.
            return new ImageFormBinding((LinearLayout) rootView, submitButton, birthDate, nameInput,
                    emailInput, phoneInput, addressInput, cityInput, imagePicker, scrollView,
                    toolbar, titleView);
        }
        // Converts the failing ID into its resource name for the message; getResourceName throws
        // Resources.NotFoundException if the root's resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
