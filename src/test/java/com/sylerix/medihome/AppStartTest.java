package com.sylerix.medihome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sylerix.medihome.ui.ResultOpenAppointmentActivity;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.home.MainActivity;
import com.sylerix.medihome.ui.intro.IntroActivity;

import app.prefs.AppPreferences;

/**
 * The start: from the launcher, a first launch goes through the language picker and the intro to
 * the main screen; a later launch goes straight to the main screen. The return from a payment
 * opens the main screen on the tab it names.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void freshInstall() throws Exception {
        Screens.freshInstall();
    }

    @Test
    public void firstLaunchPicksTheLanguageAndPagesTheIntroThenLaterLaunchesOpenTheMainScreen() {
        AppHost host = new AppHost();
        StartApp.firstLaunch(host);
        List<String> tabs = Arrays.asList("Home", "Appointments", "Q&A", "Notifications", "Account");
        List<String> texts = host.texts();
        // the Home tab shows above the tabs' bar
        assertEquals(tabs, texts.subList(texts.size() - 5, texts.size()));
        assertFalse(AppPreferences.getInstance().isFirstLaunch());
        // a second on Home with no tip over it: the Q&A tab's tip shows when that tab is opened, inside the screen
        String tip = host.string(R.string.title_notification) + "\n" + host.string(R.string.content_notification);
        for (int i = 0; i < 20; i++) {
            assertFalse(host.shows(tip));
        }
        assertNull(Screens.find(host.top().getWindow().getDecorView(), tip));
        host.tap("Q&A");
        host.waitForText(tip);
        View text = Screens.find(host.top().getWindow().getDecorView(), tip);
        int[] place = new int[2];
        text.getLocationInWindow(place);
        assertTrue(place[0] >= 0 && place[0] + text.getWidth() <= host.top().getWindow().getDecorView().getWidth());

        host.close();
        host.started().clear();
        StartApp.laterLaunch(host);
        assertFalse(host.started().contains(IntroActivity.class));
        assertEquals(MainActivity.class, host.started().get(host.started().size() - 1));
        texts = host.texts();
        assertEquals(tabs, texts.subList(texts.size() - 5, texts.size()));
    }

    @Test
    public void returnFromAnAppointmentPaymentOpensTheMainScreenOnTheAppointmentsTab() {
        ResultOpenAppointmentActivity trampoline = Robolectric.buildActivity(ResultOpenAppointmentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trampoline.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(trampoline).getNextStartedActivity()).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        assertEquals(R.id.tab_record, tabs.getSelectedItemId());
        assertEquals(MainActivity.TAB_RECORD, pager.getCurrentItem());
    }
}
