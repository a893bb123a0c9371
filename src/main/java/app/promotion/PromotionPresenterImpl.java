/*
 * Sends the apply-promotion request through the data manager's API helper, with progress shown on
 * the view by the scheduler provider. A success passes the returned promotion to
 * showPromotionApplied. Three API status codes get their own alerts, and every other failure goes
 * to handleError. Both callbacks do nothing once the view has detached. The subscription is added
 * to the composite disposable, which ties its lifetime to the presenter.
 */
package app.promotion;

import android.text.TextUtils;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Promotion;

import org.json.JSONObject;

import network.ApiException;

import unnamed.JsonUtils;

public class PromotionPresenterImpl<V extends PromotionView> extends BasePresenter<V>
    implements PromotionPresenter<V> {

  @Override
  public void applyPromotion(boolean isGuest, String promotionCode, String siteCode) {
    io.reactivex.disposables.Disposable disposable = getDataManager()
        .getApiHelper()
        .applyPromotion(isGuest, promotionCode, siteCode)
        .compose(getSchedulerProvider().withProgress(getView()))
        .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Promotion>() {
          @Override
          public void onSuccess(Promotion item) {
            if (isViewAttached()) {
              getView().showPromotionApplied(item);
            }
          }

          @Override
          public void onError(Throwable e) {
            if (isViewAttached()) {
              if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                int status = apiException.getStatusCode();
                // A 404 and a 423 each map to a fixed alert string, whatever the error body says.
                if (status == 404) { // Not Found
                  getView().alert(getContext().getString(2131887157));
                } else if (status == 423) { // Locked
                  getView().alert(getContext().getString(2131887156));
                } else if (status == 500) { // Internal Server Error
                  // A 500 gets its own alert only when the error body parses as JSON whose message
                  // equals "PROMOTION_APPLIED_DETECTED". An unparsable body, or any other message,
                  // falls through to handleError.
                  JSONObject jsonObject = JsonUtils.parse(apiException.getErrorMessage());
                  if (jsonObject != null) {
                    String message = JsonUtils.getString("message", jsonObject);
                    if (!TextUtils.isEmpty(message) && message.equals("PROMOTION_APPLIED_DETECTED")) {
                      getView().alert(getContext().getString(2131886878));
                      // Returning here keeps handleError from also running after the alert.
                      return;
                    }
                  }
                  handleError(e);
                } else {
                  handleError(e);
                }
              } else {
                handleError(e);
              }
            }
          }
        });
    getCompositeDisposable().add(disposable);
  }
}
