/*
 * Runs the promotion screen's three server calls as RxJava Singles from the data manager's API
 * helper. Each call composes a transformer from the scheduler provider bound to the view,
 * subscribes, and adds the Disposable to the presenter's composite; every callback first checks
 * isViewAttached. loadPromotions hands the list to onGetDataSuccess, checkPromotion validates a
 * code and hands it to showApplySuccess, and applyPromotion hands the result to
 * onPromotionApplied. The two promotion calls map selected HTTP statuses to alerts and leave other
 * failures to handleError.
 */
package promotion;

import android.text.TextUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Promotion;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONObject;

import io.reactivex.observers.DisposableSingleObserver;

import unnamed.JsonUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import network.ApiException;

public class PromotionPresenterImpl<V extends PromotionView> extends BasePresenter<V> implements PromotionPresenter<V> {

    /**
     * Phương thức này dùng để load danh sách chương trình ưu đãi của phòng khám
     *
     * @param currentOrganization Mã phòng khám
     */
    @Override
    public void loadPromotions(boolean isPublic, String currentOrganization, boolean excluded) {
        // The list request runs through withLoadingSingle with the view, then goes to
        // onGetDataSuccess; any error goes to the shared handleError.
        Disposable disposable = getDataManager().getApiHelper()
                .getPublicPromotions(isPublic, currentOrganization, excluded)
                .compose(getSchedulerProvider().withLoadingSingle(getView()))
                .subscribeWith(new DisposableSingleObserver<List<Promotion>>() {
                    @Override
                    public void onSuccess(List<Promotion> data) {
                        // Results and errors arriving after the view is detached are dropped.
                        if (isViewAttached())
                            getView().onGetDataSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached())
                            handleError(e);
                    }
                });
        // Each subscription is kept in the presenter's composite disposable.
        getCompositeDisposable().add(disposable);
    }

    /**
     * Phương thức này dùng để áp dụng chương trình ưu đãi
     * @param organizationId     Mã chương trình ưu đãi
     * @param currentOrganization Mã phòng khám
     */
    @Override
    public void applyPromotion(boolean isOnline, String organizationId, String currentOrganization) {
        // Uses withProgress instead of the list's loading transformer; success reaches
        // onPromotionApplied.
        Disposable disposable = getDataManager().getApiHelper()
                .applyPromotion(isOnline, organizationId, currentOrganization)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<Promotion>() {
                    @Override
                    public void onSuccess(Promotion data) {
                        if (isViewAttached())
                            getView().onPromotionApplied(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            if (e instanceof ApiException) {
                                ApiException apiException = (ApiException) e;

                                // 404 and 423 get their own alerts and stop; a 500 gets the
                                // already-applied alert only when its body is JSON whose message
                                // is exactly PROMOTION_APPLIED_DETECTED.
                                if (apiException.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                                    getView().alert(getContext().getString(R.string.error_data_not_found));
                                    return;

                                } else if (apiException.getStatusCode() == 423) {
                                    getView().alert(getContext().getString(R.string.error_locked));
                                    return;
                                } else if (apiException.getStatusCode() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                                    // A body that does not parse, or carries another message,
                                    // falls through to handleError below.
                                    JSONObject mainObject = JsonUtils.parse(apiException.getErrorMessage());
                                    if (mainObject != null) {
                                        String message = JsonUtils.getString("message", mainObject);
                                        if (!TextUtils.isEmpty(message)) {
                                            if (message.equals("PROMOTION_APPLIED_DETECTED")) {
                                                getView().alert(getContext()
                                                        .getString(R.string.promotion_already_applied));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }

                            // Reached for non-API errors and for any status or 500 message not
                            // matched above.
                            handleError(e);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Phương thức này dùng để kiểm tra thông tin chương trình ưu đãi
     *
     * @param organizationId     Mã chương trình ưu đãi
     * @param currentOrganization Mã phòng khám
     */
    @Override
    public void checkPromotion(boolean isPublic, String organizationId, String currentOrganization) {
        // A response whose type is empty is turned into a synthetic 404 ApiException in flatMap,
        // so it takes the not-found path in onError rather than reaching showApplySuccess.
        Disposable mDisposable = getDataManager().getApiHelper()
                .getPromotionByType(isPublic, organizationId, currentOrganization)
                .flatMap(new Function<Promotion, SingleSource<Promotion>>() {
                    @Override
                    public SingleSource<Promotion> apply(Promotion promotion) throws Exception {
                        if (!TextUtils.isEmpty(promotion.getType())) {
                            return Single.just(promotion);
                        }
                        ApiException apiException = new ApiException();
                        apiException.setStatusCode(HttpURLConnection.HTTP_NOT_FOUND);
                        return Single.error(apiException);
                    }
                })
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<Promotion>() {
                    @Override
                    public void onSuccess(Promotion promotion) {
                        // A valid promotion opens the confirmation sheet on the view.
                        if (isViewAttached())
                            getView().showApplySuccess(promotion);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            if (e instanceof ApiException) {
                                int statusCode = ((ApiException) e).getStatusCode();
                                // Every ApiException produces an alert: 423 shows the locked
                                // message, and any other status, including the synthetic 404,
                                // shows not found. Other errors go to handleError.
                                if (statusCode == 423) {
                                    getView().alert(getContext().getString(R.string.error_locked));
                                } else {
                                    getView().alert(getContext().getString(R.string.error_data_not_found));
                                }
                            } else {
                                handleError(e);
                            }
                        }
                    }
                });
        getCompositeDisposable().add(mDisposable);
    }

}
