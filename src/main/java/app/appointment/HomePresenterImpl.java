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

import app.reactive.l_2;
import app.reactive.n_2;

public class HomePresenterImpl<V extends HomeView> extends BasePresenter<V> implements HomePresenter<V> {
	
	@Override
	public void loadNews() {
		// The news list is written to NewsStore and to local storage inside this callback, not in
		// onSuccess.
		y5.c_2 disposable = getDataManager()
				.getAppDataInteractor()
				.getNewsList()
				.i(new a6.c_2<List<News>>() {
					@Override
					public void accept(List<News> newsList) throws Exception {
						NewsCache.getInstance().setNews(newsList);
						getDataManager().getLocalDataInteractor().saveNews(newsList);
					}
				})
				.c(getSchedulerProvider().singleSchedulers())
				.A(new io.reactivex.observers.c_2<List<News>>() {
					@Override
					public void onSuccess(List<News> newsList) {
						// The request is asynchronous, so the view may have detached by the time
						// the result arrives.
						if (isViewAttached()) {
							getView().showNews(newsList);
						}
					}
					
					@Override
					public void onError(Throwable e) {
					}
				});
		
		// Registered with the composite so this subscription can be disposed together with the
		// others.
		getCompositeDisposable().b(disposable);
	}
	
	@Override
	public void loadHomeNews() {
		y5.c_2 disposable = getDataManager()
				.getAppDataInteractor()
				.getSelectedRecord()
				.c(getSchedulerProvider().singleWithLoading(getView(), 1701))
				.A(new io.reactivex.observers.c_2<HomeNews>() {
					@Override
					public void onSuccess(HomeNews newsList) {
						if (isViewAttached()) {
							getView().showHomeNews(newsList);
						}
					}
					
					@Override
					public void onError(Throwable e) {
						if (isViewAttached()) {
							// Passing null on failure lets the view clear or hide the section
							// instead of keeping stale news.
							getView().showHomeNews(null);
						}
					}
				});
		
		getCompositeDisposable().b(disposable);
	}
	
	@Override
	public void loadCount() {
		y5.c_2 disposable = getDataManager()
				.getAppDataInteractor()
				.getMessageCount()
				.r(new a6.d_2<String, Integer>() {
					@Override
					public Integer apply(final String value) throws Exception {
						// A non-numeric value such as "12a" makes parseInt throw a
						// NumberFormatException.
						return Integer.parseInt(value);
					}
				})
				.v(0) // Fall back to 0 on error
				.c(getSchedulerProvider().singleSchedulers())
				.A(new io.reactivex.observers.c_2<Integer>() {
					@Override
					public void onSuccess(Integer count) {
						if (isViewAttached()) {
							getView().showCount(count);
						}
					}
					
					@Override
					public void onError(Throwable e) {
						AppLogger.error(e.getMessage());
					}
				});
		
		getCompositeDisposable().b(disposable);
	}
	
	@Override
	public void sendRequest(final String code) {
		y5.c_2 disposable = getDataManager()
				.getAppDataInteractor()
				.call(code)
				.h(getSchedulerProvider().completableWithLoading(getView()))
				.z(new io.reactivex.observers.a_2() {
					@Override
					public void onComplete() {
						if (isViewAttached()) {
							getView().onActionCompleted();
						}
					}
					
					@Override
					public void onError(@NonNull Throwable e) {
						if (isViewAttached()) {
							// A ConfigException goes to token refresh handling; every other
							// failure shows a generic toast.
							if (e instanceof ConfigException) {
								handleTokenRefreshException(e);
							} else {
								getView().toastError(R.string.xu_ly_sau);
							}
						}
					}
				});
		
		getCompositeDisposable().b(disposable);
	}
	
	@Override
	public void loadDefaultRecord() {
		y5.c_2 disposable = getDataManager()
				.getAppDataInteractor()
				.getRecords()
				.n(new a6.d_2<List<PatientRecordDto>, n_2<PatientRecordDto>>() {
					@Override
					public n_2<PatientRecordDto> apply(List<PatientRecordDto> records) throws Exception {
						// The empty case returns before records.get(0) is reached, so it cannot
						// throw IndexOutOfBoundsException.
						if (records.isEmpty()) {
							return l_2.g();
						}
						
						int size = records.size();
						for (int i = 0; i < size; i++) {
							// The first record flagged as default wins; entries with a null
							// patient record are skipped.
							if (records.get(i).getPatientRecord() != null && records.get(i).getPatientRecord().isDefaultRecord()) {
								return l_2.j(records.get(i));
							}
						}
						
						// If no record is flagged, the first one is used, e.g. three records with
						// no flag give records[0].
						return l_2.j(records.get(0));
					}
				})
				.b(getSchedulerProvider().maybeWithLoading(getView(), 1704))
				.n(new io.reactivex.observers.b_2<PatientRecordDto>() {
					@Override
					public void onSuccess(PatientRecordDto record) {
						if (isViewAttached()) {
							getView().showPatientRecord(record);
						}
					}
					
					@Override
					public void onComplete() {
						// No record is shown on this path; only the second progress indicator is
						// hidden.
						if (isViewAttached()) {
							getView().hideProgress2();
						}
					}
					
					@Override
					public void onError(Throwable e) {
						if (isViewAttached()) {
							if (e instanceof ConfigException) {
								// The view shows session expiry before token refresh handling
								// runs.
								getView().showSessionExpired();
								handleTokenRefreshException(e);
							} else {
								getView().showRecordError();
							}
						}
					}
				});
		
		getCompositeDisposable().b(disposable);
	}
	
}
