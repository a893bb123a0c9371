/*
 * Turns a layout whose root is a LinearLayout into an object with typed references to the one
 * Button, one ImageView and one TextView inside it. inflate builds the view tree and passes its
 * root to bind. bind finds the three children by id in a fixed order and either returns the
 * finished binding or throws. The private constructor only stores what bind found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonImageTextBinding implements ViewBinding
{
    @NonNull
    public final Button button;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;
    @NonNull
    private final LinearLayout rootLayout;

    private ButtonImageTextBinding(@NonNull LinearLayout rootLayout, @NonNull Button button,
            @NonNull ImageView imageView, @NonNull TextView textView)
    {
        this.rootLayout = rootLayout;
        this.button = button;
        this.imageView = imageView;
        this.textView = textView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot()
    {
        return rootLayout;
    }

    @NonNull
    public static ButtonImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup parent, boolean attachToParent)
    {
        // The inflater gets parent only for layout parameters and does not attach the view.
        // Attaching happens just below, and only when the caller asks for it.
        View root = inflater.inflate(2131492988, parent, false);
        // A true flag with a null parent fails here with a NullPointerException, because addView
        // is called on parent directly.
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonImageTextBinding bind(@NonNull View rootView)
    {
        // The first missing required view leaves the block with its id set.
        int id;
        missingId:
        {
            id = 2131296379;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131296761;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131297372;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new ButtonImageTextBinding((LinearLayout) rootView, button, imageView, textView);
        }
        // This line is reached only through a break, so id names the first lookup that came back
        // null. If the Button and the TextView are both absent, the Button's id is the one
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
