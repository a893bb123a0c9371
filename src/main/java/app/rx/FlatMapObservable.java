package app.rx;

import functional.d_2;

import app.reactive.i_2;
import app.reactive.n_2;

/**
 * Stores the mapper, the error-delay flag and the concurrency limit. maxConcurrency is not checked
 * here.
 */
public final class FlatMapObservable<T, R> extends SourceObservable<T, R> {

    final d_2<? super T, ? extends n_2<? extends R>> mapper;

    final boolean delayErrors;

    final int maxConcurrency;

    public FlatMapObservable(i_2<T> source, d_2<? super T, ? extends n_2<? extends R>> mapper, boolean delayErrors, int maxConcurrency) {
        super(source);
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
    }

}
