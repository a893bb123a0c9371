package app.transform;

import io.reactivex.functions.Consumer;

class ProgressTaggedHideOnNext implements Consumer {
  ProgressTaggedTransformer outer;

  ProgressTaggedHideOnNext(ProgressTaggedTransformer outer) {this.outer = outer;}

  /**
   * Attached with doOnSuccess, so it runs at most once.
   */
  @Override
  public void accept(Object o) throws Exception {
    if(outer.view != null) {
      outer.view.hideProgress();
    }
  }
}
