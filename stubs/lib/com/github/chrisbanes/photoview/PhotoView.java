// Stand-in for the photo view library (com.github.chrisbanes.photoview), which no registry serves: an ImageView that
// zooms with two fingers (1x to 3x, around the fingers) and pans while zoomed. See README, "Stand-ins".
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * This stub handles only pinch and drag. The library's PhotoView also zooms on double tap and
 * keeps the panned image within its edges; this stub does neither.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;

    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX, lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                zoom.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                if (scale == 1f) zoom.reset();
                applyZoom();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f && !scaleDetector.isInProgress()) {
            zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
            applyZoom();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private void applyZoom() {
        setScaleType(ScaleType.MATRIX);
        Matrix fit = new Matrix();
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            float s = Math.min((float) getWidth() / getDrawable().getIntrinsicWidth(),
                    (float) getHeight() / getDrawable().getIntrinsicHeight());
            fit.setScale(s, s);
            fit.postTranslate((getWidth() - s * getDrawable().getIntrinsicWidth()) / 2f,
                    (getHeight() - s * getDrawable().getIntrinsicHeight()) / 2f);
        }
        fit.postConcat(zoom);
        setImageMatrix(fit);
    }
}
