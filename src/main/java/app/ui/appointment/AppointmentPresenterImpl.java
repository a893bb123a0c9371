/*
 * Loads one page of appointments for the current user through the API helper, parsing the JSON
 * list under "content_page" into HenKham items. The scheduler provider's withProgress ties the
 * call to the view, and the result or error reaches the view only while it is still attached. The
 * loadedFromApi flag is passed through untouched, so the view can tell a full reload from an
 * appended page.
 */
package app.ui.appointment;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.datlich.HenKham;

import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.observers.DisposableSingleObserver;

public class AppointmentPresenterImpl<V extends AppointmentView>
        extends BasePresenter<V> implements AppointmentPresenter<V> {

    @Override
    public void loadAppointments(int page, boolean loadedFromApi) {
        // The subscription is added to the presenter's composite disposable, so it can be disposed
        // together with the others the presenter holds.
        Disposable disposable =
                getDataManager().getApiHelper()
                        .getMyAppointments(page)
                        .compose(getRxHelper().parseJsonList("content_page", HenKham.class))
                        .compose(getSchedulerProvider().withProgress(getView()))
                        .subscribeWith(new DisposableSingleObserver<List<HenKham>>() {
                            @Override
                            public void onError(Throwable e) {
                                // The fragment may have been destroyed and detached before the
                                // request ends; without this check the callback would reach a dead
                                // view.
                                if (isViewAttached()) {
                                    getView().onGetDataError(getErrorString(e));
                                }
                            }

                            @Override
                            public void onSuccess(List<HenKham> pageResult) {
                                if (isViewAttached()) {
                                    getView().showAppointments(pageResult, loadedFromApi);
                                }
                            }
                        });
        getCompositeDisposable().add(disposable);
    }
}
