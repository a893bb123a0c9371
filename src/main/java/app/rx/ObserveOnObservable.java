/*
 * Wraps a Flowable so that each subscriber receives its signals on the stored scheduler through
 * observeOn, using the stored error-delay flag and prefetch buffer size.
 */
package app.rx;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import org.reactivestreams.Subscriber;

public final class ObserveOnObservable<T> extends SourceObservable<T, T> {

    final Scheduler scheduler;

    /**
     * When false, an error can overtake items that are still buffered.
     */
    final boolean delayError;

    final int bufferSize;

    public ObserveOnObservable(Flowable<T> source, Scheduler scheduler, boolean delayError, int bufferSize) {
        super(source);
        this.scheduler = scheduler;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        source.observeOn(scheduler, delayError, bufferSize).subscribe(s);
    }
}
