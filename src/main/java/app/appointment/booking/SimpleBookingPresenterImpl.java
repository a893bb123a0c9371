/*
 * Runs the reduced booking flow: it loads a doctor's time slots for a date and submits the
 * appointment, reporting each outcome to a SimpleBookingView. Both methods build one RxJava chain,
 * touch the view only while it is attached, and add their subscription to the shared composite
 * disposable. Submission checks the selections, packs them into an AppointmentPackageDto, posts
 * it, and maps known server 500 messages to localized errors.
 */
package app.appointment.booking;

import android.text.TextUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;
import com.sylerix.medihome.data.model.response.datlich.TimeTableResponse;
import com.sylerix.medihome.data.model.response.special.AppointmentPackageDto;
import com.sylerix.medihome.data.model.response.special.AppointmentUserSpecialService;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import unnamed.Validator;
import unnamed.JsonUtils;

import io.reactivex.Single;

import errors.AppException;
import network.ApiException;

public class SimpleBookingPresenterImpl<V extends SimpleBookingView> extends BasePresenter<V> implements SimpleBookingPresenter<V> {

    /**
     * Turns a 500 ApiException whose JSON "message" matches a known phrase into a localized
     * showError call. Anything else falls through to handleError with the "message" key. Its only
     * caller has already checked that the view is attached.
     */
    private void handleBookingError(Throwable e) {
        if(e instanceof ApiException) {
            ApiException ae = (ApiException) e;
            //internal server error
            if(ae.getStatusCode() == 500) {
                JSONObject json = JsonUtils.parse(ae.getErrorMessage());
                String message = JsonUtils.getString("message", json);
                if(!TextUtils.isEmpty(message)) {
                    // This test must come before the suffix test below: the phrase "Doctor has
                    // this appointment already" ends with "appointment already" and would
                    // otherwise get the generic already-existed message.
                    if(message.contains("Doctor has this appointment already")) {
                        getView().showError(getContext().getString(R.string.error_doctor_has_this_appointment_already));
                        return;
                    }
                    if(message.endsWith("Appointment Existed") || message.endsWith("appointment already")) {
                        getView().showError(getContext().getString(R.string.error_appointment_existed));
                        return;
                    }

                    // A message that reports a start time earlier than now maps to
                    // error_start_time_gte_now; any other text reaches the fallback.
                    if(message.endsWith("Start Time must greater than or equal now")) {
                        getView().showError(getContext().getString(R.string.error_start_time_gte_now));
                        return;
                    }
                }
            }
        }
        handleError(e, "message");
    }

    /**
     * Each check throws inside the Completable, so a failed check ends the chain in onError
     * without building or posting anything. Only after all checks pass is the package built and
     * sent through createAppointmentFromPackage.
     */
    @Override
    public void submitAppointment(boolean onlineService, PatientRecord patientRecord, AppointmentUserSpecialService service, Doctor doctor, String selectedDate, TimeTable selectedTime, Site site, String symptom) {
        io.reactivex.disposables.Disposable dis =
                io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        // Order decides which error the user sees: patient record, site, service,
                        // doctor, date, time slot, then symptom. The first missing one is the only
                        // one reported.
                        if(patientRecord == null) {
                            throw new AppException(getContext().getString(R.string.error_not_selected_patient_record));
                        }
                        if(site == null) {
                            throw new AppException(getContext().getString(R.string.error_not_selected_site));
                        }
                        if(service == null) {
                            throw new AppException(getContext().getString(R.string.error_not_selected_special_service));
                        }
                        if(doctor == null) {
                            throw new AppException(getContext().getString(R.string.error_not_selected_doctor));
                        }
                        Validator.validate(getContext(), selectedDate, R.string.schedule_appointment_date, "required");
                        if(selectedTime == null) {
                            throw new AppException(getContext().getString(R.string.error_not_selected_time_table));
                        }
                        Validator.validate(getContext(), symptom, R.string.symptom, "required");
                    }
                }).andThen(
                        Single.fromCallable(new Callable<AppointmentPackageDto>() {
                            @Override
                            public AppointmentPackageDto call() throws Exception {
                                // Runs only after validation, so site and service are non-null
                                // when used below.
                                AppointmentPackageDto appointmentPackageDto = new AppointmentPackageDto();

                                //set appointment date
                                appointmentPackageDto.setAppointmentDate(selectedDate);

                                //set symptom
                                appointmentPackageDto.setSymptoms(symptom);

                                //set time table
                                appointmentPackageDto.setTimeTablePeriod(selectedTime);

                                //set patient
                                appointmentPackageDto.setPatientRecord(patientRecord);

                                //set doctor
                                appointmentPackageDto.setDoctor(doctor);

                                //set site
                                appointmentPackageDto.setSiteName(site.getName());
                                appointmentPackageDto.setSiteCode(site.getCode());

                                //set type
                                appointmentPackageDto.setAppointmentType(onlineService ? "ONLINE" : "OFFLINE");

                                //set service
                                service.setServiceId(0);
                                // The appointment type is "ONLINE" or "OFFLINE" from
                                // onlineService, and the single used service carries id 0, set on
                                // the caller's object above.
                                appointmentPackageDto.setAppointmentUsedServices(Collections.singletonList(service));
                                return appointmentPackageDto;
                            }
                        })
                ).flatMapCompletable(new io.reactivex.functions.Function<AppointmentPackageDto, io.reactivex.CompletableSource>() {
                    @Override
                    public io.reactivex.CompletableSource apply(AppointmentPackageDto pack) throws Exception {
                        return getDataManager().a().createAppointmentFromPackage(pack);
                    }
                })
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onAppointmentSubmitted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Validation AppExceptions also land here and fall through
                        // handleBookingError to handleError, since they are not ApiExceptions.
                        if (isViewAttached()) {
                            handleBookingError(e);
                        }
                    }
                });
        getCompositeDisposable().add(dis);
    }

    /**
     * Both strings must pass the "required" rule before the time-table request is subscribed;
     * otherwise onError reports the failed check through handleError.
     */
    @Override
    public void loadTimeTables(final String doctorId, final String selectedDate) {
        io.reactivex.disposables.Disposable disposable =
                io.reactivex.Completable
                        .fromAction(new io.reactivex.functions.Action() {
                            @Override
                            public void run() throws Exception {
                                Validator.validate(getContext(), doctorId, R.string.doctor, "required");
                                Validator.validate(getContext(), selectedDate, R.string.schedule_appointment_date, "required");
                            }
                        }).andThen(getDataManager().a().getTimeTable(doctorId, selectedDate))
                        .compose(getSchedulerProvider().withLoading(getView(), 16201))
                        .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<TimeTableResponse>() {
                            @Override
                            public void onSuccess(TimeTableResponse o) {
                                if(isViewAttached()) {
                                    getView().showTimeTables(o);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(isViewAttached()) {
                                    handleError(e);
                                }
                            }
                        });
        getCompositeDisposable().add(disposable);
    }
}
