/*
 * Wraps an existing LinearLayout tree that holds a button, two images, eight icon text views and a
 * title text. Unlike the other bindings here, it has no inflate method, so the caller must obtain
 * the root view and pass it to bind. bind looks up all twelve children by id in field order. It
 * either returns a binding whose fields are all non-null or throws with the name of the first
 * missing id.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.IconTextView;

public final class IconMenuBinding implements ViewBinding {
    /**
     * Held privately; getRoot is the only way for callers to reach the root, for example to add it
     * to a parent.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button button;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView logoImage;
    /**
     * Each of the eight icon fields is tied to one id in bind; nothing in this class links the
     * ordinal names to positions on screen.
     */
    @NonNull
    public final IconTextView firstIcon;
    @NonNull
    public final IconTextView secondIcon;
    @NonNull
    public final IconTextView thirdIcon;
    @NonNull
    public final IconTextView fourthIcon;
    @NonNull
    public final IconTextView fifthIcon;
    @NonNull
    public final IconTextView sixthIcon;
    @NonNull
    public final IconTextView seventhIcon;
    @NonNull
    public final IconTextView eighthIcon;
    @NonNull
    public final TextView titleView;
    /**
     * Private; every argument comes from bind after its null check, which keeps all thirteen
     * fields set.
     */
    private IconMenuBinding(@NonNull LinearLayout rootView, @NonNull Button button,
            @NonNull ImageView iconImage, @NonNull ImageView logoImage,
            @NonNull IconTextView firstIcon, @NonNull IconTextView secondIcon,
            @NonNull IconTextView thirdIcon, @NonNull IconTextView fourthIcon,
            @NonNull IconTextView fifthIcon, @NonNull IconTextView sixthIcon,
            @NonNull IconTextView seventhIcon, @NonNull IconTextView eighthIcon,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.button = button;
        this.iconImage = iconImage;
        this.logoImage = logoImage;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.seventhIcon = seventhIcon;
        this.eighthIcon = eighthIcon;
        this.titleView = titleView;
    }

    /**
     * Returns the root passed to bind, unchanged.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must itself be the LinearLayout, because the result casts it; the children are
     * searched for under it by id.
     */
    @NonNull
    public static IconMenuBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups stop at the first null. If both the button and the title are missing, the
            // message names only the button.
            id = 2131296406;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131296759;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131296760;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = 2131296810;
            IconTextView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = 2131296814;
            IconTextView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = 2131296817;
            IconTextView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = 2131296818;
            IconTextView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = 2131296820;
            IconTextView fifthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fifthIcon == null) {
                break missingId;
            }

            id = 2131296821;
            IconTextView sixthIcon = ViewBindings.findChildViewById(rootView, id);
            if (sixthIcon == null) {
                break missingId;
            }

            id = 2131296822;
            IconTextView seventhIcon = ViewBindings.findChildViewById(rootView, id);
            if (seventhIcon == null) {
                break missingId;
            }

            id = 2131296825;
            IconTextView eighthIcon = ViewBindings.findChildViewById(rootView, id);
            if (eighthIcon == null) {
                break missingId;
            }

            id = 2131297352;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Builds the binding only after all twelve lookups succeed. A root that is not a
            // LinearLayout fails this cast with ClassCastException.
            return new IconMenuBinding((LinearLayout) rootView, button, iconImage, logoImage,
                    firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, sixthIcon,
                    seventhIcon, eighthIcon, titleView);
        }
        // getResourceName turns the numeric id into its resource name. The message is the fixed
        // prefix followed by that name, so it says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
