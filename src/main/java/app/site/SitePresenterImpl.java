/*
 * Fetches site details for a fixed site code and hands them to the view. The Single runs on the
 * provider's schedulers. Success goes to showSite and errors to the base handleError, each only
 * while a view is attached. The subscription is added to the composite disposable.
 */
package app.site;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Site;

import io.reactivex.observers.DisposableSingleObserver;

import io.reactivex.disposables.Disposable;

public class SitePresenterImpl<V extends SiteView> extends BasePresenter<V> implements SitePresenter<V> {
    @Override
    public void fetchSite() {
        Disposable disposable = getDataManager().getApiHelper()
                .getSite("1015")
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new DisposableSingleObserver<Site>() {
                    @Override
                    public void onSuccess(Site response) {
                        if (isViewAttached())
                            getView().showSite(response);
                    }

                    @Override
                    public void onError(Throwable er) {
                        if (isViewAttached())
                            handleError(er);
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
