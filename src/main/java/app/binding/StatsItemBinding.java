/*
 * Binds a stats list item rooted in a LinearLayout with a button, an icon and four TextViews.
 * inflate builds the item and passes it to bind, which resolves each child by ID. bind returns a
 * binding only when all six exist; otherwise it throws with the first missing ID's name.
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

public final class StatsItemBinding implements ViewBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final ImageView icon;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;
    @NonNull
    public final TextView text4;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private StatsItemBinding(@NonNull LinearLayout linearLayout, @NonNull Button button, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = linearLayout;
        this.button = button;
        this.icon = imageView;
        this.text1 = textView;
        this.text2 = textView2;
        this.text3 = textView3;
        this.text4 = textView4;
    }

    @NonNull
    public static StatsItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // false for attachToRoot makes inflate return the item root; attaching is done afterwards
        // through addView and needs a non-null viewGroup when z is true.
        View inflate = layoutInflater.inflate(2131493205, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static StatsItemBinding bind(@NonNull View view) {
        // i is updated before each lookup so the final throw can name the exact missing child; if
        // the button and icon exist but the first TextView does not, i holds that TextView's ID.
        int i = 2131296383;
        Button button = (Button) ViewBindings.findChildViewById(view, 2131296383);
        if (button != null) {
            i = 2131296760;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131296760);
            if (imageView != null) {
                i = 2131297328;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297328);
                if (textView != null) {
                    i = 2131297379;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131297379);
                    if (textView2 != null) {
                        i = 2131297389;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131297389);
                        if (textView3 != null) {
                            i = 2131297421;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131297421);
                            if (textView4 != null) {
                                // The root is cast to LinearLayout only here, after all six
                                // children were found.
                                return new StatsItemBinding((LinearLayout) view, button, imageView, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        // A NullPointerException is thrown rather than null returned, so callers never receive a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
