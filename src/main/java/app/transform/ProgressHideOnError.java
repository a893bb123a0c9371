/*
 * Hides progress when the Observable progress stream errors, looking up the view on the shared
 * ProgressTransformer.
 */
package app.transform;

import io.reactivex.functions.Consumer;

class ProgressHideOnError implements Consumer<Throwable> {
  ProgressTransformer outer;

  ProgressHideOnError(ProgressTransformer outer) {this.outer = outer;}

  @Override
  public void accept(Throwable throwable) throws Exception {
    if(outer.view != null) {
      outer.view.hideProgress();
    }
  }
}
