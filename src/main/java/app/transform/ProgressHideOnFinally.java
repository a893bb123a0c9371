/*
 * Hides progress on normal completion of the Observable progress stream, including an empty
 * stream.
 */
package app.transform;

import io.reactivex.functions.Action;

class ProgressHideOnFinally implements Action {
  ProgressTransformer outer;

  ProgressHideOnFinally(ProgressTransformer outer) {this.outer = outer;}

  @Override
  public void run() throws Exception {
    if(outer.view != null) {
      outer.view.hideProgress();
    }
  }
}
