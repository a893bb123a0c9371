/*
 * Splits the 0 to 1 timeline into ranges bounded by consecutive segment values and replays the
 * base curve inside each range. Output therefore moves from one boundary to the next along a
 * scaled copy of the curve. The factories build a linear or cubic Bézier base, then set the
 * boundaries, and getInterpolation picks the first range containing the input.
 */
package app.ui.animation;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public class SegmentedInterpolator implements Interpolator {
    private TimeInterpolator baseInterpolator;
    private float[] segments;

    public SegmentedInterpolator(TimeInterpolator baseInterpolator, float... segments) {
        this.baseInterpolator = baseInterpolator;
        this.segments = segments;
    }

    public static SegmentedInterpolator linear(float... segments) {
        SegmentedInterpolator segmentedInterpolator = new SegmentedInterpolator(
                new LinearInterpolator());
        segmentedInterpolator.setSegments(segments);
        return segmentedInterpolator;
    }

    public static SegmentedInterpolator cubicBezier(float controlX1, float controlY1,
            float controlX2, float controlY2, float... segments) {
        SegmentedInterpolator segmentedInterpolator = new SegmentedInterpolator(
                PathInterpolatorCompat.create(controlX1, controlY1, controlX2, controlY2));
        segmentedInterpolator.setSegments(segments);
        return segmentedInterpolator;
    }

    public void setSegments(float... segments) {
        this.segments = segments;
    }

    /**
     * With segments {0, 0.5, 1} and a linear base, v = 0.25 gives a local fraction of 0.5 and an
     * output of 0 + 0.5 × 0.5 = 0.25. A shared boundary such as 0.5 belongs to the earlier range.
     * Fewer than two segments, or a v outside every range, uses the base curve on v directly.
     */
    @Override
    public synchronized float getInterpolation(float v) {
        if (segments.length > 1) {
            for (int i = 0; i < segments.length - 1; i++) {
                float s = segments[i];
                float e = segments[i + 1];
                float delta = e - s;
                if (v >= s && v <= e) {
                    return s + delta * baseInterpolator.getInterpolation((v - s) / delta);
                }
            }
        }
        return baseInterpolator.getInterpolation(v);
    }
}
