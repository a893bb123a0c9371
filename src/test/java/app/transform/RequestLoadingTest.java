/*
 * Checks that composing a Single with withLoading calls the view's showLoading as soon as the
 * Single is subscribed, and calls hideLoading after it succeeds or fails, both on the main looper.
 * A dynamic proxy implements the view and logs every call with its arguments and thread. A helper
 * drains the main looper until the observer ends.
 */
package app.transform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sylerix.medihome.component.base.BaseContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

/**
 * A request composed with withLoading shows the view's loading state when it starts and hides it
 * on the main thread when it ends, whether it succeeds or fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestLoadingTest {
    /**
     * The proxy fills this list in call order, and the tests compare it whole, so an extra or
     * repeated call also fails them.
     */
    private final List<String> calls = new ArrayList<>();
    private final BaseContract.View view = (BaseContract.View) Proxy.newProxyInstance(
            BaseContract.View.class.getClassLoader(), new Class<?>[]{BaseContract.View.class},
            (proxy, method, args) -> {
                // Each entry ends in "on main" or "off main", so the thread a call ran on is part
                // of what the tests compare.
                boolean main = Looper.myLooper() == Looper.getMainLooper();
                calls.add(method.getName() + Arrays.toString(args) + (main ? " on main" : " off main"));
                // Every view method is treated as void: null is returned whatever is called.
                return null;
            });

    @Test
    public void loadingIsShownUntilTheRecordArrives() throws InterruptedException {
        TestObserver<String> result = Single.just("record")
                .compose(new LoadingTransformers().<String>withLoading(view, 16201)).test();
        // showLoading is already logged right after subscribing, before the looper has run. So it
        // happens during subscription on the test thread, which under Robolectric is the main
        // looper's thread.
        assertEquals(Arrays.asList("showLoading[16201] on main"), calls);

        // hideLoading appears only after queued main-looper work runs, so the looper is drained
        // before the check.
        awaitOnMainThread(result);
        result.assertValue("record");
        // The number given to withLoading reaches both view calls unchanged.
        assertEquals(Arrays.asList("showLoading[16201] on main", "hideLoading[16201] on main"), calls);
    }

    @Test
    public void loadingIsHiddenWhenTheRequestFails() throws InterruptedException {
        TestObserver<String> result = Single.<String>error(new IOException("offline"))
                .compose(new LoadingTransformers().<String>withLoading(view, 16200)).test();

        awaitOnMainThread(result);
        result.assertError(IOException.class);
        assertEquals(Arrays.asList("showLoading[16200] on main", "hideLoading[16200] on main"), calls);
    }

    private static void awaitOnMainThread(TestObserver<?> result) throws InterruptedException {
        // Idles the main looper every 5 ms until the observer has ended or 5 seconds have passed.
        // It does not fail on timeout itself; the assertions after it do.
        long end = System.currentTimeMillis() + 5000;
        while (!result.isTerminated() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
