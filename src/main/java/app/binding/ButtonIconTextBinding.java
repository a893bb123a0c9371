/*
 * Holds typed references to six descendant views of one layout whose root is a LinearLayout, plus
 * that root. inflate builds the view tree from a layout resource and passes it to bind. bind finds
 * each child by ID and only then calls the private constructor, so a returned binding always has
 * every field set. Nothing in it changes after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonIconView;

public final class ButtonIconTextBinding implements ViewBinding {
    /**
     * The same object as the view given to bind, cast to LinearLayout there, and exposed only
     * through getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ButtonIconView buttonIcon;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView footerText;

    private ButtonIconTextBinding(@NonNull LinearLayout rootLayout,
                                  @NonNull ButtonIconView buttonIcon,
                                  @NonNull LinearLayout contentLayout,
                                  @NonNull TextView titleText,
                                  @NonNull TextView subtitleText,
                                  @NonNull TextView valueText,
                                  @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.buttonIcon = buttonIcon;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    /**
     * Checks the children in a fixed order and sets missingId before each lookup, so the first
     * null leaves that ID behind for the message. For example, if buttonIcon and contentLayout are
     * found but titleText is not, missingId holds 2131297317 and the exception names that
     * resource. The root cast runs last, so a root of another type fails with ClassCastException
     * only after all six lookups succeed.
     */
    @NonNull
    public static ButtonIconTextBinding bind(@NonNull View view) {
        int missingId;
        // Leaves the block holding the ID of the first child view that is not found
        missingId: {
            missingId = 2131296455;
            ButtonIconView buttonIcon = ViewBindings.findChildViewById(view, missingId);
            if (buttonIcon == null) {
                break missingId;
            }
            missingId = 2131296888;
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, missingId);
            if (contentLayout == null) {
                break missingId;
            }
            missingId = 2131297317;
            TextView titleText = ViewBindings.findChildViewById(view, missingId);
            if (titleText == null) {
                break missingId;
            }
            missingId = 2131297326;
            TextView subtitleText = ViewBindings.findChildViewById(view, missingId);
            if (subtitleText == null) {
                break missingId;
            }
            missingId = 2131297327;
            TextView valueText = ViewBindings.findChildViewById(view, missingId);
            if (valueText == null) {
                break missingId;
            }
            missingId = 2131297421;
            TextView footerText = ViewBindings.findChildViewById(view, missingId);
            if (footerText == null) {
                break missingId;
            }
            return new ButtonIconTextBinding((LinearLayout) view, buttonIcon, contentLayout,
                    titleText, subtitleText, valueText, footerText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Inflates with attachToRoot false so parent only supplies layout parameters, then adds the
     * view itself when asked. A null parent with attachToParent true fails at addView.
     */
    @NonNull
    public static ButtonIconTextBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(2131493251, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root captured in bind, as the ViewBinding interface requires.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
