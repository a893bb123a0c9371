/*
 * Robolectric tests of the clinic finder against the shared ClinicServer, which is started once
 * for the class, with a fresh install before each test and the AppHost closed after it. Some tests
 * drive the app through AppHost by visible text; others start SiteActivity directly and use
 * openSiteList and pickProvince, which wait until the list or the province sheet has loaded before
 * they tap. The cases cover the province list and its empty state, clearing a search, the map's
 * distance ranges measured from a simulated position, a site's panel and its packages action,
 * returning the default site to a calling screen, and a site's contact details. The class sets a
 * 400 by 3000 dp screen; two tests set a 360 by 640 dp screen instead.
 */
package com.sylerix.medihome.ui.site;

import static com.sylerix.medihome.ui.Screens.content;
import static com.sylerix.medihome.ui.Screens.find;
import static com.sylerix.medihome.ui.Screens.root;
import static com.sylerix.medihome.ui.Screens.row;
import static com.sylerix.medihome.ui.Screens.shown;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.texts;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.component.bottomsheet.state.StateBottomSheet;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.ui.home.home.info.SiteInfoActivity;
import com.sylerix.medihome.ui.service.SpecialServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import clinic.ClinicServer;

/**
 * Find a clinic: the site list of SiteActivity by province, the map of the sites near the user in
 * its three ranges with a site's panel, and a site's info.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class FindClinicTest {

    /**
     * Runs once before any test, so every test's screens load from the same server.
     */
    @BeforeClass
    public static void startClinic() throws Exception {
        ClinicServer.shared();
    }

    /**
     * A new host for each test instance; close runs after each test even when it fails.
     */
    private final AppHost host = new AppHost();

    @Before
    public void freshInstall() throws Exception {
        Screens.freshInstall();
    }

    @After
    public void close() {
        host.close();
    }

    /**
     * The false flag opens the list for browsing; the true flag makes the screen hand a site back
     * and finish. The wait on a known site's name ensures the list has loaded from the server
     * before any tap.
     */
    private static SiteActivity openSiteList() {
        SiteActivity activity = start(SiteActivity.class, SiteActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        waitFor(() -> find(content(activity), "Phòng khám MediHome Quận 1") != null);
        return activity;
    }

    /**
     * Opens the province sheet from the toolbar action, waits until the named province has loaded
     * into it, then taps its row; waiting for the reloaded site list is left to the caller.
     */
    private static void pickProvince(SiteActivity activity, String name) {
        content(activity).findViewById(R.id.action_button_0079).performClick();
        View sheet = shown(activity, StateBottomSheet.class).requireView();
        waitFor(() -> find(sheet, name) != null);
        row(sheet, name).performClick();
    }

    /** On the start's screen the chosen province's name shows over its sites. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void listsTheSitesOfAProvince() {
        Screens.online();
        host.open(SiteActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        host.waitForText("Phòng khám MediHome Hoàn Kiếm");
        SiteActivity activity = host.waitFor(SiteActivity.class);

        pickProvince(activity, "Hà Nội");
        RecyclerView sites = content(activity).findViewById(R.id.recycler_view);
        // The list reloads asynchronously after the province changes, so the test waits until the
        // adapter settles at three items before reading the texts.
        waitFor(() -> sites.getAdapter().getItemCount() == 3);
        host.waitForText("Hà Nội");
        assertTrue(host.texts().containsAll(Arrays.asList("Phòng khám MediHome Hoàn Kiếm", "Phòng khám MediHome Ba Đình")));
        // a site reads its name, then its address
        Screens.readsTopDown(content(activity), "Phòng khám MediHome Hoàn Kiếm", "12 Tràng Tiền, Hoàn Kiếm, Hà Nội");
    }

    /** The sites are searched by name, and the clear control's shown word empties the search: all sites list again. */
    @Test
    public void aSearchIsClearedByTheClearControlsWord() {
        Screens.online();
        host.open(SiteActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        // searchAndClear types the term into the field found by its hint, then uses the clear
        // control's word and expects the given site to be listed again.
        Screens.searchAndClear(host, host.string(R.string.hint_search_site), "Tây Hồ", "Phòng khám MediHome Hoàn Kiếm");
    }

    @Test
    public void aProvinceWithoutSitesShowsTheEmptyState() {
        SiteActivity activity = openSiteList();

        pickProvince(activity, "Lào Cai");
        // The empty-state text is read from resources, so the check holds in any language.
        String empty = activity.getString(R.string.no_data);
        // the list drops the rows it showed (a frame may come after the empty state)
        waitFor(() -> find(content(activity), empty) != null && find(content(activity), "Phòng khám MediHome Hoàn Kiếm") == null);
    }

    @Test
    public void aScreenThatAsksForASiteGetsTheDefaultSiteBack() {
        // With the true flag the screen finishes without any input; its result must be RESULT_OK
        // with a Site under KEY_SITE whose code is 1015.
        SiteActivity activity = start(SiteActivity.class, SiteActivity.createIntent(RuntimeEnvironment.getApplication(), true));
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("1015", ((Site) shadowOf(activity).getResultIntent().getSerializableExtra("KEY_SITE")).getCode());
    }

    /** On the start's screen a site's panel shows under the map, with its buttons. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theMapShowsTheSitesWithinTheChosenRange() {
        // Both location permissions are granted before the screen opens, so it can read the
        // position without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Screens.online();
        host.open(SiteActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        SiteActivity activity = host.waitFor(SiteActivity.class);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Location and the GPS provider are enabled before a fix at fixed coordinates is
        // simulated; the map's ranges are measured from that point.
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.0285);
        here.setLongitude(105.8542);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);

        Screens.touch(Screens.word(content(activity), host.string(R.string.action_show_map)));
        // the map (with its range buttons) shows the sites within 1 km at first
        waitFor(() -> find(content(activity), "10 km") != null && find(content(activity), "Phòng khám MediHome Hoàn Kiếm") != null);
        // A site beyond the first range stays off the map until a wider range is picked.
        assertNull(find(content(activity), "Phòng khám MediHome Ba Đình"));

        // Widening to 10 km brings in more sites, while the Quận 1 site stays out even at this
        // range.
        find(content(activity), "10 km").performClick();
        waitFor(() -> find(content(activity), "Phòng khám MediHome Tây Hồ") != null);
        assertTrue(find(content(activity), "Phòng khám MediHome Ba Đình") != null);
        assertNull(find(content(activity), "Phòng khám MediHome Quận 1"));

        // Tapping a site's marker text opens its panel, which shows the address and the action
        // buttons.
        find(content(activity), "Phòng khám MediHome Ba Đình").performClick();
        assertTrue(texts(content(activity)).contains("25 Phan Đình Phùng, Ba Đình, Hà Nội"));
        host.waitForText(host.string(R.string.button_directions));
        // the panel reads the site's address, then its actions
        Screens.readsTopDown(content(activity), "25 Phan Đình Phùng, Ba Đình, Hà Nội", host.string(R.string.datLich),
                host.string(R.string.label_packages), host.string(R.string.button_directions));
        // The packages action passes the tapped site on: the intent of the started screen carries
        // the Site with code 1016.
        host.tap(host.string(R.string.label_packages));
        Intent packages = host.waitFor(SpecialServiceActivity.class).getIntent();
        assertEquals("1016", ((Site) packages.getSerializableExtra("KEY_SITE")).getCode());
    }

    @Test
    public void opensASiteOfTheListWithItsContacts() {
        SiteActivity activity = openSiteList();

        row(content(activity), "Phòng khám MediHome Tây Hồ").performClick();
        // The phone number is joined from two parts; waiting for it ensures the contacts have
        // loaded before name, address and email are checked.
        waitFor(() -> find(content(activity), "02431017" + "00") != null);
        assertTrue(texts(content(activity)).containsAll(Arrays.asList("Phòng khám MediHome Tây Hồ",
                "8 Lạc Long Quân, Tây Hồ, Hà Nội", "cs1017@medihome.test")));
    }

    @Test
    public void showsTheInfoOfTheDefaultSite() {
        // Started without a site argument, the info screen shows the default site; the wait covers
        // loading it from the server.
        SiteInfoActivity activity = start(SiteInfoActivity.class, SiteInfoActivity.newIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> find(root(activity), "Phòng khám MediHome Hoàn Kiếm") != null);
        assertTrue(texts(root(activity)).containsAll(Arrays.asList(
                "12 Tràng Tiền, Hoàn Kiếm, Hà Nội", "0243101500", "cs1015@medihome.test")));
    }
}
