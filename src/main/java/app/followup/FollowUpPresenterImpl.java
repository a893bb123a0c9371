/*
 * Loads one page of re-appointments from the API and parses the content_page list into TaiKham
 * items. The page is composed through the scheduler provider's withProgress with the view, then
 * the items or an error string are reported to the view.
 */
package app.followup;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.datlich.TaiKham;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

public class FollowUpPresenterImpl<V extends FollowUpView> extends BasePresenter<V> implements FollowUpPresenter<V> {

	@Override
	public void loadItems(int page, boolean isRefresh) {
		Disposable disposable = getDataManager()
				.getApi()
				.getMyReAppointments(page)
				.compose(getRxHelper().parseJsonList("content_page", TaiKham.class))
				.compose(getSchedulerProvider().withProgress(getView()))
				.subscribeWith(new DisposableSingleObserver<List<TaiKham>>() {
					@Override
					public void onSuccess(List<TaiKham> items) {
						// isRefresh is passed through unchanged so the view knows whether to clear
						// its list before appending; a detached view receives nothing.
						if (isViewAttached()) {
							getView().showItems(items, isRefresh);
						}
					}

					@Override
					public void onError(Throwable e) {
						if (isViewAttached()) {
							getView().onGetDataError(getErrorString(e));
						}
					}
				});
		getCompositeDisposable().add(disposable);
	}
}
