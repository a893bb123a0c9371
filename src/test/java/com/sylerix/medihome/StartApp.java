package com.sylerix.medihome;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.sylerix.medihome.ui.home.MainActivity;

import clinic.ClinicServer;
import milatro.MilatroServer;

/**
 * The start (README: mvn -B test -Pstart): runs the app in Robolectric, its host, on a fresh
 * install against the stand-in clinic API and chat and call server. It launches the manifest's
 * launcher activity, picks English and pages through the intro as a user would until the main
 * screen shows, then launches the app again, straight to the main screen. Each screen's texts are
 * printed and its picture written to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @BeforeClass
    public static void startServers() throws Exception {
        System.out.println("Clinic API stand-in on " + ClinicServer.shared().url());
        System.out.println("Chat and call server stand-in on " + MilatroServer.shared().url());
    }

    @Test
    public void start() {
        AppHost host = new AppHost(System.out, new File("target/start"));
        System.out.println("First launch");
        firstLaunch(host);
        host.close();
        System.out.println("Second launch");
        laterLaunch(host);
    }

    static void firstLaunch(AppHost host) {
        host.launch();
        host.tap(host.string(R.string.preference_language_english));
        host.tap(host.string(R.string.button_confirm));
        for (int page = 0; page < 10 && !host.shows(host.string(R.string.action_finish)); page++) {
            host.tap(host.string(R.string.action_next));
        }
        host.tap(host.string(R.string.action_finish));
        host.waitFor(MainActivity.class);
    }

    static void laterLaunch(AppHost host) {
        host.launch();
        host.waitFor(MainActivity.class);
    }
}
