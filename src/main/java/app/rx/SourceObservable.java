/*
 * Base for the wrappers in this package: it holds the upstream Flowable and rejects a null one at
 * construction with a NullPointerException.
 */
package app.rx;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.Flowable;

abstract class SourceObservable<T, R> extends Flowable<R> {

    protected final Flowable<T> source;

    SourceObservable(Flowable<T> source) {
        this.source = ObjectHelper.requireNonNull(source, "source is null");
    }
}
