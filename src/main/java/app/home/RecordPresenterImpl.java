/*
 * Loads record-screen data through getDataManager().a() and passes each result to the attached
 * RecordView. Each request method builds an RxJava Single, applies the transformer from
 * getSchedulerProvider().withProgress(getView()), subscribes, and adds the subscription to the
 * presenter's composite disposable. A success goes to the matching show method and a failure goes
 * to handleError, both only while isViewAttached() is true. startDelayedTask follows a different
 * path: a one-second timer, then a Completable that has no view callbacks.
 */
package app.home;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.AppointmentActivity;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;
import errors.AppException;
import io.reactivex.Completable;
import io.reactivex.Single;

public class RecordPresenterImpl<V extends RecordView> extends BasePresenter<V> implements RecordPresenter<V> {
    @Override
    public void requestPatientRecord(final int type) {
        // The type argument is not sent with the fetch; loadPatientRecord fetches the whole list
        // and picks the record whose id equals it.
        io.reactivex.disposables.Disposable response = loadPatientRecord(type)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<PatientRecord>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The guard drops results that arrive after the view has gone, so no show
                        // call or error call reaches a detached view.
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull PatientRecord patientRecord) {
                        if (isViewAttached()) {
                            getView().showPatientRecord(patientRecord);
                        }
                    }
                });
        // Held in the composite so that disposing the composite cancels a request still in flight.
        getCompositeDisposable().add(response);
    }

    /**
     * Scans the fetched list in order and returns the first record whose getId() equals tag; with
     * ids [3, 7, 7] and tag 7, the second element is returned. An empty list, or no match such as
     * tag 5, ends in AppException.
     */
    private Single<PatientRecord> loadPatientRecord(final int tag) {
        return getDataManager().a().getMyChronicRecords()
                .map(new Function<List<PatientRecord>, PatientRecord>() {
                    @Override
                    public PatientRecord apply(@NonNull List<PatientRecord> list) throws Exception {
                        for (PatientRecord patientRecord : list) {
                            if (patientRecord.getId() == tag) return patientRecord;
                        }
                        // Throwing inside map turns the Single into an error, so this message
                        // reaches onError and then handleError.
                        throw new AppException(getContext().getString(2131887356));
                    }
                });
    }

    @Override
    public void requestChronicDiseaseGroup(int tagId) {
        // tagId goes straight to getChronicGroup. This method and the next two share the
        // subscribe, guard and composite pattern of requestPatientRecord, and differ only in the
        // data call and the show method.
        io.reactivex.disposables.Disposable disposable = getDataManager().a()
                .getChronicGroup(tagId)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<ChronicDiseaseGroup>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(ChronicDiseaseGroup chronicDiseaseGroup) {
                        if (isViewAttached()) {
                            getView().showChronicDiseaseGroup(chronicDiseaseGroup);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void requestChronicDiseaseBmi(int tptId) {
        io.reactivex.disposables.Disposable disposable = getDataManager().a()
                .getChronicBmi(tptId)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<ChronicDiseaseBmi>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(ChronicDiseaseBmi chronicDiseaseBmi) {
                        if (isViewAttached()) {
                            getView().showChronicDiseaseBmi(chronicDiseaseBmi);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void requestAppointment(int tagId) {
        io.reactivex.disposables.Disposable disposable = getDataManager().a()
                .getActivity(tagId)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<AppointmentActivity>() {
                    @Override
                    public void onSuccess(@NonNull AppointmentActivity appointmentActivity) {
                        if (isViewAttached()) {
                            getView().showAppointment(appointmentActivity);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void startDelayedTask() {
        // andThen subscribes to updateLoginDevice only after the one-second timer completes.
        // completableSchedulers is used instead of withProgress, so the view is not passed in.
        io.reactivex.disposables.Disposable response = Completable
                .timer(1L, TimeUnit.SECONDS)
                .andThen(getDataManager().a().updateLoginDevice(getContext()))
                .compose(getSchedulerProvider().completableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    // Both callbacks are empty, so completion and any error are ignored and the
                    // view is never told of either.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        // Like the requests, this is cancelled if the composite is disposed before the timer or
        // the update finishes.
        getCompositeDisposable().add(response);
    }
}
