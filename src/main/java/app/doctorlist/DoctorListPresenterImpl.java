/*
 * Runs the three requests as RxJava Singles and gives results back to the view only while it is
 * attached. Each subscription is added to the presenter's composite disposable, so the base
 * presenter can track it with its other requests. Site and doctor loads show progress through the
 * scheduler provider; the specialization load shows none.
 */
package app.doctorlist;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.Specialization;
import com.sylerix.medihome.data.model.response.datlich.Doctor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

public class DoctorListPresenterImpl<V extends DoctorListView> extends BasePresenter<V>
        implements DoctorListPresenter<V> {

    @Override
    public void loadSite(String siteCode) {
        // A success becomes onSiteSelected, which continues booking; failures go to handleError.
        Disposable get = getDataManager()
                .getApiHelper()
                .getSite(siteCode)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Site>() {
                    @Override
                    public void onSuccess(Site site) {
                        if (isViewAttached()) {
                            getView().onSiteSelected(site);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        // Kept in the composite disposable together with the presenter's other subscriptions.
        getCompositeDisposable().add(get);
    }

    @Override
    public void loadDoctorPage(Boolean online, String productId, int specializationId, String date, String filter, int page, boolean showLoading) {
        // The response's "content_page" array is parsed into Doctor objects. showLoading is passed
        // on as needClearData, so a new query replaces the list instead of adding to it.
        Disposable get = getDataManager().getApiHelper()
                .getDoctorList(online, productId, specializationId, date, filter, page, 15)
                .compose(getRxHelper().parseJsonList("content_page", Doctor.class))
                .compose(getSchedulerProvider().withLoadingSingle(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Doctor>>() {
                    @Override
                    public void onSuccess(List<Doctor> items) {
                        if (isViewAttached()) {
                            getView().showDoctors(items, showLoading);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // Doctor load failures go to handleTokenRefreshException, while
                            // loadSite uses handleError.
                            handleTokenRefreshException(e);
                        }
                    }
                });
        getCompositeDisposable().add(get);
    }

    @Override
    public void loadSpecializations() {
        // The specialization request is chained behind Completable.A with 700 ms and shows no progress or
        // loading indicator.
        Disposable get = Completable.timer(700L, TimeUnit.MILLISECONDS)
                .andThen(getDataManager()
                        .getApiHelper()
                        .getSpecializationsBySite(null, null))
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Specialization>>() {
                    @Override
                    public void onSuccess(List<Specialization> specializations) {
                        if (isViewAttached()) {
                            getView().showSpecializations(specializations);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors while loading specializations are ignored.
                    }
                });
        getCompositeDisposable().add(get);
    }
}
