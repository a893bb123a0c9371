/*
 * Wraps an Observable with progress display that shows on subscribe and hides on every item, on
 * completion and on error, so a one-item stream hides twice. Thread switching comes from
 * observableSchedulers, applied before the handlers attach.
 */
package app.transform;

import com.sylerix.medihome.component.base.BaseContract;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.ObservableSource;

class ProgressTransformer implements ObservableTransformer {
  BaseContract.View view;
  String tag;
  LoadingTransformers transformers;

  ProgressTransformer(LoadingTransformers transformers, BaseContract.View view, String tag) {
    this.transformers = transformers;
    this.view = view;
    this.tag = tag;
  }

  @Override
  public ObservableSource apply(Observable upstream) {
    return upstream.compose(transformers.observableSchedulers())
        .doOnSubscribe(new ProgressShowOnSubscribe(this))
        .doOnNext(new ProgressHideOnNext(this))
        .doOnComplete(new ProgressHideOnFinally(this))
        .doOnError(new ProgressHideOnError(this));
  }
}
