/*
 * Loads the records list and changes the default record through the data manager's API helper,
 * reporting back to an attached TelleVanView. The list is flattened into single records, ordered
 * so default records come before all others, gathered back into one list and delivered through
 * onGetDataSuccess or onGetDataError. Setting a new default calls reloadRecords once it completes.
 * Each subscription is added to the composite disposable inherited from the base presenter.
 */
package unnamed;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.util.Comparator;
import java.util.List;

public class TelleVanPresenterImpl<V extends TelleVanView> extends BasePresenter<V> implements TelleVanPresenter<V> {
    @Override
    public void getData() {
        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper()
                .getMyChronicRecords()
                .toObservable()
                .concatMapIterable(new io.reactivex.functions.Function<List<PatientRecord>, Iterable<PatientRecord>>() {
                    @Override
                    public Iterable<PatientRecord> apply(List<PatientRecord> patientRecords) throws Exception {
                        return patientRecords;
                    }
                }).sorted(new Comparator<PatientRecord>() {
                    @Override
                    public int compare(PatientRecord o1, PatientRecord o2) {
                        // Ranks are 0 for a default record and 1 otherwise: with records A, B
                        // (default) and C, B comes out first.
                        return Integer.compare(
                                computeRecordRank(o1)
                                , computeRecordRank(o2)
                        );
                    }
                }).toList()
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<PatientRecord>>() {
                    @Override
                    public void onError(Throwable e) {
                        // The isViewAttached check skips the callback if the view detached while
                        // the request was in flight.
                        if (isViewAttached()) getView().onGetDataError(getErrorString(e));
                    }

                    @Override
                    public void onSuccess(List<PatientRecord> patientRecords) {
                        if (isViewAttached()) getView().onGetDataSuccess(patientRecords);
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    // Default record sorts first
    private int computeRecordRank(PatientRecord o1) {
        if (o1.isDefaultRecord()) return 0;
        return 1;
    }

    @Override
    public void updateRecordStatus(String healthRecordCode) {
        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper()
                .setDefaultPatientRecord(healthRecordCode)
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Reloading after success shows the new default first, because getData
                        // sorts default records to the top.
                        if (isViewAttached()) getView().reloadRecords();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the base presenter's generic handling rather than to a view
                        // callback.
                        if (isViewAttached()) handleError(e);
                    }
                });

        getCompositeDisposable().add(disposable);
    }
}
