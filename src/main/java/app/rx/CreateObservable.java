package app.rx;

import app.reactive.a_2;
import app.reactive.i_2;
import app.reactive.k_2;

/**
 * Only stores source and onDispose. No subscription logic is defined here.
 */
public final class CreateObservable<T> extends i_2<T> {

    final k_2<T> source;

    final a_2 onDispose;

    public CreateObservable(k_2<T> source, a_2 onDispose) {
        this.source = source;
        this.onDispose = onDispose;
    }

}
