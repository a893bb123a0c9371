package app.home;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.AppointmentActivity;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import io.reactivex.observers.a_2;
import io.reactivex.observers.c_2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import functional.d_2;
import errors.AppException;
import app.reactive.b_2;
import app.reactive.v_2;

/**
 * Every request hands its subscription to getCompositeDisposable(). A result or error arriving
 * while no view is attached is dropped without any call.
 */
public class RecordPresenterImpl<V extends RecordView> extends BasePresenter<V> implements RecordPresenter<V> {
    @Override
    public void requestPatientRecord(final int type) {
        y5.c_2 response = loadPatientRecord(type)
                .c(getSchedulerProvider().i(getView()))
                .A(new c_2<PatientRecord>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error after detach is neither shown nor handled anywhere else.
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
        getCompositeDisposable().b(response);
    }

    /**
     * Returns the first record whose id equals tag. An empty list, or one with no match, fails
     * with an AppException carrying a localized message, which then reaches handleError.
     */
    private v_2<PatientRecord> loadPatientRecord(final int tag) {
        return getDataManager().a().r0()
                .r(new d_2<List<PatientRecord>, PatientRecord>() {
                    @Override
                    public PatientRecord apply(@NonNull List<PatientRecord> list) throws Exception {
                        for (PatientRecord patientRecord : list) {
                            // Ids are compared with ==, so only the first of several records
                            // sharing an id is ever returned.
                            if (patientRecord.getId() == tag) return patientRecord;
                        }
                        throw new AppException(getContext().getString(2131887356));
                    }
                });
    }

    @Override
    public void requestChronicDiseaseGroup(int tagId) {
        y5.c_2 disposable = getDataManager().a()
                .l(tagId)
                .c(getSchedulerProvider().i(getView()))
                .A(new c_2<ChronicDiseaseGroup>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(ChronicDiseaseGroup chronicDiseaseGroup) {
                        // The group is forwarded as received, with no filtering by tagId on this
                        // side.
                        if (isViewAttached()) {
                            getView().showChronicDiseaseGroup(chronicDiseaseGroup);
                        }
                    }
                });
        getCompositeDisposable().b(disposable);
    }

    @Override
    public void requestChronicDiseaseBmi(int tptId) {
        y5.c_2 disposable = getDataManager().a()
                .q(tptId)
                .c(getSchedulerProvider().i(getView()))
                .A(new c_2<ChronicDiseaseBmi>() {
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
        getCompositeDisposable().b(disposable);
    }

    @Override
    public void requestAppointment(int tagId) {
        y5.c_2 disposable = getDataManager().a()
                .r(tagId)
                .c(getSchedulerProvider().i(getView()))
                .A(new c_2<AppointmentActivity>() {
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
        getCompositeDisposable().b(disposable);
    }

    @Override
    public void startDelayedTask() {
        // Both callbacks are empty, so completion and any failure of this task never reach
        // handleError or the view.
        y5.c_2 response = b_2
                .A(1L, TimeUnit.SECONDS)
                .c(getDataManager().a().p0(getContext()))
                .h(getSchedulerProvider().e())
                .z(new a_2() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        getCompositeDisposable().b(response);
    }
}
