/*
 * Wraps a Flowable so that each subscriber gets source.flatMapMaybe with the stored mapper, error
 * mode and concurrency limit. Each item maps to a MaybeSource whose success value is emitted; an
 * empty completion emits nothing.
 */
package app.rx;

import io.reactivex.functions.Function;

import io.reactivex.Flowable;
import io.reactivex.MaybeSource;
import org.reactivestreams.Subscriber;

public final class FlatMapObservable<T, R> extends SourceObservable<T, R> {

    final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

    final boolean delayErrors;

    /**
     * Must be positive, because flatMapMaybe checks it on every subscription; it caps how many
     * MaybeSources run at once.
     */
    final int maxConcurrency;

    public FlatMapObservable(Flowable<T> source, Function<? super T, ? extends MaybeSource<? extends R>> mapper, boolean delayErrors, int maxConcurrency) {
        super(source);
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
    }

    @Override
    protected void subscribeActual(Subscriber<? super R> s) {
        source.flatMapMaybe(mapper, delayErrors, maxConcurrency).subscribe(s);
    }

}
