/*
 * Single counterpart of the Observable show handler: for example, withLoading(view, "Saving")
 * gives showLoading(0) and then updateLoading(0, "Saving"), while null or empty text skips the
 * update.
 */
package app.transform;

import android.text.TextUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class LoadingShowOnSubscribe implements Consumer<Disposable> {
  LoadingTransformer outer;

  LoadingShowOnSubscribe(LoadingTransformer outer) {this.outer = outer;}

  @Override
  public void accept(Disposable disposable) throws Exception {
    if(outer.view != null) {
      outer.view.showLoading(outer.messageId);
      if(!TextUtils.isEmpty(outer.message)) {
        outer.view.updateLoading(outer.messageId, outer.message);
      }
    }
  }
}
