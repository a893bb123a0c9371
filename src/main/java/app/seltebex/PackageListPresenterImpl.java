/*
 * Fetches one page of packages for a record code, parses the response's content_page field into a
 * list of packages, and hands it to the attached view together with the reload flag.
 */
package app.seltebex;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.PatientSelteNixDTO;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

public class PackageListPresenterImpl<V extends PackageListView> extends BasePresenter<V> implements PackageListPresenter<V> {


    @Override
    public void loadPackages(String code, int pageNumber, boolean needReload) {
        Disposable disposable = getDataManager().getApiService().findSpecialPackagesByPatientRecord(code, pageNumber)
                .compose(getRxHelper().parseJsonList("content_page", PatientSelteNixDTO.class))
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<List<PatientSelteNixDTO>>() {
                    @Override
                    public void onSuccess(List<PatientSelteNixDTO> list) {
                        // A response that arrives after the view detached is dropped, and so is an
                        // error.
                        if (isViewAttached()) {
                            // needReload is echoed back unchanged so the view decides whether to
                            // clear its list.
                            getView().showPackages(list, needReload);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        // Kept in the presenter's composite disposable with its other subscriptions.
        getCompositeDisposable().add(disposable);
    }
}
