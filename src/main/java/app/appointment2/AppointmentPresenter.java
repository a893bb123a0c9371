/*
 * Loads appointment activities for a given status and passes the list to the view. The API call
 * goes through the scheduler provider's progress transformer with the current view. A result
 * reaches the view only while it is still attached, and errors go to handleError. The subscription
 * is kept in the presenter's composite disposable.
 */
package app.appointment2;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.AppointmentActivity;

import java.util.List;

public class AppointmentPresenter<V extends AppointmentView> extends BasePresenter<V> implements AppointmentPresenterContract<V> {
    @Override
    public void loadAppointments(int status) {
        io.reactivex.disposables.Disposable disposable = getDataManager().getApi().getActivitiesByAppointment(status).compose(getSchedulerProvider().withProgress(getView())).subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<AppointmentActivity>>() {
            @Override
            public void onSuccess(List<AppointmentActivity> data) {
                if (isViewAttached()) {
                    ((AppointmentView) getView()).onGetDataSuccess(data);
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
