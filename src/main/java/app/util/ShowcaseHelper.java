/*
 * Builds a showcase object from the uk.co.deanwild.materialshowcaseview package for one target
 * view and then calls h() on it. Its dimensions and colors come from this app's resources. The two
 * public methods differ only in where the border radius comes from: the
 * showcase_default_border_radius dimension or the caller's value. The int shape selects one
 * builder call out of five cases, and title and content are merged into one HTML-formatted string.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sylerix.medihome.R;

public class ShowcaseHelper {

    private static uk.co.deanwild.materialshowcaseview.f_2 buildShowcase(Activity activity, String showcaseId, View target, int shape,
                                                                         String title, String content, int borderRadius) {

        uk.co.deanwild.materialshowcaseview.f_2 showcaseView;
        // A null or empty showcaseId selects the one-argument constructor; otherwise the id is
        // passed as well.
        if (TextUtils.isEmpty(showcaseId))
            showcaseView = new uk.co.deanwild.materialshowcaseview.f_2(activity);
        else
            showcaseView = new uk.co.deanwild.materialshowcaseview.f_2(activity, showcaseId);

        uk.co.deanwild.materialshowcaseview.k_2 config = new uk.co.deanwild.materialshowcaseview.k_2();
        config.j(500L);
        showcaseView.d(config);

        // The text is built as "<b>title</b><br>content", so title "Add" and content "Tap here"
        // give "<b>Add</b><br>Tap here". Both are inserted without escaping.
        uk.co.deanwild.materialshowcaseview.l_2 options = uk.co.deanwild.materialshowcaseview.l_2.c(activity)
                .e(activity.getResources().getDimensionPixelSize(R.dimen.showcase_estimate_text_width))
                .j(ContextCompat.getColor(activity, R.color.d_white))
                .i(String.format("<b>%s</b><br>%s", title, content))
                .k(0, activity.getResources().getDimensionPixelSize(R.dimen.showcase_estimate_text_offset_from_shape));

        uk.co.deanwild.materialshowcaseview.g_2.d_2 builder = new uk.co.deanwild.materialshowcaseview.g_2.d_2(activity)
                .f(target)
                .h(options)
                .i(borderRadius)
                .e(activity.getResources().getDimensionPixelSize(R.dimen.showcase_estimate_tip_margin_from_shape))
                .b()
                .d(ContextCompat.getColor(activity, R.color.showcase_overlay_end))
                .g(ContextCompat.getColor(activity, R.color.d_white))
                .c(true);

        // Shapes 0 to 4 each call a different builder method. Any other value adds no call and
        // leaves the builder as configured above.
        switch (shape) {
            case 0:
                builder.n();
                break;
            case 1:
                builder.l();
                break;
            case 2:
                builder.j();
                break;
            case 3:
                builder.k();
                break;
            case 4:
                builder.m(true);
                break;
        }

        // builder.a() runs only after the shape switch, so the chosen shape is part of what is
        // passed to b().
        showcaseView.b(builder.a());

        return showcaseView;
    }

    /**
     * The border radius is read in pixels from showcase_default_border_radius.
     */
    public static void showShowcaseDefault(Activity activity, String showcaseId, View target, int shape, String title, String content) {
        uk.co.deanwild.materialshowcaseview.f_2 showcaseView = buildShowcase(activity, showcaseId, target, shape, title, content,
                activity.getResources().getDimensionPixelSize(R.dimen.showcase_default_border_radius));
        showcaseView.h();
    }

    public static void showShowcase(Activity activity, String showcaseId, View target, int shape, String title, String content, int borderRadius) {
        uk.co.deanwild.materialshowcaseview.f_2 showcaseView = buildShowcase(activity, showcaseId, target, shape, title, content,
                borderRadius);
        showcaseView.h();
    }
}
