/*
 * Declares the factories for RxJava operators that move work onto background and main schedulers
 * and show a view's progress or loading state, with variants for Completable, Observable, Single
 * and Maybe. LoadingTransformers implements it.
 */
package app.transform;

import com.sylerix.medihome.component.base.BaseContract;

import io.reactivex.CompletableTransformer;
import io.reactivex.MaybeTransformer;
import io.reactivex.Scheduler;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;

public interface LoadingTransformerContract {
  /**
   * In LoadingTransformers, the tag reaches updateProgress only when it is non-empty;
   * completableWithProgress passes null.
   */
  CompletableTransformer completableWithProgressTag(BaseContract.View view, String tag);
  CompletableTransformer completableWithProgress(BaseContract.View view);
  /**
   * The scheduler-only operators make no view calls; the view-aware operators compose them first.
   */
  CompletableTransformer completableSchedulers();
  <T> ObservableTransformer<T, T> withProgressObservable(BaseContract.View view);
  <T> ObservableTransformer<T, T> withLoadingObservable(BaseContract.View view, int messageId);
  <T> ObservableTransformer<T, T> observableSchedulers();
  <T> SingleTransformer<T, T> withProgressTag(BaseContract.View view, String tag);
  <T> SingleTransformer<T, T> withProgress(BaseContract.View view);
  <T> SingleTransformer<T, T> withLoadingSingle(BaseContract.View view);
  <T> SingleTransformer<T, T> singleSchedulers();
  <T> ObservableTransformer<T, T> withProgressSingle(BaseContract.View view);
  <T> SingleTransformer<T, T> withLoading(BaseContract.View view, int messageId);
  <T> SingleTransformer<T, T> withLoading(BaseContract.View view, String message);
  <T> MaybeTransformer<T, T> applyMaybeSchedulers(BaseContract.View view);
  <T> MaybeTransformer<T, T> maybeWithLoading(BaseContract.View view, int messageId);
  /**
   * These two schedulers are the ones every *Schedulers operator in LoadingTransformers uses,
   * fetched each time an operator is applied.
   */
  Scheduler mainScheduler();
  Scheduler ioScheduler();
}
