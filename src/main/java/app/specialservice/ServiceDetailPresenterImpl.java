/*
 * Fetches one service by service key and site key and passes it to the attached view, sending
 * errors to the base presenter's handleError.
 */
package app.specialservice;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.special.SpecialService;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

public class ServiceDetailPresenterImpl<V extends ServiceDetailView> extends BasePresenter<V> implements ServiceDetailPresenter<V> {

    @Override
    public void fetchService(String serviceKey, String siteKey) {
        // The response is used directly as the service object, with no list parsing step.
        Disposable disposable = getDataManager().getApiService().getSiteSelteNix(serviceKey, siteKey)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<SpecialService>() {
                    @Override
                    public void onSuccess(SpecialService s) {
                        // A result that arrives after the view detached is dropped.
                        if (isViewAttached()) {
                            getView().showServiceDetail(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed even after detach; only handleError depends
                        // on the view being attached.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        // Kept in the presenter's composite disposable with its other subscriptions.
        getCompositeDisposable().add(disposable);
    }
}
