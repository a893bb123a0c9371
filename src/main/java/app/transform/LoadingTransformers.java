package app.transform;

import com.sylerix.medihome.component.base.BaseContract;

import unnamed.SchedulersHolder;

import schedulers.AndroidSchedulers;

import app.reactive.Completable;
import app.reactive.CompletableOperator;
import app.reactive.CompletableSource;
import app.reactive.Maybe;
import app.reactive.Scheduler;
import app.reactive.Single;
import app.reactive.SingleOperator;
import app.reactive.SingleSource;
import app.reactive.SingleSource2;
import app.reactive.SingleTransformer;

/**
 * Every wrapper composes the scheduler pair first, so its view hooks sit downstream of
 * observeOn(mainScheduler()).
 */
public class LoadingTransformers implements LoadingTransformerContract {
  @Override
  public <T> SingleTransformer<T, T> withLoading(BaseContract.View view, int messageId) {
    // The message is null, so only showLoading runs and updateLoading is never called.
    return singleLoadingTransformer(view, messageId, null);
  }

  @Override
  public <T> SingleOperator<T, T> withProgressSingle(BaseContract.View view) {
    // Uses loading callbacks with messageId 0, not progress callbacks, on a Maybe upstream.
    return observableLoadingTransformer(view, 0, null);
  }

  @Override
  public CompletableOperator completableWithProgressTag(BaseContract.View view, String tag) {
    return new CompletableProgressTransformer(this, view, tag);
  }

  @Override
  public <T> SingleOperator<T, T> withProgressObservable(BaseContract.View view) {
    // Progress operator for a Maybe upstream, with no tag text.
    return singleProgressTransformer(view, null);
  }

  @Override
  public CompletableOperator completableSchedulers() {
    return new CompletableOperator() {
      @Override
      public CompletableSource apply(Completable upstream) {
        // Subscribes on ioScheduler and observes on mainScheduler. The same pair is used for
        // Single and Maybe.
        return upstream.subscribeOn(ioScheduler()).observeOn(mainScheduler());
      }
    };
  }

  @Override
  public <T> SingleTransformer<T, T> singleSchedulers() {
    return new SingleTransformer<T, T>() {
      @Override
      public SingleSource2<T> apply(Single<T> upstream) {
        return upstream.subscribeOn(ioScheduler()).observeOn(mainScheduler());
      }
    };
  }

  @Override
  public CompletableOperator completableWithProgress(BaseContract.View view) {
    return completableWithProgressTag(view, null);
  }

  @Override
  public Scheduler mainScheduler() {
    return AndroidSchedulers.mainThread();
  }

  @Override
  public <T> SingleTransformer<T, T> withProgress(BaseContract.View view) {
    return withProgressTag(view, null);
  }

  @Override
  public Scheduler ioScheduler() {
    return SchedulersHolder.getNewThreadScheduler();
  }

  @Override
  public <T> SingleTransformer<T, T> withProgressTag(BaseContract.View view, String tag) {
    return new ProgressTaggedTransformer(this, view, tag);
  }

  @Override
  public <T> SingleOperator<T, T> withLoadingObservable(BaseContract.View view, int messageId) {
    return observableLoadingTransformer(view, messageId, null);
  }

  @Override
  public <T> SingleTransformer<T, T> withLoadingSingle(BaseContract.View view) {
    return singleLoadingTransformer(view, 0, null);
  }

  @Override
  public <T> SingleOperator<T, T> observableSchedulers() {
    return new SingleOperator<T, T>() {
      @Override
      public SingleSource<T> apply(Maybe<T> upstream) {
        // A Maybe upstream gets the same io-then-main pair as Single and Completable.
        return upstream.subscribeOn(ioScheduler()).observeOn(mainScheduler());
      }
    };
  }

  /**
   * A null or empty message skips updateLoading. Otherwise the message is set after showLoading.
   */
  public <T> SingleOperator<T, T> observableLoadingTransformer(BaseContract.View view, int messageId,
                                                               String message) {
    return new LoadingObservableTransformer(this, view, messageId, message);
  }

  public <T> SingleTransformer<T, T> singleLoadingTransformer(BaseContract.View view, int messageId,
                                                              String message) {
    return new LoadingTransformer(this, view, messageId, message);
  }

  /**
   * A null or empty tag skips updateProgress.
   */
  public <T> SingleOperator<T, T> singleProgressTransformer(BaseContract.View view, String tag) {
    return new ProgressTransformer(this, view, tag);
  }
}
