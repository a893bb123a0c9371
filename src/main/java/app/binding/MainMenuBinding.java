/*
 * Binds the main-menu layout rooted in a RelativeLayout: three buttons, two LinearLayouts, a
 * toolbar, its name text, a divider and three included sub-layouts, each wrapped in its own nested
 * binding. inflate only builds and optionally attaches the view tree. bind then walks the required
 * children in a fixed order, creating each nested binding as soon as its placeholder view is
 * found, and throws naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ToolbarView;

public final class MainMenuBinding implements ViewBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final Button button2;
    @NonNull
    public final Button button3;
    /**
     * button4 and button5 hold LinearLayouts found by ID, not Button widgets.
     */
    @NonNull
    public final LinearLayout button4;
    @NonNull
    public final LinearLayout button5;
    @NonNull
    public final View divider;
    /**
     * The three placeholder fields hold nested bindings created from the included views, not the
     * views themselves.
     */
    @NonNull
    public final MenuFirstIncludeBinding placeholder;
    @NonNull
    public final MenuSecondIncludeBinding placeholder2;
    @NonNull
    public final MenuThirdIncludeBinding placeholder3;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView toolbarName;
    @NonNull
    public final ToolbarView toolbarView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Parameter order differs from field declaration order, and bind passes arguments in this
     * constructor's order, so reordering either side must be done on both.
     */
    private MainMenuBinding(@NonNull RelativeLayout relativeLayout, @NonNull Button button, @NonNull Button button2, @NonNull Button button3, @NonNull MenuFirstIncludeBinding placeholder, @NonNull MenuSecondIncludeBinding placeholder2, @NonNull MenuThirdIncludeBinding placeholder3, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull ToolbarView toolbarView, @NonNull TextView textView, @NonNull View view) {
        this.rootView = relativeLayout;
        this.button = button;
        this.button2 = button2;
        this.button3 = button3;
        this.placeholder = placeholder;
        this.placeholder2 = placeholder2;
        this.placeholder3 = placeholder3;
        this.button4 = linearLayout;
        this.button5 = linearLayout2;
        this.toolbarView = toolbarView;
        this.toolbarName = textView;
        this.divider = view;
    }

    @NonNull
    public static MainMenuBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false so the RelativeLayout root is what bind receives; with z true,
        // viewGroup must not be null.
        View inflate = layoutInflater.inflate(2131493030, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static MainMenuBinding bind(@NonNull View view) {
        // i always holds the ID about to be looked up, so the NullPointerException at the end
        // names the first absent child.
        int i = 2131296394;
        Button button = (Button) ViewBindings.findChildViewById(view, 2131296394);
        if (button != null) {
            i = 2131296402;
            Button button2 = (Button) ViewBindings.findChildViewById(view, 2131296402);
            if (button2 != null) {
                i = 2131296414;
                Button button3 = (Button) ViewBindings.findChildViewById(view, 2131296414);
                if (button3 != null) {
                    i = 2131296789;
                    View placeholderView = ViewBindings.findChildViewById(view, 2131296789);
                    if (placeholderView != null) {
                        // The nested bind runs before the remaining lookups; if it throws, that
                        // exception leaves this method and the later children are never checked.
                        MenuFirstIncludeBinding placeholder = MenuFirstIncludeBinding.bind(placeholderView);
                        i = 2131296795;
                        View placeholderView2 = ViewBindings.findChildViewById(view, 2131296795);
                        if (placeholderView2 != null) {
                            MenuSecondIncludeBinding placeholder2 = MenuSecondIncludeBinding.bind(placeholderView2);
                            i = 2131296797;
                            View placeholderView3 = ViewBindings.findChildViewById(view, 2131296797);
                            if (placeholderView3 != null) {
                                MenuThirdIncludeBinding placeholder3 = MenuThirdIncludeBinding.bind(placeholderView3);
                                i = 2131296876;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296876);
                                if (linearLayout != null) {
                                    i = 2131296896;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131296896);
                                    if (linearLayout2 != null) {
                                        i = 2131297286;
                                        ToolbarView toolbarView = (ToolbarView) ViewBindings.findChildViewById(view, 2131297286);
                                        if (toolbarView != null) {
                                            i = 2131297381;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297381);
                                            if (textView != null) {
                                                i = 2131297461;
                                                // The divider is kept as a plain View, so no cast is
                                                // applied and any view type with this ID satisfies
                                                // it.
                                                View findChildViewById = ViewBindings.findChildViewById(view, 2131297461);
                                                if (findChildViewById != null) {
                                                    // The root is cast to RelativeLayout only after
                                                    // every child is found, so a wrongly typed root is
                                                    // reported only when the layout is otherwise
                                                    // complete.
                                                    return new MainMenuBinding((RelativeLayout) view, button, button2, button3, placeholder, placeholder2, placeholder3, linearLayout, linearLayout2, toolbarView, textView, findChildViewById);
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
        }
        // getResourceName turns i into the resource's name for the message, so the error shows a
        // readable name rather than the integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
