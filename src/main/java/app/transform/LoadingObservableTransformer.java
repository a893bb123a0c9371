package app.transform;

import com.sylerix.medihome.component.base.BaseContract;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.ObservableSource;

class LoadingObservableTransformer implements ObservableTransformer {
  int messageId;
  String message;
  BaseContract.View view;
  LoadingTransformers transformers;

  LoadingObservableTransformer(LoadingTransformers transformers, BaseContract.View view,
                               int messageId, String message) {
    this.transformers = transformers;
    this.view = view;
    this.messageId = messageId;
    this.message = message;
  }

  /**
   * A Observable can end with a value, an empty completion or an error, so all three hide loading. A
   * value followed by completion calls hideLoading twice with one messageId.
   */
  @Override
  public ObservableSource apply(Observable upstream) {
    return upstream.compose(transformers.observableSchedulers())
        .doOnSubscribe(new LoadingObservableShowOnSubscribe(this))
        .doOnNext(new LoadingObservableHideOnNext(this))
        .doOnComplete(new LoadingObservableHideOnComplete(this))
        .doOnError(new LoadingObservableHideOnError(this));
  }
}
