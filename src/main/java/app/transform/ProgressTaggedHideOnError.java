/*
 * Hides progress when the tagged Single fails; unlike the success handler, it leaves the loading
 * state untouched.
 */
package app.transform;

import io.reactivex.functions.Consumer;

class ProgressTaggedHideOnError implements Consumer<Throwable> {
  ProgressTaggedTransformer outer;

  ProgressTaggedHideOnError(ProgressTaggedTransformer outer) {this.outer = outer;}

  @Override
  public void accept(Throwable throwable) throws Exception {
    if(outer.view != null) {
      outer.view.hideProgress();
    }
  }
}
