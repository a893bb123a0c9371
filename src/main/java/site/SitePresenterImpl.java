/*
 * Fetches a page of sites from the API helper, parses the "content_page" list into Site objects
 * and reports the result to the attached view, with progress shown through the scheduler provider.
 */
package site;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Site;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class SitePresenterImpl<V extends SiteView> extends BasePresenter<V> implements SitePresenter<V> {
    @Override
    public void loadSites(final int stateId, String keyword, int page, final boolean refresh) {
        // The refresh flag is not sent to the API; it is passed back unchanged to showSites so the
        // view knows whether to clear its list. The subscription is tracked in the composite
        // disposable.
        Disposable disposable = getDataManager()
                .getApiHelper()
                .getSites(stateId, keyword, page)
                .compose(getRxHelper().parseJsonList("content_page", Site.class))
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Site>>() {
                    @Override
                    public void onSuccess(@NonNull List<Site> competition) {
                        // Both callbacks check isViewAttached, so a response arriving after
                        // onDetach is dropped.
                        if (isViewAttached()) {
                            getView().showSites(competition, refresh);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewAttached()) {
                            getView().onGetDataError(getErrorString(e));
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
