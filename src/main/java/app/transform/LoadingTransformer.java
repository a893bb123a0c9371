/*
 * Wraps a Single so that the view's loading indicator, keyed by messageId, shows on subscribe and
 * hides on success or error. Its three handlers read view, messageId and message from this
 * instance when they fire, and thread switching comes from singleSchedulers.
 */
package app.transform;

import com.sylerix.medihome.component.base.BaseContract;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

class LoadingTransformer implements SingleTransformer {
  int messageId;
  String message;
  BaseContract.View view;
  LoadingTransformers transformers;

  LoadingTransformer(LoadingTransformers transformers, BaseContract.View view, int messageId,
                     String message) {
    this.transformers = transformers;
    this.view = view;
    this.messageId = messageId;
    this.message = message;
  }

  @Override
  public SingleSource apply(Single upstream) {
    return upstream.compose(transformers.singleSchedulers())
        .doOnSubscribe(new LoadingShowOnSubscribe(this))
        .doOnSuccess(new LoadingHideOnNext(this))
        .doOnError(new LoadingHideOnError(this));
  }
}
