package app.transform;

import io.reactivex.functions.Consumer;

class ProgressTaggedHideOnNext implements Consumer {
  ProgressTaggedTransformer outer;

  ProgressTaggedHideOnNext(ProgressTaggedTransformer outer) {this.outer = outer;}

  /**
   * Attached with doOnSuccess, so it runs at most once, before the view gets the value. The view's
   * loading state ends too: a list gives its content back there (over an empty state it showed).
   */
  @Override
  public void accept(Object o) throws Exception {
    if(outer.view != null) {
      outer.view.hideProgress();
      outer.view.hideLoading(0);
    }
  }
}
