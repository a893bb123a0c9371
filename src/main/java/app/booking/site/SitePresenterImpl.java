/*
 * Fetches the default site from SyncTasks and passes it to the attached view's onSiteSelected.
 * Failures go to handleError, and the subscription is kept in the presenter's composite
 * disposable.
 */
package app.booking.site;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Site;

import io.reactivex.disposables.Disposable;
import app.util.SyncTasks;
import io.reactivex.observers.DisposableSingleObserver;

public class SitePresenterImpl<V extends SiteView> extends BasePresenter<V> implements SitePresenter<V> {

	@Override
	public void fetchSites() {
		Disposable disposable = SyncTasks.fetchDefaultSite()
				.compose(getSchedulerProvider().withProgress(getView()))
				.subscribeWith(new DisposableSingleObserver<Site>() {
					@Override
					public void onSuccess(Site site) {
						// The fetch runs asynchronously, so the view may have detached before it
						// finishes; in that case the result is dropped.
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
		getCompositeDisposable().add(disposable);
	}
}
