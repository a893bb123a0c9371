/*
 * Builds the RxJava operators that subscribe work on ioScheduler, deliver results on
 * mainScheduler, and drive a view's progress or loading indicator around each subscription.
 * Single, Observable and Completable each get a dedicated transformer class that holds the view
 * and its text. Maybe is converted to Observable, run through the Observable operator and narrowed
 * back with singleElement. Every view-aware operator first composes the matching *Schedulers
 * operator of this instance, so all thread choices pass through ioScheduler and mainScheduler.
 * This class keeps no fields, and each factory call creates a new transformer.
 */
package app.transform;

import com.sylerix.medihome.component.base.BaseContract;

import unnamed.SchedulersHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Completable;
import io.reactivex.CompletableTransformer;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.ObservableTransformer;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

public class LoadingTransformers implements LoadingTransformerContract {
  @Override
  public <T> SingleTransformer<T, T> withLoading(BaseContract.View view, int messageId) {
    // Uses the id alone; with a null message, the show handler calls only showLoading(messageId).
    return singleLoadingTransformer(view, messageId, null);
  }

  @Override
  public <T> SingleTransformer<T, T> withLoading(BaseContract.View view, String message) {
    // Text-only variant: the id is fixed at 0, so the view gets showLoading(0) and, for non-empty
    // text, updateLoading(0, message); an empty string behaves like null.
    return singleLoadingTransformer(view, 0, message);
  }

  /**
   * A Maybe runs through the Observable progress operator: a value, an empty completion or an
   * error each hide progress.
   */
  @Override
  public <T> MaybeTransformer<T, T> applyMaybeSchedulers(final BaseContract.View view) {
    return new MaybeTransformer<T, T>() {
      @Override
      public MaybeSource<T> apply(Maybe<T> upstream) {
        // singleElement holds the value until completion, so the subscriber receives it only after
        // both the onNext hide and the onComplete hide have run.
        return upstream.toObservable().compose(LoadingTransformers.this.<T>withProgressObservable(view)).singleElement();
      }
    };
  }

  @Override
  public <T> MaybeTransformer<T, T> maybeWithLoading(final BaseContract.View view, final int messageId) {
    return new MaybeTransformer<T, T>() {
      @Override
      public MaybeSource<T> apply(Maybe<T> upstream) {
        // Same conversion with loading callbacks keyed by messageId; an empty Maybe completes
        // empty after hideLoading, and an error passes through with its original throwable.
        return upstream.toObservable().compose(LoadingTransformers.this.<T>withLoadingObservable(view, messageId)).singleElement();
      }
    };
  }

  @Override
  public <T> ObservableTransformer<T, T> withProgressSingle(BaseContract.View view) {
    // Uses loading callbacks with messageId 0, not progress callbacks, on a Observable upstream.
    return observableLoadingTransformer(view, 0, null);
  }

  @Override
  public CompletableTransformer completableWithProgressTag(BaseContract.View view, String tag) {
    // The tag is read when subscribe happens; a null or empty tag skips updateProgress.
    return new CompletableProgressTransformer(this, view, tag);
  }

  @Override
  public <T> ObservableTransformer<T, T> withProgressObservable(BaseContract.View view) {
    // Progress operator for a Observable upstream, with no tag text.
    return singleProgressTransformer(view, null);
  }

  @Override
  public CompletableTransformer completableSchedulers() {
    return new CompletableTransformer() {
      @Override
      public CompletableSource apply(Completable upstream) {
        // Subscribes on ioScheduler and observes on mainScheduler. The same pair is used for
        // Single and Observable.
        return upstream.subscribeOn(ioScheduler()).observeOn(mainScheduler());
      }
    };
  }

  @Override
  public <T> SingleTransformer<T, T> singleSchedulers() {
    return new SingleTransformer<T, T>() {
      @Override
      public SingleSource<T> apply(Single<T> upstream) {
        // Both schedulers are fetched when apply runs, so a subclass that overrides ioScheduler or
        // mainScheduler changes every operator that composes this one.
        return upstream.subscribeOn(ioScheduler()).observeOn(mainScheduler());
      }
    };
  }

  @Override
  public CompletableTransformer completableWithProgress(BaseContract.View view) {
    // With a null tag, subscribing shows progress without any updateProgress call.
    return completableWithProgressTag(view, null);
  }

  @Override
  public Scheduler mainScheduler() {
    // AndroidSchedulers.mainThread posts to the Android main looper, so the hide callbacks placed
    // after observeOn run where view calls are allowed.
    return AndroidSchedulers.mainThread();
  }

  @Override
  public <T> SingleTransformer<T, T> withProgress(BaseContract.View view) {
    return withProgressTag(view, null);
  }

  @Override
  public Scheduler ioScheduler() {
    // Fetched from SchedulersHolder on every call; this is the subscribeOn side of all three
    // *Schedulers operators.
    return SchedulersHolder.getNewThreadScheduler();
  }

  @Override
  public <T> SingleTransformer<T, T> withProgressTag(BaseContract.View view, String tag) {
    // The Single progress path with a tag: success also calls hideLoading(0) on the view, which
    // the Observable progress path does not.
    return new ProgressTaggedTransformer(this, view, tag);
  }

  @Override
  public <T> ObservableTransformer<T, T> withLoadingObservable(BaseContract.View view, int messageId) {
    // Observable loading without text; hides run on each item, on completion and on error.
    return observableLoadingTransformer(view, messageId, null);
  }

  @Override
  public <T> SingleTransformer<T, T> withLoadingSingle(BaseContract.View view) {
    // Id 0 and no text, the same operator as withLoading(view, 0).
    return singleLoadingTransformer(view, 0, null);
  }

  @Override
  public <T> ObservableTransformer<T, T> observableSchedulers() {
    return new ObservableTransformer<T, T>() {
      @Override
      public ObservableSource<T> apply(Observable<T> upstream) {
        // A Observable upstream gets the same io-then-main pair as Single and Completable.
        return upstream.subscribeOn(ioScheduler()).observeOn(mainScheduler());
      }
    };
  }

  /**
   * These helpers return raw transformer classes that are converted unchecked to the generic type,
   * so T is not checked at runtime.
   */
  public <T> ObservableTransformer<T, T> observableLoadingTransformer(BaseContract.View view, int messageId,
                                                               String message) {
    return new LoadingObservableTransformer(this, view, messageId, message);
  }

  public <T> SingleTransformer<T, T> singleLoadingTransformer(BaseContract.View view, int messageId,
                                                              String message) {
    return new LoadingTransformer(this, view, messageId, message);
  }

  /**
   * Returns the Observable progress operator; withProgressObservable and, through it,
   * applyMaybeSchedulers both reach this method.
   */
  public <T> ObservableTransformer<T, T> singleProgressTransformer(BaseContract.View view, String tag) {
    return new ProgressTransformer(this, view, tag);
  }
}
