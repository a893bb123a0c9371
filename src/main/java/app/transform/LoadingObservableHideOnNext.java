/*
 * Hides loading on every emitted item, so a stream of three items calls hideLoading three times
 * before it completes.
 */
package app.transform;

import io.reactivex.functions.Consumer;

class LoadingObservableHideOnNext implements Consumer {
  LoadingObservableTransformer outer;

  LoadingObservableHideOnNext(LoadingObservableTransformer outer) {this.outer = outer;}

  @Override
  public void accept(Object o) throws Exception {
    if(outer.view != null) {
      outer.view.hideLoading(outer.messageId);
    }
  }
}
