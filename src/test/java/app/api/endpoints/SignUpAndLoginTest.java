/*
 * Runs the client's session against ClinicServer through the ApiService a StoreProvider gives. One
 * test logs in, lets a day pass so the access token expires, and checks that a profile update and
 * read still go through with a new token saved. The other saves a refresh token the server doesn't
 * know and checks that the next request fails with a ConfigException.
 */
package app.api.endpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.prefs.AppPreferences;

import clinic.ClinicServer;

import com.google.gson.Gson;
import com.sylerix.medihome.data.model.response.Account;
import com.sylerix.medihome.data.model.response.Login;
import com.sylerix.medihome.ui.Screens;

import errors.ConfigException;


import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.StoreProvider;

/**
 * The session against the stand-in clinic API, through the ApiService that presenters get
 * from their StoreProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpAndLoginTest {

    /**
     * One day in milliseconds, the clock step each test makes.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static ClinicServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ClinicServer.shared();
    }

    @Before
    public void freshInstall() throws Exception {
        Screens.freshInstall();
    }

    @After
    public void turnBackTheClock() {
        // the stand-in is shared by the tests that follow
        server.passTime(-DAY);
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestGoesThrough() {
        String phone = "0912000001";
        ApiService api = new StoreProvider().getApiHelper();
        Screens.logIn(server, phone);
        String expired = new AppPreferences().getAccessToken();
        // Moving the server's clock a day ahead leaves the saved access token expired before the
        // next request.
        server.passTime(DAY);

        api.updateProfiles("Lan", "Ha Noi", "17/05/1990", "lan@example.com", false, null).blockingGet();
        Account account = api.getUserInfo().blockingGet();

        assertNotEquals(expired, new AppPreferences().getAccessToken());
        assertEquals("Lan", account.getDisplayName());
        // The date sent as 17/05/1990 comes back from getUserInfo as 1990-05-17.
        assertEquals("1990-05-17", account.getDob());
        assertEquals(phone, new AppPreferences().getLoginPhone());
    }

    @Test
    public void aRefusedRefreshEndsTheSession() {
        String phone = "0912000002";
        ApiService api = new StoreProvider().getApiHelper();
        api.requestOtp(phone).blockingAwait();
        Login login = api.login(phone, server.otpSentTo(phone)).blockingGet();
        // The login's access token and user key are kept, but the refresh token is replaced by
        // "unknown" so refreshing after expiry is refused.
        new AppPreferences().saveLoginInfo(new Gson().fromJson(
                "{\"access_token\":\"" + login.getAccessToken() + "\",\"refresh_token\":\"unknown\",\"user_key\":\""
                        + login.getUserKey() + "\"}", Login.class));
        server.passTime(DAY);
        try {
            api.getUserInfo().blockingGet();
            fail();
        } catch (RuntimeException e) {
            // blockingGet rethrows the failure as a RuntimeException; its cause must be the
            // ConfigException of the ended session.
            assertTrue(e.getCause() instanceof ConfigException);
        }
    }
}
