/*
 * Hides progress on every item the Observable progress stream emits, so a stream of several items
 * calls hideProgress repeatedly.
 */
package app.transform;

import io.reactivex.functions.Consumer;

class ProgressHideOnNext implements Consumer {
  ProgressTransformer outer;

  ProgressHideOnNext(ProgressTransformer outer) {this.outer = outer;}

  @Override
  public void accept(Object o) throws Exception {
    if(outer.view != null) {
      outer.view.hideProgress();
    }
  }
}
