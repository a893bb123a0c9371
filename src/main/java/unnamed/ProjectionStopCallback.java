/*
 * MediaProjection stop callback that only defers to superclass behavior.
 */
package unnamed;

import android.media.projection.MediaProjection;

public final class ProjectionStopCallback extends MediaProjection.Callback {
    @Override
    public final void onStop() {
        super.onStop();
    }
}
