/*
 * Draws count circles or squares placed by layout, driven by one linear animator looping from 0 to
 * 1 every 1200 ms; each update stores the fraction and redraws.
 */
package sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Stand-in for the loading-spinner library's drawable (no registry serves the library): a looping
 * animation of a few shapes in a row, a ring, a grid or on top of each other, each shape pulsing a
 * little after the one before it. The styles of app.spinner.SpinnerFactory differ in count and
 * layout.
 */
public abstract class Sprite extends Drawable implements Animatable {
    protected static final int ROW = 0, RING = 1, GRID = 2, CENTER = 3;
    private final int count;
    private final int layout;
    private final boolean squares;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float progress;

    protected Sprite(int count, int layout, boolean squares) {
        this.count = count;
        this.layout = layout;
        this.squares = squares;
        paint.setColor(0xFF1976D2);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        int side = (int) Math.ceil(Math.sqrt(count));
        for (int i = 0; i < count; i++) {
            // each shape runs the same 0..1..0 pulse, shifted by its place
            float phase = (progress + (float) i / count) % 1f;
            // For count 4 at progress 0, shape 1 has phase 0.25 and scale 0.4 + 0.6 × 0.5 = 0.7,
            // so it gets 0.7 of its radius and alpha 178.
            float scale = 0.4f + 0.6f * (1f - Math.abs(2f * phase - 1f));
            float r, x, y;
            switch (layout) {
                case ROW:
                    r = size / (2f * count);
                    x = b.left + r * (2 * i + 1);
                    y = b.exactCenterY();
                    break;
                case RING:
                    r = size / 10f;
                    double angle = 2 * Math.PI * i / count;
                    x = b.exactCenterX() + (float) Math.sin(angle) * (size / 2f - r);
                    y = b.exactCenterY() - (float) Math.cos(angle) * (size / 2f - r);
                    break;
                case GRID:
                    r = size / (2f * side);
                    x = b.left + r * (2 * (i % side) + 1);
                    y = b.top + r * (2 * (i / side) + 1);
                    break;
                default:
                    r = size / 2f;
                    x = b.exactCenterX();
                    y = b.exactCenterY();
            }
            paint.setAlpha((int) (255 * scale));
            if (squares) {
                canvas.drawRect(x - r * scale, y - r * scale, x + r * scale, y + r * scale, paint);
            } else {
                canvas.drawCircle(x, y, r * scale, paint);
            }
        }
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        animator.end();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
