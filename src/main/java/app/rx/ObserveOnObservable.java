package app.rx;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;

/**
 * Stores the scheduler, the error-delay flag and the buffer size, all unchecked.
 */
public final class ObserveOnObservable<T> extends SourceObservable<T, T> {

    final Scheduler scheduler;

    final boolean delayError;

    final int bufferSize;

    public ObserveOnObservable(Flowable<T> source, Scheduler scheduler, boolean delayError, int bufferSize) {
        super(source);
        this.scheduler = scheduler;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }
}
