// Part of the showcase stand-in (see f_2): one tip, shown once the view it points at is on screen, a layer of the
// mask colour over the screen with the text box under that view (above it where there is no room), inside the screen.
// A tap on the layer (or, when touch-dismiss is off, on the text box) closes it. The highlight itself is not drawn.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

public class g_2 extends FrameLayout {
    private View target;
    private l_2 tooltip = new l_2();
    private int tooltipMargin;
    private int maskColor = 0xB3000000;
    private boolean dismissOnTouch;

    private g_2(Context context) {
        super(context);
    }

    /** After the delay, shows the tip once its target is on screen (a tab or page that is not yet shown is waited for). */
    void show(final Activity activity, long delayMillis, final f_2 run, final Runnable onClosed) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || target == null || !target.isAttachedToWindow()) return;
                if (onScreen()) {
                    attach(activity, run, onClosed);
                    return;
                }
                final ViewTreeObserver observer = target.getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (!target.isAttachedToWindow() || onScreen()) {
                            if (observer.isAlive()) observer.removeOnPreDrawListener(this);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    attach(activity, run, onClosed);
                                }
                            });
                        }
                        return true;
                    }
                });
            }
        }, delayMillis);
    }

    private boolean onScreen() {
        return target.isShown() && target.getGlobalVisibleRect(new Rect());
    }

    /** The layer over the window, with the text box under the target, or above it where there is no room below; both inside the window. */
    private void attach(Activity activity, f_2 run, final Runnable onClosed) {
        if (activity.isFinishing() || !target.isAttachedToWindow() || (run != null && !run.claim())) return;
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        TextView text = new TextView(activity);
        text.setText(HtmlCompat.fromHtml(tooltip.text, HtmlCompat.FROM_HTML_MODE_LEGACY));
        text.setBackgroundColor(tooltip.color);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        int width = tooltip.width > 0 ? Math.min(tooltip.width, root.getWidth()) : root.getWidth();
        text.measure(MeasureSpec.makeMeasureSpec(width, tooltip.width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int[] place = new int[2];
        target.getLocationInWindow(place);
        LayoutParams params = new LayoutParams(tooltip.width > 0 ? width : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = Math.max(0, Math.min(place[0] + tooltip.offsetX, root.getWidth() - text.getMeasuredWidth()));
        int below = place[1] + target.getHeight() + tooltipMargin + tooltip.offsetY;
        params.topMargin = below + text.getMeasuredHeight() <= root.getHeight() ? below
                : Math.max(0, place[1] - tooltipMargin - text.getMeasuredHeight());
        addView(text, params);
        setBackgroundColor(maskColor);
        OnClickListener close = new OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(g_2.this);
                onClosed.run();
            }
        };
        (dismissOnTouch ? g_2.this : text).setOnClickListener(close);
        root.addView(g_2.this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static class d_2 {
        private final g_2 tip;

        public d_2(Activity activity) {
            tip = new g_2(activity);
        }

        /** The view the tip points at. */
        public d_2 f(View target) {
            tip.target = target;
            return this;
        }

        /** The tip's text box. */
        public d_2 h(l_2 tooltip) {
            tip.tooltip = tooltip;
            return this;
        }

        /** The highlight's corner radius; the stand-in draws no highlight. */
        public d_2 i(int radius) {
            return this;
        }

        /** The space between the highlight and the text box. */
        public d_2 e(int margin) {
            tip.tooltipMargin = margin;
            return this;
        }

        /** An option of the highlight, of no use to the stand-in, which draws none. */
        public d_2 b() {
            return this;
        }

        /** The mask's colour. */
        public d_2 d(int color) {
            tip.maskColor = color;
            return this;
        }

        /** A colour of the highlight, which the stand-in does not draw. */
        public d_2 g(int color) {
            return this;
        }

        /** Whether a tap anywhere closes the tip. */
        public d_2 c(boolean dismissOnTouch) {
            tip.dismissOnTouch = dismissOnTouch;
            return this;
        }

        // n, l, j, k, m: the highlight's shape, which the stand-in does not draw.
        public d_2 n() {
            return this;
        }

        public d_2 l() {
            return this;
        }

        public d_2 j() {
            return this;
        }

        public d_2 k() {
            return this;
        }

        public d_2 m(boolean enabled) {
            return this;
        }

        public g_2 a() {
            return tip;
        }
    }
}
