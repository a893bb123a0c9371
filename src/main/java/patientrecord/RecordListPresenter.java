/*
 * Loads the user's chronic patient records with the default record placed first, and deletes a
 * record by key. Both requests use progress-showing scheduler transformers, add their Disposable
 * to the base composite, and reach the view only while it is attached. Load failures are passed to
 * the view as a message string, while delete failures go to handleError.
 */
package patientrecord;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.util.List;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public class RecordListPresenter<V extends RecordListViewContract> extends BasePresenter<V> implements RecordListPresenterContract<V> {

    @Override
    public void deleteRecord(String userKey) {
        DisposableCompletableObserver observable = new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    // Only signals completion; the view receives no new list from this call.
                    getView().onDeleteSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    handleError(e);
                }
            }
        };

        Disposable disposable = getDataManager().getApiHelper()
                .deletePatientRecord(userKey)
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(observable);
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void getData() {
        Single<List<PatientRecord>> single = getDataManager().getApiHelper()
                .getMyChronicRecords()
                .toObservable()
                .flatMapIterable(d -> d)
                .sorted((o1, o2) -> {
                    int oPriority1 = sortPriority(o1);
                    int oPriority2 = sortPriority(o2);
                    return Integer.compare(oPriority1, oPriority2);
                })
                .toList()
                .compose(getSchedulerProvider().withProgress(getView()));

        Disposable disposable = single
                .subscribeWith(new DisposableSingleObserver<List<PatientRecord>>() {
                    @Override
                    public void onSuccess(List<PatientRecord> data) {
                        if (isViewAttached()) {
                            getView().onGetDataSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // The view gets a readable message from getErrorString instead of the
                            // Throwable.
                            getView().onGetDataError(getErrorString(e));
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Returns only 0 for the default record and 1 for every other record.
     */
    @IntRange(from = 0)
    private int sortPriority(@NonNull final PatientRecord patientRecord) {
        // :default record first
        if (patientRecord.isDefaultRecord()) {
            return 0;
        }

        // :remaining records place after
        return 1;
    }
}
