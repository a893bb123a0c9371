/*
 * Hides loading for the transformer's messageId on a Single's success; as a raw Consumer it takes
 * any value type.
 */
package app.transform;

import io.reactivex.functions.Consumer;

class LoadingHideOnNext implements Consumer {
  LoadingTransformer outer;

  LoadingHideOnNext(LoadingTransformer outer) {this.outer = outer;}

  @Override
  public void accept(Object o) throws Exception {
    if(outer.view != null) {
      outer.view.hideLoading(outer.messageId);
    }
  }
}
