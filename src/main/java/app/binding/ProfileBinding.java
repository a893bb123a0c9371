/*
 * Binds a profile screen rooted in a LinearLayout that holds a circular image, a button, a
 * toolbar, two texts and five TitleViews. inflate produces the view tree and always calls bind.
 * bind finds all ten children by ID in a fixed order and returns the binding only when none is
 * absent; otherwise it throws a NullPointerException carrying the name of the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.widget.TitleView;
import com.widget.ToolbarView;

public final class ProfileBinding implements ViewBinding {
    @NonNull
    public final Button button;
    /**
     * imageView is typed as the circular image view from the third-party image library, so bind
     * casts the found child to that class.
     */
    @NonNull
    public final CircularImageView imageView;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final TitleView titleView2;
    @NonNull
    public final TitleView titleView3;
    @NonNull
    public final TitleView titleView4;
    @NonNull
    public final TitleView titleView5;
    @NonNull
    public final ToolbarView toolbarView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * bind must follow this parameter order, not the field order; toolbarView comes third here
     * though it is declared last among the fields.
     */
    private ProfileBinding(@NonNull LinearLayout linearLayout, @NonNull Button button, @NonNull CircularImageView circularImageView, @NonNull ToolbarView toolbarView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TitleView titleView, @NonNull TitleView titleView2, @NonNull TitleView titleView3, @NonNull TitleView titleView4, @NonNull TitleView titleView5) {
        this.rootView = linearLayout;
        this.button = button;
        this.imageView = circularImageView;
        this.toolbarView = toolbarView;
        this.text = textView;
        this.text1 = textView2;
        this.titleView = titleView;
        this.titleView2 = titleView2;
        this.titleView3 = titleView3;
        this.titleView4 = titleView4;
        this.titleView5 = titleView5;
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflation uses viewGroup for layout params without attaching to it; attaching happens
        // only through addView when z is true, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(2131492998, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ProfileBinding bind(@NonNull View view) {
        // Each branch first stores the ID it is about to search for in i. If, say, the button,
        // image and toolbar are found but the first TextView is not, the throw reports that
        // TextView's ID.
        int i = 2131296389;
        Button button = (Button) ViewBindings.findChildViewById(view, 2131296389);
        if (button != null) {
            i = 2131296745;
            CircularImageView circularImageView = (CircularImageView) ViewBindings.findChildViewById(view, 2131296745);
            if (circularImageView != null) {
                i = 2131297286;
                ToolbarView toolbarView = (ToolbarView) ViewBindings.findChildViewById(view, 2131297286);
                if (toolbarView != null) {
                    i = 2131297312;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297312);
                    if (textView != null) {
                        i = 2131297365;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131297365);
                        if (textView2 != null) {
                            i = 2131297454;
                            // The five TitleView lookups use separate IDs, and each found view
                            // must be a TitleView or its cast throws ClassCastException.
                            TitleView titleView = (TitleView) ViewBindings.findChildViewById(view, 2131297454);
                            if (titleView != null) {
                                i = 2131297464;
                                TitleView titleView2 = (TitleView) ViewBindings.findChildViewById(view, 2131297464);
                                if (titleView2 != null) {
                                    i = 2131297465;
                                    TitleView titleView3 = (TitleView) ViewBindings.findChildViewById(view, 2131297465);
                                    if (titleView3 != null) {
                                        i = 2131297467;
                                        TitleView titleView4 = (TitleView) ViewBindings.findChildViewById(view, 2131297467);
                                        if (titleView4 != null) {
                                            i = 2131297469;
                                            TitleView titleView5 = (TitleView) ViewBindings.findChildViewById(view, 2131297469);
                                            if (titleView5 != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // root is cast to LinearLayout at this point.
                                                return new ProfileBinding((LinearLayout) view, button, circularImageView, toolbarView, textView, textView2, titleView, titleView2, titleView3, titleView4, titleView5);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is built from the resource name of i, so the error identifies the first
        // missing child by name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
