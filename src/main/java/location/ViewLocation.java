/*
 * Adapts a View to LocationProvider using its position in the window; the bounds start at the
 * top-left corner, and the point is the view's center.
 */
package location;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ViewLocation implements LocationProvider {
    private final View view;

    @Override
    public Rect getBounds() {
        int[] location = new int[2];
        this.view.getLocationInWindow(location);
        int left = location[0];
        // Uses the measured size, while getPoint uses the laid-out size: a view at (10,20) sized
        // 100x50 gives Rect(10,20,110,70).
        return new Rect(left, location[1], this.view.getMeasuredWidth() + left, location[1] + this.view.getMeasuredHeight());
    }

    @Override
    public Point getPoint() {
        int[] location = new int[2];
        this.view.getLocationInWindow(location);
        // For the same view this gives Point(60,45); integer division rounds odd sizes down.
        return new Point(location[0] + (this.view.getWidth() / 2), location[1] + (this.view.getHeight() / 2));
    }

    public ViewLocation(View view) {
        this.view = view;
    }

    public View getView() {
        return this.view;
    }
}
