/*
 * Binds a list-item layout whose root is a LinearLayout, finding six required children by ID and
 * holding them in public final fields. inflate creates the view tree and always delegates to bind.
 * bind checks the children one at a time and builds the binding only when all are present;
 * otherwise it throws, naming the first ID that was absent.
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

import com.widget.ButtonImageView;

public final class ListItemBinding implements ViewBinding {
    @NonNull
    public final ButtonImageView buttonImageView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final View view;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private ListItemBinding(@NonNull LinearLayout linearLayout, @NonNull ButtonImageView buttonImageView, @NonNull LinearLayout linearLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull View view) {
        this.rootView = linearLayout;
        this.buttonImageView = buttonImageView;
        this.linearLayout = linearLayout2;
        this.text = textView;
        this.text1 = textView2;
        this.text2 = textView3;
        this.view = view;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the call returns the inflated item root rather than the parent;
        // when z is true, viewGroup must be non-null or addView throws.
        View inflate = layoutInflater.inflate(2131492935, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View view) {
        // i is reset to the ID being searched before each lookup, so when any lookup yields null
        // the throw below reports exactly that ID. For example, if the button and LinearLayout are
        // found but the first TextView is not, i still holds that TextView's ID.
        int i = 2131296428;
        ButtonImageView buttonImageView = (ButtonImageView) ViewBindings.findChildViewById(view, 2131296428);
        if (buttonImageView != null) {
            i = 2131296861;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296861);
            if (linearLayout != null) {
                i = 2131297317;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297317);
                if (textView != null) {
                    i = 2131297328;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131297328);
                    if (textView2 != null) {
                        i = 2131297421;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131297421);
                        if (textView3 != null) {
                            i = 2131297463;
                            View findChildViewById = ViewBindings.findChildViewById(view, 2131297463);
                            if (findChildViewById != null) {
                                // The root is cast, not looked up, so a root that is not a
                                // LinearLayout fails with ClassCastException instead of the
                                // missing-view message.
                                return new ListItemBinding((LinearLayout) view, buttonImageView, linearLayout, textView, textView2, textView3, findChildViewById);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
