/*
 * Binds a LinearLayout-rooted layout with two Buttons, a CircleIndicator page indicator and a
 * ViewPager. inflate builds the tree from a layout resource, optionally adds it to parent, and
 * hands the root to bind. bind looks up the four children in a fixed order. The first null lookup
 * ends the chain, and that ID's resource name goes into the thrown NullPointerException.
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
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

public final class OnboardingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button prevButton;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final CircleIndicator pageIndicator;

    @NonNull
    public final ViewPager viewPager;

    private OnboardingBinding(@NonNull LinearLayout rootView, @NonNull Button prevButton,
                              @NonNull Button nextButton, @NonNull CircleIndicator pageIndicator,
                              @NonNull ViewPager viewPager) {
        this.rootLayout = rootView;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static OnboardingBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            // id is set before each lookup so the code after the block knows which one failed.
            // Example: if both buttons are found but the indicator is not, id is 2131296799 when
            // the throw runs.
            id = 2131296398;
            Button prevButton = ViewBindings.findChildViewById(view, id);
            if (prevButton != null) {
                id = 2131296417;
                Button nextButton = ViewBindings.findChildViewById(view, id);
                if (nextButton != null) {
                    id = 2131296799;
                    CircleIndicator pageIndicator = ViewBindings.findChildViewById(view, id);
                    if (pageIndicator != null) {
                        id = 2131297489;
                        // The ViewPager is looked up last, so its absence is reported only when
                        // the other three were found.
                        ViewPager viewPager = ViewBindings.findChildViewById(view, id);
                        if (viewPager != null) {
                            // The root is cast here, after all four lookups, so a non-LinearLayout
                            // root throws ClassCastException only at this point.
                            return new OnboardingBinding((LinearLayout) view, prevButton, nextButton, pageIndicator, viewPager);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate returns the new root because attachToRoot is false. addView runs before bind, so
        // a failing bind leaves the root attached to parent.
        View root = inflater.inflate(2131493046, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
