/*
 * Loads a patient's BMI records for a date range and hands them to the view grouped by entry day.
 * It also loads chronic disease groups through SyncTasks and deletes a BMI record. Each request
 * becomes an Rx chain whose observer touches the view only while it is attached, and errors go to
 * handleError. Each subscription is registered with the presenter's composite disposable.
 */
package app.chronicdisease;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.ChronicDisease;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;

import java.util.List;

import unnamed.DateFormatter;

import app.util.SyncTasks;

public class ChronicDiseasePresenter<V extends ChronicDiseaseView> extends BasePresenter<V>
		implements ChronicDiseasePresenterContract<V> {

	/**
	 * The view gets a list of day groups, each holding that day's BMI records, after the API list
	 * has been fully grouped and collected.
	 */
	@Override
	public void getBmiData(int patientId, String fromDate, String toDate) {
		// Records are grouped by the day they were entered.
		io.reactivex.disposables.Disposable disposable = getDataManager()
				.getApiHelper()
				.getChronicBmiList(patientId, fromDate, toDate)
				.toObservable()
				.concatMapIterable(new io.reactivex.functions.Function<List<ChronicDiseaseBmi>, Iterable<ChronicDiseaseBmi>>() {
					@Override
					public Iterable<ChronicDiseaseBmi> apply(List<ChronicDiseaseBmi> bmis) throws
							Exception {
						// Flattens the single API list into individual records so groupBy can key
						// each one separately.
						return bmis;
					}
				})
				.groupBy(new io.reactivex.functions.Function<ChronicDiseaseBmi, String>() {
					@Override
					public String apply(ChronicDiseaseBmi bmi) throws Exception {
						// The key is the calendar day only, so records entered at 08:00 and at
						// 20:00 on the same date fall into one group, whatever their time of day.
						return DateFormatter.format("dd/MM/yyyy", bmi.getInputTime());
					}
				})
				.concatMapSingle(new io.reactivex.functions.Function<io.reactivex.observables.GroupedObservable<String, ChronicDiseaseBmi>,
						io.reactivex.SingleSource<List<ChronicDiseaseBmi>>>() {
					@Override
					public io.reactivex.SingleSource<List<ChronicDiseaseBmi>> apply(
							io.reactivex.observables.GroupedObservable<String, ChronicDiseaseBmi> chronicDiseaseObservable) throws
							Exception {
						// Each group is collected into a list when the source completes;
						// concatMapSingle keeps the groups in the order their day first appeared
						// in the API list.
						return chronicDiseaseObservable.toList();
					}
				})
				.toList()
				.compose(getSchedulerProvider().withProgress(getView()))
				.subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<List<ChronicDiseaseBmi>>>() {
					@Override
					public void onError(Throwable e) {
						if (isViewAttached()) {
							handleError(e);
						}
					}

					@Override
					public void onSuccess(
							List<List<ChronicDiseaseBmi>> data) {
						if (isViewAttached()) {
							getView().onGetDataSuccess(data);
						}
					}
				});
		// Registering the subscription with the composite disposable lets the base presenter
		// manage it together with the other requests.
		getCompositeDisposable().add(disposable);
	}

	@Override
	public void getPatientChronicTemplateGroup(int patientId, String userCode) {
		// Uses singleSchedulers rather than withProgress, so this load shows no progress
		// indicator.
		io.reactivex.disposables.Disposable disposable = SyncTasks.loadChronicDiseases(patientId, userCode)
				.compose(getSchedulerProvider().singleSchedulers())
				.subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<ChronicDisease>>() {
					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onSuccess(List<ChronicDisease> chronicDiseaseGroups) {
						if (isViewAttached()) {
							getView().onGetPatientChronicTemplateGroupSuccess(chronicDiseaseGroups);
						}
					}
				});
		getCompositeDisposable().add(disposable);
	}

	@Override
	public void deleteRecord(int id) {
		// removeBmi is a Completable, so success carries no data and the view only learns that the
		// record was deleted.
		io.reactivex.disposables.Disposable disposable = getDataManager()
				.getApiHelper()
				.removeBmi(id)
				.compose(getSchedulerProvider().completableWithProgress(getView()))
				.subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
					@Override
					public void onComplete() {
						if (isViewAttached()) {
							getView().onDeleteSuccess();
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
