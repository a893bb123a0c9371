/*
 * Runs the three network calls behind the package screen: load the package, apply a referral code,
 * and fetch an order for payment. Each call goes through the scheduler provider's progress
 * transformer with the current view. Each subscribes with a one-shot observer and is added to the
 * presenter's composite disposable. Results reach the view only while it is still attached. A load
 * failure goes to the shared handleError, while a failure of either of the other two shows a
 * generic unsuccessful toast.
 */
package app.seltenix;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.Order;
import com.sylerix.medihome.data.model.PatientSelteNixDTO;

public class SelteNixPresenter<V extends SelteNixView> extends BasePresenter<V> implements SelteNixPresenterContract<V> {

    @Override
    public void loadPackage(String key) {
        io.reactivex.disposables.Disposable disposable = getDataManager().getApi().getSelteNixDetails(key)
                .compose(getSchedulerProvider().withProgress(getView())).subscribeWith(new io.reactivex.observers.DisposableSingleObserver<PatientSelteNixDTO>() {
                    @Override
                    public void onSuccess(PatientSelteNixDTO t) {
                        if (isViewAttached()) {
                            getView().showPackage(t);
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

    @Override
    public void applyReferralCode(String key, String code) {
        // The call completes with no body, so on completion the view is handed the code that was
        // sent. On failure showReferralCode is never called, so the view keeps its prompt.
        io.reactivex.disposables.Disposable disposable = getDataManager().getApi().applyReferralCode(key, code)
                .compose(getSchedulerProvider().completableWithProgress(getView())).subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().showReferralCode(code);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().toastError(R.string.message_action_unsuccessful);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void createOrder(String key) {
        // Looks up the order by the package key with type PACKAGE. The view then opens payment for
        // the order it receives.
        io.reactivex.disposables.Disposable disposable = getDataManager().getApi().getOrderByRefCode(key, "PACKAGE")
                .compose(getSchedulerProvider().withProgress(getView())).subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Order>() {
                    @Override
                    public void onSuccess(Order t) {
                        if (isViewAttached()) {
                            getView().onOrderCreated(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().toastError(R.string.message_action_unsuccessful);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
