package app.rx;

import app.reactive.i_2;
import app.reactive.u_2;

/**
 * Stores the scheduler, the error-delay flag and the buffer size, all unchecked.
 */
public final class ObserveOnObservable<T> extends SourceObservable<T, T> {

    final u_2 scheduler;

    final boolean delayError;

    final int bufferSize;

    public ObserveOnObservable(i_2<T> source, u_2 scheduler, boolean delayError, int bufferSize) {
        super(source);
        this.scheduler = scheduler;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }
}
