/*
 * Draws a single bitmap at the canvas origin through its own Paint. It reports the bitmap's size
 * as both intrinsic and minimum dimensions. The size is captured once in the constructor, as 0 by
 * 0 for a null bitmap. Alpha and color-filter changes go to the shared Paint, so they affect every
 * later draw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Bitmap drawable with paint for custom rendering.
 */
public class PaintedBitmapDrawable extends Drawable {
    /**
     * Fixed at construction; assigning a new bitmap afterwards does not refresh them.
     */
    protected int width;
    protected int height;
    protected Paint paint;
    protected Bitmap bitmap;

    public PaintedBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        int h = 0;
        int w = 0;
        if (this.bitmap != null) {
            w = this.bitmap.getWidth();
            h = this.bitmap.getHeight();
        }
        this.width = w;
        this.height = h;

        this.paint = new Paint();
        // Dithering and bitmap filtering smooth the image when the canvas scales it.
        this.paint.setDither(true);
        this.paint.setFilterBitmap(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // A recycled bitmap is skipped because drawing it would throw.
        if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.paint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return this.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public int getMinimumHeight() {
        return this.height;
    }

    @Override
    public int getMinimumWidth() {
        return this.width;
    }

    @Override
    public int getOpacity() {
        // Reported as TRANSLUCENT whether or not the bitmap actually has alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }
}
