/*
 * Fetches one page of sites from the API helper and parses the "content_page" list into Site
 * objects. It passes the result or an error message to the view only while a view is attached.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Site;

import java.util.List;

public class SiteListPresenterImpl<V extends SiteListView> extends BasePresenter<V> implements SiteListPresenter<V> {

    @Override
    public void fetchSites(int stateId, String keyword, int page, boolean clear) {
        // withProgress is given the view for loading feedback, and the subscription is added to
        // the presenter's composite disposable alongside its other subscriptions.
        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper()
                .getSites(stateId, keyword, page)
                .compose(getRxHelper().parseJsonList("content_page", Site.class))
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Site>>() {
                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        if (isViewAttached()) {
                            getView().onGetDataError(getErrorString(throwable));
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull List<Site> sites) {
                        if (isViewAttached()) {
                            // The clear flag of the request is echoed back, so the view knows
                            // whether to replace its rows or append to them.
                            getView().showSites(sites, clear);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
