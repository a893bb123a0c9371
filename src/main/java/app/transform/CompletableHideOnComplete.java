/*
 * Hides the progress indicator when a Completable completes, reading the view from the shared
 * CompletableProgressTransformer when it fires.
 */
package app.transform;

import io.reactivex.functions.Action;

class CompletableHideOnComplete implements Action {
  CompletableProgressTransformer outer;

  CompletableHideOnComplete(CompletableProgressTransformer outer) {this.outer = outer;}

  @Override
  public void run() throws Exception {
    if(outer.view != null) {
      outer.view.hideProgress();
    }
  }
}
