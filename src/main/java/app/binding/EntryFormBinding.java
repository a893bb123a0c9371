/*
 * Binds the views of a form rooted in a LinearLayout: a toolbar, a ScrollView, a DateView, four
 * InputEditText fields, two radio buttons and a save button. bind looks up all ten children in a
 * fixed order and constructs the binding only once every one is found, so no field is left null.
 * The first missing child ends the search with a NullPointerException naming its resource. inflate
 * builds the layout detached, attaches it to the parent when asked, and passes the root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import com.widget.DateView;
import com.widget.InputEditText;
import com.widget.ToolbarView;

public final class EntryFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final DateView dateView;

    @NonNull
    public final InputEditText addressInput;

    @NonNull
    public final InputEditText emailInput;

    @NonNull
    public final InputEditText nameInput;

    @NonNull
    public final InputEditText phoneInput;

    @NonNull
    public final RadioButton maleRadio;

    @NonNull
    public final RadioButton femaleRadio;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ToolbarView toolbar;

    private EntryFormBinding(@NonNull LinearLayout rootView, @NonNull Button saveButton,
            @NonNull DateView dateView, @NonNull InputEditText addressInput,
            @NonNull InputEditText emailInput, @NonNull InputEditText nameInput,
            @NonNull InputEditText phoneInput, @NonNull RadioButton maleRadio,
            @NonNull RadioButton femaleRadio, @NonNull ScrollView scrollView,
            @NonNull ToolbarView toolbar) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.dateView = dateView;
        this.addressInput = addressInput;
        this.emailInput = emailInput;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.maleRadio = maleRadio;
        this.femaleRadio = femaleRadio;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EntryFormBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block is a single exit for all ten failures. Each check breaks out with id
        // set to the view being sought, and only a full pass reaches the return.
        missingId: {
            id = 2131296419;
            Button saveButton = ViewBindings.findChildViewById(rootView, 2131296419);
            if (saveButton == null) {
                break missingId;
            }

            id = 2131296622;
            DateView dateView = ViewBindings.findChildViewById(rootView, 2131296622);
            if (dateView == null) {
                break missingId;
            }

            id = 2131296708;
            InputEditText addressInput = ViewBindings.findChildViewById(rootView, 2131296708);
            if (addressInput == null) {
                break missingId;
            }

            id = 2131296714;
            InputEditText emailInput = ViewBindings.findChildViewById(rootView, 2131296714);
            if (emailInput == null) {
                break missingId;
            }

            id = 2131296719;
            InputEditText nameInput = ViewBindings.findChildViewById(rootView, 2131296719);
            if (nameInput == null) {
                break missingId;
            }

            id = 2131296722;
            InputEditText phoneInput = ViewBindings.findChildViewById(rootView, 2131296722);
            if (phoneInput == null) {
                break missingId;
            }

            id = 2131297084;
            // The two radio buttons are checked in this order. If both are absent, only
            // maleRadio's ID appears in the message.
            RadioButton maleRadio = ViewBindings.findChildViewById(rootView, 2131297084);
            if (maleRadio == null) {
                break missingId;
            }

            id = 2131297085;
            RadioButton femaleRadio = ViewBindings.findChildViewById(rootView, 2131297085);
            if (femaleRadio == null) {
                break missingId;
            }

            // This lookup uses the named constant from R rather than a literal, so id holds that
            // constant if the scroll view is missing. The reported name comes from the same
            // resource table either way.
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131297286;
            ToolbarView toolbar = ViewBindings.findChildViewById(rootView, 2131297286);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all children are found. A root of
            // another type therefore throws ClassCastException instead of the missing-view
            // exception.
            return new EntryFormBinding((LinearLayout) rootView, saveButton, dateView, addressInput, emailInput,
                    nameInput, phoneInput, maleRadio, femaleRadio, scrollView, toolbar);
        }
        // Only one ID is ever reported, even if several children are missing, because the search
        // stops at the first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EntryFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed for layout parameters while attaching is deferred. With attachToParent
        // true, a null parent throws from addView.
        View root = inflater.inflate(2131492999, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
