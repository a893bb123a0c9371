package com.sylerix.medihome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.data.model.singleton.AppSingleton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.api.endpoints.ApiService;
import app.prefs.AppPreferences;
import app.prefs.DefaultPreferences;
import app.util.AppUtils2;

import clinic.ClinicServer;

import unnamed.StoreProvider;

/**
 * Drives screens as a person does: starts them with the app's own intents, hands each result back
 * to the screen that asked for it, and waits while requests to the stand-in run on io threads.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * A fresh install: the preference singletons, the process-wide home record and the file
     * provider's roots of an earlier test are dropped, so the app reads this test's own files.
     */
    public static void freshInstall() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[] {AppPreferences.class, DefaultPreferences.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ReflectionHelpers.setStaticField(AppSingleton.class, "mInstance", null);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** The app logged in as the user of the phone, who signed up before (with the clinic stand-in). */
    public static void logIn(ClinicServer server, String phone) {
        server.addAccount(phone, "secret-1");
        ApiService api = new StoreProvider().getApiHelper();
        api.login(phone, "secret-1").compose(api.loginWithPassword(phone, "secret-1")).blockingGet();
    }

    /** The device is online: its network has the internet capability that the screens check. */
    public static void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    /** The device is offline: its network lacks the internet capability. */
    public static void offline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
    }

    /** Starts the screen on a device that is online. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        online();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs what the main looper has due until the condition holds (10 s of real time at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Whether the app's restart (AppUtils2.restartAppDelayed, which ends the process) waits on the
     * main looper: a test waits for it, so that it is scheduled, and dropped, within that test.
     */
    public static boolean restartScheduled() {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                if (m.getCallback() != null && m.getCallback().getClass().getEnclosingClass() == AppUtils2.class) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The screen that the activity (or one of its fragments) starts for a result, once it does. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowActivity shadow = shadowOf(from);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
        return start(type, started[0].intent);
    }

    /** Waits until the screen finishes and hands its result to the screen that started it. */
    public static void finish(Activity screen, Activity to) {
        waitFor(screen::isFinishing);
        shadowOf(to).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the fragment that fills the activity's content frame. */
    public static View content(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertNotNull(fragment);
        return fragment.requireView();
    }

    /** The fragment (a sheet, a dialog or a screen) of the type that the activity shows, once it does. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null)) != null);
        return type.cast(found[0]);
    }

    /** The row of the list at the position, once the list has it, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root.isShown() && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** The shown view under root whose text (or content description) is the text, or null. */
    public static View find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if ((root instanceof TextView && text.contentEquals(((TextView) root).getText()))
                || text.contentEquals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        View found = null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), text);
        }
        return found;
    }

    /** The shown text view under root that reads the text (a word on the screen, not a description), or null. */
    public static TextView word(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.stream().filter(v -> v.isShown() && text.contentEquals(((TextView) v).getText())).findFirst().orElse(null);
    }

    /** Asserts that the words show under root one below the other, in the order given. */
    public static void readsTopDown(View root, String... words) {
        int above = Integer.MIN_VALUE;
        for (String text : words) {
            int[] at = new int[2];
            word(root, text).getLocationOnScreen(at);
            assertTrue(text, at[1] > above);
            above = at[1];
        }
    }

    /** Taps where the view shows, as a finger does: the touch goes to whatever view lies there. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown field under root whose hint is the word, or null. */
    public static EditText field(View root, String word) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof EditText && word.contentEquals(String.valueOf(((EditText) root).getHint()))) {
            return (EditText) root;
        }
        EditText found = null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = field(((ViewGroup) root).getChildAt(i), word);
        }
        return found;
    }

    /**
     * Types the query into the top screen's field with the hint until the row goes, then clears it
     * by a touch on the clear control's shown word: the row lists again, the field is empty and the
     * word hides.
     */
    public static void searchAndClear(AppHost host, String hint, String query, String row) {
        host.waitForText(row);
        EditText search = field(host.top().getWindow().getDecorView(), hint);
        search.setText(query);
        String clear = host.string(R.string.button_clear_text);
        host.waitForText(clear);
        waitFor(() -> !host.shows(row));

        touch(word(search.getRootView(), clear));
        host.waitForText(row);
        assertEquals("", search.getText().toString());
        assertFalse(host.shows(clear));
    }

    /** The row of a list under root that shows the text, or null. */
    public static View row(View root, String text) {
        View view = find(root, text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The view the activity set as its content. */
    public static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The text of the last toast the app showed (its toasts carry their own view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_message_text)).getText().toString();
    }

    /** Whether a loading spinner shows under root: a shown progress bar, or a refresh layout refreshing. */
    public static boolean spinning(View root) {
        if (!root.isShown()) {
            return false;
        }
        if (root instanceof ProgressBar || (root instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) root).isRefreshing())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (spinning(((ViewGroup) root).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Asserts that the view stands 16dp off the screen's left and right edges. */
    public static void offTheEdges(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int edge = Math.round(16 * view.getResources().getDisplayMetrics().density);
        assertEquals("left", edge, at[0]);
        assertEquals("right", view.getResources().getDisplayMetrics().widthPixels - edge, at[0] + view.getWidth());
    }
}
