package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.sylerix.medihome.R;

/**
 * View and window helpers the screens share: the spinner shown while an image loads, status bar
 * colour and icons, drawing behind the status bar, refresh colours, photo pagers and the shared
 * image transition.
 */
public final class PlaceholderUtils {

    private PlaceholderUtils() {
    }

    /**
     * A running spinner for Glide to show until the image arrives.
     */
    public static Drawable getPlaceholder(Context context) {
        CircularProgressDrawable drawable = new CircularProgressDrawable(context);
        drawable.setStrokeWidth(dp(context, 3));
        drawable.setCenterRadius(dp(context, 12));
        drawable.setColorSchemeColors(ContextCompat.getColor(context, R.color.primaryColor));
        drawable.start();
        return drawable;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, @ColorRes int color) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, color));
    }

    /**
     * light = a light status bar, with dark icons.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Lays the content out behind a transparent status bar (a map or photos at the top), or
     * gives the bar back its own space and the theme's colour.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int flags = decor.getSystemUiVisibility();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            decor.setSystemUiVisibility(flags | layoutFlags);
        } else {
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
            decor.setSystemUiVisibility(flags & ~layoutFlags);
        }
    }

    public static void setupRefreshLayout(Context context, SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.primaryColor));
    }

    /**
     * A gap between photos while they are swiped.
     */
    public static void setupViewPager(Context context, ViewPager viewPager) {
        viewPager.setPageMargin(dp(context, 8));
    }

    /**
     * Opens the screen with the tapped image as the shared element of the transition.
     */
    public static void startWithTransition(Activity activity, Intent intent, View view) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view,
                activity.getString(R.string.transition_share_image));
        activity.startActivity(intent, options.toBundle());
    }

    public static void applyBackgroundColor(Context context, View view, @ColorRes int color) {
        if (view instanceof CardView) {
            ((CardView) view).setCardBackgroundColor(ContextCompat.getColor(context, color));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, color));
        }
    }

    /**
     * style is a Typeface style (normal, bold, italic, bold italic); -1 leaves the text as it is.
     */
    public static void applyFont(Context context, TextView textView, int style) {
        if (textView != null && style >= 0) {
            textView.setTypeface(textView.getTypeface(), style);
        }
    }

    private static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
