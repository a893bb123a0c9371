package app.rx;

import c6.b_2;

import app.reactive.i_2;

/**
 * Base for operators that wrap a single upstream source.
 */
abstract class SourceObservable<T, R> extends i_2<R> {

    protected final i_2<T> source;

    SourceObservable(i_2<T> source) {
        this.source = b_2.d(source, "source is null");
    }
}
