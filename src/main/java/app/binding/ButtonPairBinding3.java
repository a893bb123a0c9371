/*
 * Gives typed access to two Buttons and a ButtonImageView under a LinearLayout root. Callers
 * either inflate the layout resource, optionally adding it to a parent, or pass an existing root
 * to bind. Both paths end in bind, which resolves the three children in declaration order and
 * stops at the first one it cannot find. The returned object holds the views and adds no behaviour
 * to them.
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

public final class ButtonPairBinding3 implements ViewBinding
{
    @NonNull
    public final Button buttonFirst;
    @NonNull
    public final Button buttonSecond;
    @NonNull
    public final ButtonImageView buttonImageView;
    @NonNull
    private final LinearLayout rootLayout;

    private ButtonPairBinding3(@NonNull LinearLayout rootLayout, @NonNull Button buttonFirst,
            @NonNull Button buttonSecond, @NonNull ButtonImageView buttonImageView)
    {
        this.rootLayout = rootLayout;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonImageView = buttonImageView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot()
    {
        return rootLayout;
    }

    @NonNull
    public static ButtonPairBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup parent, boolean attachToParent)
    {
        // The view is inflated without attaching and then addView is called by hand. This keeps
        // the layout parameters derived from parent while leaving attachment to the attachToParent
        // flag.
        View root = inflater.inflate(2131492926, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonPairBinding3 bind(@NonNull View rootView)
    {
        // The first missing required view leaves the block with its id set.
        int id;
        missingId:
        {
            id = 2131296397;
            // findChildViewById infers its result type from the variable. A view with this id but
            // another class therefore fails with a ClassCastException on assignment, not with the
            // missing-view error below.
            Button buttonFirst = ViewBindings.findChildViewById(rootView, id);
            if (buttonFirst == null) {
                break missingId;
            }

            id = 2131296404;
            Button buttonSecond = ViewBindings.findChildViewById(rootView, id);
            if (buttonSecond == null) {
                break missingId;
            }

            id = 2131296428;
            ButtonImageView buttonImageView = ViewBindings.findChildViewById(rootView, id);
            if (buttonImageView == null) {
                break missingId;
            }

            return new ButtonPairBinding3((LinearLayout) rootView, buttonFirst, buttonSecond,
                    buttonImageView);
        }
        // Only a failed lookup gets here, and id still holds that lookup's id. getResourceName
        // turns it into the readable name carried by the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
