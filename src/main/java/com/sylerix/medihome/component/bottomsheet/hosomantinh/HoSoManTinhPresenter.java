/*
 * Fetches the user's chronic records from the repository, keeps those that qualify and delivers
 * them to the attached view. The list is flattened into single records, filtered, collected back
 * into one list, passed through the scheduler provider's withProgress transformer and finally
 * handed to onGetDataSuccess or onGetDataError.
 */
package com.sylerix.medihome.component.bottomsheet.hosomantinh;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class HoSoManTinhPresenter <V extends HoSoManTinhContract.View> extends BasePresenter<V> implements HoSoManTinhContract.Presenter<V> {

    @Override
    public void getData() {
        Disposable disposable = getDataManager()
                .getRepository()
                .getMyChronicRecords().toObservable()
                .flatMapIterable(new Function<List<PatientRecord>, Iterable<PatientRecord>>() {
                    @Override
                    public Iterable<PatientRecord> apply(List<PatientRecord> modelRecords) throws Exception {
                        return modelRecords;
                    }
                })
                // Keep records with chronic status 2 or shared chronic records
                .filter(new Predicate<PatientRecord>() {
                    @Override
                    public boolean test(PatientRecord modelRecord) throws Exception {
                        // Example: records with status 2, with status 1 and the shared flag set,
                        // and with status 1 and the flag unset keep only the first two.
                        return modelRecord.getChronicStatus() == 2 || modelRecord.isChronicShared();
                    }
                })
                .toList()
                .compose(getSchedulerProvider().<List<PatientRecord>>withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<PatientRecord>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Both callbacks check isViewAttached() because the response can arrive
                        // after the view has detached.
                        if (isViewAttached()) getView().onGetDataError(getErrorString(e));
                    }

                    @Override
                    public void onSuccess(List<PatientRecord> records) {
                        if (isViewAttached()) getView().onGetDataSuccess(records);
                    }
                });
        // The subscription is kept in getCompositeDisposable() rather than being left
        // unreferenced.
        getCompositeDisposable().add(disposable);
    }
}
