/*
 * Fetches the appointment services for a site through the API helper and hands the view either the
 * list or an error string built from the failure.
 */
package app.serviceselect;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.AppointmentService;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

public class ServiceSelectPresenterImpl<V extends ServiceSelectView> extends BasePresenter<V>
        implements ServiceSelectPresenter<V>{
    @Override
    public void loadServices(boolean checkEthnic, final String siteCode) {
        // The second request flag is always false, and the view is passed to the scheduler
        // provider's withProgress transformer before subscribing.
        Disposable disposable = getDataManager().getApiHelper()
                .getAppointmentServices(checkEthnic, false, siteCode)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<List<AppointmentService>>() {
                    @Override
                    public void onSuccess(@NonNull List<AppointmentService> response) {
                        // Results are dropped if the view has detached before the call completes,
                        // so a destroyed screen is never updated.
                        if (isViewAttached()) {
                            getView().onGetDataSuccess(response);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewAttached()) {
                            getView().onGetDataError(getErrorString(e));
                        }
                    }
                });
        // The subscription is added to the presenter's composite disposable, where it is held with
        // the presenter's other subscriptions.
        getCompositeDisposable().add(disposable);
    }
}
