/*
 * Contract for supplying a Paint and a Path that resize rebuilds for a size.
 */
package drawing;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PathDelegate {
    boolean isEnabled();

    Paint getPaint();

    void resize(int width, int height);

    @NonNull Path getPath(int width, int height);

    @Nullable Path getCachedPath();
}
