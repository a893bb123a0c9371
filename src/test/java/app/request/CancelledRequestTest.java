/*
 * Disposes a news-list request while the shared clinic server holds back its answer, then lets the
 * answer go and checks that no error escapes to RxJava's global handler. The test waits on taken
 * before disposing and counts release down only after the dispose, so the request is still in
 * flight when it is cut off.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.endpoints.ApiServiceImpl;
import clinic.ClinicServer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** A request whose screen has gone while it runs: its failure reaches nobody, so the app goes on. */
@RunWith(RobolectricTestRunner.class)
public class CancelledRequestTest {

    @After
    public void tearDown() {
        // Removes the recording error handler so later tests get RxJava's default behaviour again.
        RxJavaPlugins.reset();
    }

    @Test
    public void aRequestDisposedWhileTheServerHoldsItsAnswerReportsNothing() throws Exception {
        ClinicServer server = ClinicServer.shared();
        List<Throwable> undelivered = Collections.synchronizedList(new ArrayList<>());
        // Errors that no subscriber is left to receive go to this list instead of being rethrown.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        CountDownLatch taken = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        server.holdAnswers(taken, release);
        // The io thread of the request, interrupted when it is disposed as the io scheduler's are
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            // The true flag makes dispose interrupt the executor's thread while it waits on the
            // server.
            Disposable request = new ApiServiceImpl().getNewsList().subscribeOn(Schedulers.from(io, true)).subscribe(news -> { }, error -> { });
            assertTrue(taken.await(10, TimeUnit.SECONDS));
            request.dispose();
            release.countDown();
            io.shutdown();
            // Waiting for the thread to end gives any late failure time to reach the handler
            // before the list is checked.
            assertTrue(io.awaitTermination(10, TimeUnit.SECONDS));
        } finally {
            // Clearing the hold even when an assertion fails keeps the shared server answering for
            // other tests.
            server.holdAnswers(null, null);
        }
        assertEquals(Collections.emptyList(), undelivered);
    }
}
