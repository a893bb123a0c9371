/*
 * Hides loading for the transformer's messageId when a Single fails; a null view makes it a no-op.
 */
package app.transform;

import io.reactivex.functions.Consumer;

class LoadingHideOnError implements Consumer<Throwable> {
  LoadingTransformer outer;

  LoadingHideOnError(LoadingTransformer outer) {this.outer = outer;}

  @Override
  public void accept(Throwable throwable) throws Exception {
    if(outer.view != null) {
      outer.view.hideLoading(outer.messageId);
    }
  }
}
