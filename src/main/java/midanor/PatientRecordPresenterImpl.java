/*
 * Runs the record-list network calls with RxJava and reports each outcome to the attached
 * PatientRecordView. Every chain is composed with the scheduler provider's progress transformer
 * for the current view, and its Disposable is added to the composite disposable. Every callback
 * checks isViewAttached before touching the view. loadRecords can sync first, then fetches, moves
 * default records to the front and delivers one list. setDefaultRecord and syncRecord each end in
 * a single view callback or error handling.
 */
package midanor;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import errors.ConfigException;

public class PatientRecordPresenterImpl<V extends PatientRecordView> extends BasePresenter<V> implements PatientRecordPresenter<V> {

    @Override
    public void setDefaultRecord(String recordCode) {
        Disposable disposable = getDataManager().getApiHelper().setDefaultPatientRecord(recordCode)
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override public void onComplete() {
                        if (isViewAttached()) {
                            getView().onDataChanged();
                        }
                    }

                    @Override public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    @Override
    public void loadRecords(boolean forceRemote) {
        // defer builds the sync call only at subscription, and when forceRemote is false it
        // completes at once. onErrorComplete turns a failed sync into completion, so the fetch
        // still runs.
        Disposable disposable = Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                if (forceRemote) return getDataManager().getApiHelper().syncPatientRecord("1015").onErrorComplete();

                return Completable.complete();
            }
        }).andThen(getDataManager().getApiHelper().getPatientRecords())
                .toObservable().flatMapIterable(new Function<List<PatientRecordDto>, Iterable<PatientRecordDto>>() {
                    @Override
                    public Iterable<PatientRecordDto> apply(List<PatientRecordDto> patientRecordDtos) throws Exception {
                        return patientRecordDtos;
                    }
                }).sorted(new Comparator<PatientRecordDto>() {
                    @Override
                    public int compare(PatientRecordDto o1, PatientRecordDto o2) {
                        return Integer.compare(getDefaultRecordRank(o1), getDefaultRecordRank(o2));
                    }
                }).toList().compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<List<PatientRecordDto>>() {
                    // Failures of the fetch reach the view as a message from getErrorString; a
                    // failed sync never gets here.
                    @Override public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().onGetDataError(getErrorString(e));
                        }
                    }

                    @Override public void onSuccess(List<PatientRecordDto> o) {
                        if (isViewAttached()) {
                            getView().onGetDataSuccess(o);
                        }
                    }
                });

        getCompositeDisposable().add(disposable);

    }

    @Override
    public void syncRecord(String siteCode) {
        Disposable disposable = getDataManager().getApiHelper().syncPatientRecord(siteCode)
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override public void onComplete() {
                        if (isViewAttached()) {
                            getView().onSyncCompleted();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewAttached()) {
                            if (e instanceof ConfigException) {
                                handleTokenRefreshException(e);
                            } else {
                                getView().toastError(2131886918);
                            }
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    // The default record sorts first
    private int getDefaultRecordRank(PatientRecordDto patientRecordDto) {
        return (patientRecordDto.getPatientRecord() != null && patientRecordDto.getPatientRecord().isDefaultRecord()) ? 0 : 1;
    }
}
