/*
 * Reports a target's bounding rectangle and a single reference point.
 */
package location;

import android.graphics.Point;
import android.graphics.Rect;

public interface LocationProvider {
    Rect getBounds();

    Point getPoint();
}
