package app.transform;

import com.sylerix.medihome.component.base.BaseContract;

import app.reactive.CompletableOperator;
import app.reactive.Scheduler;
import app.reactive.SingleOperator;
import app.reactive.SingleTransformer;

/**
 * Wraps reactive chains with thread switching and, optionally, progress or loading callbacks on a
 * view.
 */
public interface LoadingTransformerContract {
  CompletableOperator completableWithProgressTag(BaseContract.View view, String tag);
  CompletableOperator completableWithProgress(BaseContract.View view);
  CompletableOperator completableSchedulers();
  <T> SingleOperator<T, T> withProgressObservable(BaseContract.View view);
  <T> SingleOperator<T, T> withLoadingObservable(BaseContract.View view, int messageId);
  <T> SingleOperator<T, T> observableSchedulers();
  <T> SingleTransformer<T, T> withProgressTag(BaseContract.View view, String tag);
  <T> SingleTransformer<T, T> withProgress(BaseContract.View view);
  <T> SingleTransformer<T, T> withLoadingSingle(BaseContract.View view);
  <T> SingleTransformer<T, T> singleSchedulers();
  <T> SingleOperator<T, T> withProgressSingle(BaseContract.View view);
  <T> SingleTransformer<T, T> withLoading(BaseContract.View view, int messageId);
  /**
   * Thread on which the view hooks are observed.
   */
  Scheduler mainScheduler();
  /**
   * Thread on which upstream work is subscribed.
   */
  Scheduler ioScheduler();
}
