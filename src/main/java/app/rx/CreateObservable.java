package app.rx;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;

/**
 * Only stores source and onDispose. No subscription logic is defined here.
 */
public final class CreateObservable<T> extends Flowable<T> {

    final FlowableOnSubscribe<T> source;

    final BackpressureStrategy onDispose;

    public CreateObservable(FlowableOnSubscribe<T> source, BackpressureStrategy onDispose) {
        this.source = source;
        this.onDispose = onDispose;
    }

}
