/*
 * Holds one Paint and one reusable Path built on demand by a pluggable PathSource. resize clears
 * the path and refills it from the source for the given size, while getPath and getCachedPath only
 * return the stored path, so it reflects a size only after resize. With no source set, the path
 * stays empty and isEnabled reports false.
 */
package drawing;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.Nullable;

public class BasePathDelegate implements PathDelegate {
    /**
     * The same Path object is kept for the delegate's life and refilled in place, so callers
     * holding it see later resizes.
     */
    protected final Path path = new Path();
    private final Paint paint;
    private PathSource source;

    public BasePathDelegate() {
        Paint paint = new Paint(1);
        this.paint = paint;
        this.source = null;
        paint.setColor(-16777216);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.0f);
    }

    public boolean isEnabled() {
        PathSource pathSource = this.source;
        return pathSource != null && pathSource.isEnabled();
    }

    public Paint getPaint() {
        return this.paint;
    }

    public void resize(int width, int height) {
        // Reset first, so a missing source or a null result leaves an empty path instead of the
        // previous one.
        this.path.reset();
        Path created = pathFromSource(width, height);
        if (created != null) {
            this.path.set(created);
        }
    }

    /**
     * The width and height are ignored here; the size comes from the last resize call.
     */
    public Path getPath(int width, int height) {
        return this.path;
    }

    public @Nullable Path getCachedPath() {
        return this.path;
    }

    protected final @Nullable Path pathFromSource(int width, int height) {
        PathSource pathSource = this.source;
        if (pathSource != null) {
            return pathSource.createPath(width, height);
        }
        return null;
    }

    public void setSource(PathSource source) {
        this.source = source;
    }

    public interface PathSource {
        boolean isEnabled();

        Path createPath(int width, int height);
    }
}
