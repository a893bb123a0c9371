/*
 * Wraps a Single with progress display: it shows on subscribe with an optional tag, hides both
 * progress and loading id 0 on success, and hides only progress on error. The handlers read this
 * instance's fields when they fire.
 */
package app.transform;

import com.sylerix.medihome.component.base.BaseContract;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

class ProgressTaggedTransformer implements SingleTransformer {

  BaseContract.View view;
  String tag;
  LoadingTransformers transformers;

  ProgressTaggedTransformer(LoadingTransformers transformers, BaseContract.View view, String tag) {
    this.transformers = transformers;
    this.view = view;
    this.tag = tag;
  }

  @Override
  public SingleSource apply(Single upstream) {
    return upstream.compose(transformers.singleSchedulers())
        .doOnSubscribe(new ProgressTaggedShowOnSubscribe(this))
        .doOnSuccess(new ProgressTaggedHideOnNext(this))
        .doOnError(new ProgressTaggedHideOnError(this));
  }
}
