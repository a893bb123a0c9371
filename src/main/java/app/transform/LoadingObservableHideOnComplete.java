/*
 * Hides loading for the Observable transformer's messageId on completion, including an empty
 * stream that emitted no value.
 */
package app.transform;

import io.reactivex.functions.Action;

class LoadingObservableHideOnComplete implements Action {
  LoadingObservableTransformer outer;

  LoadingObservableHideOnComplete(LoadingObservableTransformer outer) {
    this.outer = outer;
  }

  @Override
  public void run() throws Exception {
    if(outer.view != null) {
      outer.view.hideLoading(outer.messageId);
    }
  }
}
