/*
 * Requests sites near a coordinate from the API helper and passes the result to the attached view.
 * The request goes through the scheduler provider's withProgress transformer for the view, and its
 * disposable joins the presenter's composite. Both the success and the error callbacks first check
 * isViewAttached, so results that arrive after the view detaches are dropped rather than
 * delivered.
 */
package app.map;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Site;

import java.util.List;

public class SitesPresenter<V extends MapView2> extends BasePresenter<V> implements MapPresenter<V> {

    @Override
    public void loadSites(double lat, double lon, int range) {
        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper().getNearbySites(lat, lon, range)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Site>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull List<Site> sites) {
                        if (isViewAttached()) {
                            getView().showSites(sites);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
