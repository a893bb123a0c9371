/*
 * Hides loading for the Observable transformer's messageId when the stream errors; a null view
 * turns the call into a no-op.
 */
package app.transform;

import io.reactivex.functions.Consumer;

class LoadingObservableHideOnError implements Consumer<Throwable> {
  LoadingObservableTransformer outer;

  LoadingObservableHideOnError(LoadingObservableTransformer outer) {this.outer = outer;}

  @Override
  public void accept(Throwable throwable) throws Exception {
    if(outer.view != null) {
      outer.view.hideLoading(outer.messageId);
    }
  }
}
