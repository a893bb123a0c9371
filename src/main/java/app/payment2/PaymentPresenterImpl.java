/*
 * Implements both presenter calls with the same getOrder API call. loadOrder sends no bank code
 * and hands the whole order to the view; requestPaymentUrl sends the chosen bank code and keeps
 * only a checked payment URL. Each subscription is added to the composite disposable, and results
 * reach the view only while it is attached.
 */
package app.payment2;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.Order;

import errors.AppException;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;

public class PaymentPresenterImpl<V extends PaymentView> extends BasePresenter<V> implements PaymentPresenter<V> {

    @Override
    public void requestPaymentUrl(String orderKey, String bankCode) {
        // Fetches the order again, this time with the bank code, and maps it to its payment URL.
        Disposable disposable = getDataManager().getApiHelper().getOrder(orderKey, bankCode)
                .map(new Function<Order, String>() {
                    @Override
                    public String apply(@NonNull Order order) throws Exception {
                        String paymentUrl = order.getPaymentUrl();
                        if (paymentUrl == null || !paymentUrl.trim().toLowerCase().startsWith("http")) {
                            throw new AppException("Không thể thanh toán tại thời điểm này");
                        }
                        return paymentUrl;
                    }
                })
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<String>() {

                    @Override
                    public void onError(Throwable e) {
                        // Errors, including the AppException from the URL check, reach handleError
                        // only while a view is attached.
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(String paymentUrl) {
                        if (isViewAttached()) {
                            getView().showPaymentUrl(paymentUrl);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void loadOrder(String orderKey) {
        // No bank code is sent here, unlike requestPaymentUrl, and the order is passed on as
        // returned.
        Disposable disposable = getDataManager().getApiHelper().getOrder(orderKey, null)
                .compose(getSchedulerProvider().withLoadingSingle(getView()))
                .subscribeWith(new DisposableSingleObserver<Order>() {
                    @Override
                    public void onSuccess(Order order) {
                        if (isViewAttached()) {
                            getView().showOrder(order);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

}
