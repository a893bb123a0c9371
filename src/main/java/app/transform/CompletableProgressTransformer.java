/*
 * Wraps a Completable so the view shows progress on subscribe and hides it on completion or error.
 * The three handler objects share this instance and read view and tag from it only when they fire.
 * Thread switching comes from completableSchedulers, composed before the handlers.
 */
package app.transform;

import com.sylerix.medihome.component.base.BaseContract;

import io.reactivex.Completable;
import io.reactivex.CompletableTransformer;
import io.reactivex.CompletableSource;

class CompletableProgressTransformer implements CompletableTransformer {

  BaseContract.View view;
  String tag;
  LoadingTransformers transformers;

  CompletableProgressTransformer(LoadingTransformers transformers, BaseContract.View view,
                                 String tag) {
    this.transformers = transformers;
    this.view = view;
    this.tag = tag;
  }

  @Override
  public CompletableSource apply(Completable upstream) {
    // The handlers sit after observeOn, so hides run on mainScheduler, while show runs on the
    // thread that calls subscribe.
    return upstream.compose(transformers.completableSchedulers())
        .doOnSubscribe(new CompletableShowOnSubscribe(this))
        .doOnComplete(new CompletableHideOnComplete(this))
        .doOnError(new CompletableHideOnError(this));
  }
}
