/*
 * Runs each home-screen request as an RxJava chain from the data manager's interactor, switches
 * threads through the scheduler provider, and hands results to the attached view. Every callback
 * checks isViewAttached first, so a result that arrives after detach is dropped instead of
 * touching a view that is gone. Each subscription is added to the presenter's composite
 * disposable, so it is tracked with the presenter's other work. ConfigException failures go to the
 * base class's token-refresh handling instead of a plain error.
 */
package app.appointment;

import androidx.annotation.NonNull;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;
import com.sylerix.medihome.data.model.response.HomeNews;
import com.sylerix.medihome.data.model.response.News;

import java.util.List;

import errors.ConfigException;

import app.cache.NewsCache;

import unnamed.AppLogger;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

public class HomePresenterImpl<V extends HomeView> extends BasePresenter<V> implements HomePresenter<V> {
	
	@Override
	public void loadNews() {
		io.reactivex.disposables.Disposable disposable = getDataManager()
				.getAppDataInteractor()
				.getNewsList()
				.doOnSuccess(new io.reactivex.functions.Consumer<List<News>>() {
					@Override
					public void accept(List<News> newsList) throws Exception {
						NewsCache.getInstance().setNews(newsList);
						getDataManager().getMessageStore().saveCommonSettings(newsList);
					}
				})
				.compose(getSchedulerProvider().singleSchedulers())
				.subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<News>>() {
					@Override
					public void onSuccess(List<News> newsList) {
						if (isViewAttached()) {
							getView().showNews(newsList);
						}
					}
					
					@Override
					public void onError(Throwable e) {
						AppLogger.error(e.getMessage());
						if (isViewAttached()) {
							getView().toastError(R.string.xu_ly_sau);
						}
					}
				});
		
		getCompositeDisposable().add(disposable);
	}
	
	@Override
	public void loadHomeNews() {
		io.reactivex.disposables.Disposable disposable = getDataManager()
				.getAppDataInteractor()
				.getHomeNews()
				.compose(getSchedulerProvider().withLoading(getView(), 1701))
				.subscribeWith(new io.reactivex.observers.DisposableSingleObserver<HomeNews>() {
					@Override
					public void onSuccess(HomeNews newsList) {
						if (isViewAttached()) {
							getView().showHomeNews(newsList);
						}
					}
					
					@Override
					public void onError(Throwable e) {
						// A failure is shown as a null HomeNews, so showHomeNews must cope with
						// null.
						if (isViewAttached()) {
							getView().showHomeNews(null);
						}
					}
				});
		
		getCompositeDisposable().add(disposable);
	}
	
	@Override
	public void loadCount() {
		io.reactivex.disposables.Disposable disposable = getDataManager()
				.getAppDataInteractor()
				.getMessageCount()
				.map(new io.reactivex.functions.Function<String, Integer>() {
					@Override
					public Integer apply(final String value) throws Exception {
						// A non-numeric string throws NumberFormatException here, and the fallback
						// below turns that into 0, so "7" shows 7 and "abc" shows 0.
						return Integer.parseInt(value);
					}
				})
				.onErrorReturnItem(0) // Fall back to 0 on error
				.compose(getSchedulerProvider().singleSchedulers())
				.subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Integer>() {
					@Override
					public void onSuccess(Integer count) {
						if (isViewAttached()) {
							getView().showCount(count);
						}
					}
					
					// The fallback sits above this observer, so failures of the request or the
					// parse never get here; only errors raised after it are logged.
					@Override
					public void onError(Throwable e) {
						AppLogger.error(e.getMessage());
					}
				});
		
		getCompositeDisposable().add(disposable);
	}
	
	@Override
	public void sendRequest(final String code) {
		io.reactivex.disposables.Disposable disposable = getDataManager()
				.getAppDataInteractor()
				.syncPatientRecord(code)
				.compose(getSchedulerProvider().completableWithProgress(getView()))
				.subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
					@Override
					public void onComplete() {
						if (isViewAttached()) {
							getView().onActionCompleted();
						}
					}
					
					@Override
					public void onError(@NonNull Throwable e) {
						if (isViewAttached()) {
							// ConfigException is handed to the base class's token-refresh
							// handling; every other failure gets a generic error toast.
							if (e instanceof ConfigException) {
								handleTokenRefreshException(e);
							} else {
								getView().toastError(R.string.xu_ly_sau);
							}
						}
					}
				});
		
		getCompositeDisposable().add(disposable);
	}
	
	@Override
	public void loadDefaultRecord() {
		io.reactivex.disposables.Disposable disposable = getDataManager()
				.getAppDataInteractor()
				.getPatientRecords()
				.flatMapMaybe(new io.reactivex.functions.Function<List<PatientRecordDto>, MaybeSource<PatientRecordDto>>() {
					// Picks the first record whose patient record is non-null and marked default,
					// otherwise the first record. For [A(null), B(not default), C(default)] it
					// returns C, and for [A, B] with neither default it returns A. An empty list
					// yields an empty Maybe.
					@Override
					public MaybeSource<PatientRecordDto> apply(List<PatientRecordDto> records) throws Exception {
						if (records.isEmpty()) {
							return Maybe.empty();
						}
						
						int size = records.size();
						for (int i = 0; i < size; i++) {
							if (records.get(i).getPatientRecord() != null && records.get(i).getPatientRecord().isDefaultRecord()) {
								return Maybe.just(records.get(i));
							}
						}
						
						return Maybe.just(records.get(0));
					}
				})
				.compose(getSchedulerProvider().maybeWithLoading(getView(), 1704))
				.subscribeWith(new io.reactivex.observers.DisposableMaybeObserver<PatientRecordDto>() {
					@Override
					public void onSuccess(PatientRecordDto record) {
						if (isViewAttached()) {
							getView().showPatientRecord(record);
						}
					}
					
					// This is reached only for an empty record list, where no record is shown, so
					// the view is told directly to hide its progress.
					@Override
					public void onComplete() {
						if (isViewAttached()) {
							getView().hideProgress2();
						}
					}
					
					@Override
					public void onError(Throwable e) {
						if (isViewAttached()) {
							// On ConfigException the view first shows the session-expired state,
							// and then the base class handles the token refresh.
							if (e instanceof ConfigException) {
								getView().showSessionExpired();
								handleTokenRefreshException(e);
							} else {
								getView().showRecordError();
							}
						}
					}
				});
		
		getCompositeDisposable().add(disposable);
	}
	
}
