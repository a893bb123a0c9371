/*
 * Each subscriber triggers a new Flowable.create from the held source and strategy, so source runs
 * once per subscription.
 */
package app.rx;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import org.reactivestreams.Subscriber;

/**
 * Stores source and onDispose. Subscription is delegated to Flowable.create.
 */
public final class CreateObservable<T> extends Flowable<T> {

    final FlowableOnSubscribe<T> source;

    /**
     * This BackpressureStrategy is passed to Flowable.create and decides what happens to emissions
     * beyond what downstream has requested.
     */
    final BackpressureStrategy onDispose;

    public CreateObservable(FlowableOnSubscribe<T> source, BackpressureStrategy onDispose) {
        this.source = source;
        this.onDispose = onDispose;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        Flowable.create(source, onDispose).subscribe(s);
    }

}
