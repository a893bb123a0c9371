/*
 * Fetches appointment services from the data manager's API as a single result, wrapped by the
 * scheduler provider's withProgress for the current view. On success it passes the list to
 * showServices, and on error it passes the error to handleError.
 */
package appointment2;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.AppointmentService;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class AppointmentPresenterImpl<V extends AppointmentView> extends BasePresenter<V> implements AppointmentPresenter<V> {

    @Override
    public void loadServices(boolean isEthnic, String maCoSo) {
        // Both callbacks check isViewAttached, so results arriving after the view detaches are
        // dropped; the subscription is kept in the presenter's composite disposable.
        Disposable disposable = getDataManager().getApi()
                .getAppointmentServices(isEthnic, true, maCoSo)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<AppointmentService>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull List<AppointmentService> list) {
                        if (isViewAttached()) {
                            getView().showServices(list);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
