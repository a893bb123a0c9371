/*
 * Checks that AppConfig reports the app as in the background, and ready for call notifications,
 * only while none of its activities is started.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppConfigTest {

    @Test
    public void theAppIsInTheBackgroundWhileNoneOfItsScreensIsStarted() {
        AppConfig.init(RuntimeEnvironment.getApplication());
        AppConfig config = AppConfig.getInstance();
        // the process-wide count starts over: earlier tests leave screens started
        ReflectionHelpers.setField(config, "startedActivities", 0);
        // With the count at zero, the app reads as backgrounded before any activity exists.
        assertTrue(config.isInBackground());

        // setup takes the activity through create, start and resume, which is enough to leave the
        // background state.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(config.isInBackground());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // one screen stopping while another is shown keeps the app in the foreground
        first.pause().stop();
        assertFalse(config.isInBackground());
        assertFalse(config.shouldShowCallNotification());
        // Stopping the last started screen returns the app to the background, and call
        // notifications follow that state.
        second.pause().stop();
        assertTrue(config.isInBackground());
        assertTrue(config.shouldShowCallNotification());
        // Starting a stopped screen again brings the app back to the foreground.
        second.start();
        assertFalse(config.isInBackground());
    }
}
