/*
 * When the tagged Single is subscribed, shows progress and, for a non-empty tag such as
 * "Uploading", calls updateProgress with it; a null view skips everything.
 */
package app.transform;

import android.text.TextUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class ProgressTaggedShowOnSubscribe implements Consumer<Disposable> {
  ProgressTaggedTransformer outer;

  ProgressTaggedShowOnSubscribe(ProgressTaggedTransformer outer) {
    this.outer = outer;
  }

  @Override
  public void accept(Disposable disposable) throws Exception {
    if(outer.view != null) {
      outer.view.showProgress();
      if(!TextUtils.isEmpty(outer.tag)) {
        outer.view.updateProgress(outer.tag);
      }
    }
  }
}
