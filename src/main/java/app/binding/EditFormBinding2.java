/*
 * Binds the edit_form layout, rooted at a LinearLayout, to a submit button, two ButtonImageView
 * controls, an EditText, an image, a nested layout, a ProgressBar and a title TextView. inflate
 * produces the tree without attaching it, attaches it when asked and calls bind. bind resolves the
 * eight children by id in constructor order and throws with the name of the first id it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;
import com.sylerix.medihome.R;

public final class EditFormBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final ButtonImageView down;

    @NonNull
    public final ButtonImageView edit;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final ImageView editSubmit;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    /**
     * down and edit are both ButtonImageView and sit next to each other. Exchanging
     * them here or in the call from bind compiles without error and swaps the two views.
     */
    private EditFormBinding2(@NonNull LinearLayout rootLayout, @NonNull Button submitButton,
                             @NonNull ButtonImageView down,
                             @NonNull ButtonImageView edit, @NonNull EditText inputField,
                             @NonNull ImageView editSubmit, @NonNull LinearLayout contentLayout,
                             @NonNull ProgressBar progressBar, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.down = down;
        this.edit = edit;
        this.inputField = inputField;
        this.editSubmit = editSubmit;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EditFormBinding2 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards gives the root layout
        // params from parent while still returning the root itself. parent must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.edit_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditFormBinding2 bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            // Several fields are read from ids that differ from their names: submitButton from
            // R.id.button, inputField from R.id.editText, contentLayout from R.id.layout,
            // progressBar from R.id.progress and titleText from R.id.textView.
            id = R.id.button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The fields follow the ids as wired here: R.id.down fills down, R.id.edit fills
            // edit, and R.id.editSubmit fills editSubmit. Callers get exactly these views
            // under those names.
            id = R.id.down;
            ButtonImageView down = ViewBindings.findChildViewById(rootView, id);
            if (down == null) {
                break missingId;
            }

            id = R.id.edit;
            ButtonImageView edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.editText;
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.editSubmit;
            // editSubmit is typed as a plain ImageView, so any view of that class or a subclass
            // under R.id.editSubmit is accepted. down and edit, in contrast, must be
            // ButtonImageView instances.
            ImageView editSubmit = ViewBindings.findChildViewById(rootView, id);
            if (editSubmit == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // R.id.textView is the last lookup, so a missing title view is reported only after all
            // seven earlier views were found.
            id = R.id.textView;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast requires edit_form's top view to be a LinearLayout. Any other root
            // fails with a ClassCastException, and only after every child lookup has succeeded.
            return new EditFormBinding2((LinearLayout) rootView, submitButton, down, edit,
                    inputField, editSubmit, contentLayout, progressBar, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
