package app.transform;

import com.sylerix.medihome.component.base.BaseContract;

import app.reactive.Completable;
import app.reactive.CompletableOperator;
import app.reactive.CompletableSource;

class CompletableProgressTransformer implements CompletableOperator {

  BaseContract.View view;
  String tag;
  LoadingTransformers transformers;

  CompletableProgressTransformer(LoadingTransformers transformers, BaseContract.View view,
                                 String tag) {
    this.transformers = transformers;
    this.view = view;
    this.tag = tag;
  }

  /**
   * A Completable carries no value, so completion and error are the only hide points. Disposal
   * before either leaves progress shown.
   */
  @Override
  public CompletableSource apply(Completable upstream) {
    return upstream.compose(transformers.completableSchedulers())
        .doOnSubscribe(new CompletableShowOnSubscribe(this))
        .doOnComplete(new CompletableHideOnComplete(this))
        .doOnError(new CompletableHideOnError(this));
  }
}
