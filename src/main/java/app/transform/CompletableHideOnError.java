/*
 * Hides progress when the Completable fails; if the transformer's view is null, nothing happens.
 */
package app.transform;

import io.reactivex.functions.Consumer;

class CompletableHideOnError implements Consumer<Throwable> {
  CompletableProgressTransformer outer;

  CompletableHideOnError(CompletableProgressTransformer outer) {this.outer = outer;}

  @Override
  public void accept(Throwable throwable) throws Exception {
    if(outer.view != null) {
      outer.view.hideProgress();
    }
  }
}
