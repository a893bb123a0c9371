/*
 * Binds a registration form with a LinearLayout root holding a submit button, an icon button, a
 * date view, six text inputs, an avatar image, a linear container, four radio buttons, a nested
 * scroll view, a toolbar and a title view. inflate builds the tree, and bind looks up all eighteen
 * children in a fixed order. It constructs the binding only when every lookup succeeds. The radio
 * buttons are found from the root like any other child, so only their presence is checked, not
 * their grouping. Any miss ends binding with a NullPointerException that names the first missing
 * ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import com.widget.ButtonIconView;
import com.widget.DateView;
import com.widget.InputEditText;
import com.widget.TitleView;
import com.widget.ToolbarView;

public final class RegisterFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final ButtonIconView buttonIcon;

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
    public final InputEditText zipInput;

    @NonNull
    public final ImageView avatarImage;

    /**
     * Typed as a plain LinearLayout rather than a RadioGroup, so no single-choice behaviour comes
     * from this reference.
     */
    @NonNull
    public final LinearLayout genderGroup;

    @NonNull
    public final RadioButton maleRadio;

    @NonNull
    public final RadioButton femaleRadio;

    @NonNull
    public final RadioButton otherRadio;

    @NonNull
    public final RadioButton noneRadio;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ToolbarView toolbar;

    @NonNull
    public final TitleView titleView;

    /**
     * Private, so this constructor is reached only from bind, which has already found all nineteen
     * references it takes.
     */
    private RegisterFormBinding(@NonNull LinearLayout root, @NonNull Button submitButton,
            @NonNull ButtonIconView buttonIcon, @NonNull DateView birthDate,
            @NonNull InputEditText nameInput, @NonNull InputEditText emailInput,
            @NonNull InputEditText phoneInput, @NonNull InputEditText addressInput,
            @NonNull InputEditText cityInput, @NonNull InputEditText zipInput,
            @NonNull ImageView avatarImage, @NonNull LinearLayout genderGroup,
            @NonNull RadioButton maleRadio, @NonNull RadioButton femaleRadio,
            @NonNull RadioButton otherRadio, @NonNull RadioButton noneRadio,
            @NonNull NestedScrollView scrollView, @NonNull ToolbarView toolbar,
            @NonNull TitleView titleView) {
        this.root = root;
        this.submitButton = submitButton;
        this.buttonIcon = buttonIcon;
        this.birthDate = birthDate;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.zipInput = zipInput;
        this.avatarImage = avatarImage;
        this.genderGroup = genderGroup;
        this.maleRadio = maleRadio;
        this.femaleRadio = femaleRadio;
        this.otherRadio = otherRadio;
        this.noneRadio = noneRadio;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    /**
     * Returns the root passed to bind, typed as LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attach set to false so the parent only supplies layout params, then calls
     * addView when attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static RegisterFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131493032, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegisterFormBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow the field order, and each assignment to id comes before its search. For
        // example, if the zip input is absent, id is left at 2131296722, the exception names that
        // resource, and the avatar, container, radio buttons and later views are not searched.
        missingId: {
            id = 2131296412;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = 2131296464;
            ButtonIconView buttonIcon = ViewBindings.findChildViewById(rootView, id);
            if (buttonIcon == null) {
                break missingId;
            }

            id = 2131296628;
            DateView birthDate = ViewBindings.findChildViewById(rootView, id);
            if (birthDate == null) {
                break missingId;
            }

            // The six text inputs use increasing IDs, and each must be present or bind fails at
            // that input.
            id = 2131296709;
            InputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = 2131296711;
            InputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = 2131296713;
            InputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = 2131296714;
            InputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }

            id = 2131296716;
            InputEditText cityInput = ViewBindings.findChildViewById(rootView, id);
            if (cityInput == null) {
                break missingId;
            }

            id = 2131296722;
            InputEditText zipInput = ViewBindings.findChildViewById(rootView, id);
            if (zipInput == null) {
                break missingId;
            }

            id = 2131296757;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131296846;
            LinearLayout genderGroup = ViewBindings.findChildViewById(rootView, id);
            if (genderGroup == null) {
                break missingId;
            }

            // The four radio buttons are looked up separately from the container above, and each
            // must exist on its own for bind to succeed.
            id = 2131297084;
            RadioButton maleRadio = ViewBindings.findChildViewById(rootView, id);
            if (maleRadio == null) {
                break missingId;
            }

            id = 2131297085;
            RadioButton femaleRadio = ViewBindings.findChildViewById(rootView, id);
            if (femaleRadio == null) {
                break missingId;
            }

            id = 2131297088;
            RadioButton otherRadio = ViewBindings.findChildViewById(rootView, id);
            if (otherRadio == null) {
                break missingId;
            }

            id = 2131297089;
            RadioButton noneRadio = ViewBindings.findChildViewById(rootView, id);
            if (noneRadio == null) {
                break missingId;
            }

            // Resolved through the same named constant as the image form binding, but cast here to
            // NestedScrollView; a plain ScrollView under that ID would fail with
            // ClassCastException.
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131297286;
            ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // This is the final lookup; once it succeeds, every field is known to be non-null.
            id = 2131297462;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a LinearLayout.
            return new RegisterFormBinding((LinearLayout) rootView, submitButton, buttonIcon,
                    birthDate, nameInput, emailInput, phoneInput, addressInput, cityInput, zipInput,
                    avatarImage, genderGroup, maleRadio, femaleRadio, otherRadio, noneRadio,
                    scrollView, toolbar, titleView);
        }
        // Reached only through a break, so id still holds the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
