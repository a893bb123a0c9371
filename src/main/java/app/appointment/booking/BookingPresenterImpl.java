/*
 * Drives the booking screen by turning each user request into one RxJava chain against the data
 * manager's API and reporting the outcome to a BookingView. Each method builds its chain, applies
 * a scheduler or loading transformer, and subscribes with an observer that calls the view only
 * while it is attached. Every subscription joins the shared composite disposable. Submitting
 * checks the user's selections first, packs them into an AppointmentPackageDto and posts it.
 * Server failures on submit go through handleBookingError, which maps known server messages to
 * localized text before falling back to the generic handler.
 */
package app.appointment.booking;

import android.text.TextUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.Specialization;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;
import com.sylerix.medihome.data.model.response.datlich.TimeTableResponse;
import com.sylerix.medihome.data.model.response.special.AppointmentPackageDto;
import com.sylerix.medihome.data.model.response.special.AppointmentUserSpecialService;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.Validator;
import unnamed.JsonUtils;

import io.reactivex.Single;

import errors.AppException;
import network.ApiException;

public class BookingPresenterImpl<V extends BookingView> extends BasePresenter<V> implements BookingPresenter<V> {

    /**
     * Only an ApiException with status 500 whose JSON body has a non-empty "message" matching a
     * known phrase gets a specific localized error through showError. Every other case, including
     * other statuses, an empty message or an unmatched phrase, goes to handleError with the
     * "message" key. It is called only from an onError that has already checked the view is
     * attached, so getView() is used directly.
     */
    private void handleBookingError(Throwable e) {
        if(e instanceof ApiException) {
            ApiException ae = (ApiException) e;
            //internal server error
            if(ae.getStatusCode() == 500) {
                JSONObject json = JsonUtils.parse(ae.getErrorMessage());
                String message = JsonUtils.getString("message", json);
                if(!TextUtils.isEmpty(message)) {
                    // This check must stay first: "Doctor has this appointment already" also ends
                    // with "appointment already", so below the next test it would show the generic
                    // already-existed error instead.
                    if(message.contains("Doctor has this appointment already")) {
                        getView().showError(getContext().getString(R.string.error_doctor_has_this_appointment_already));
                        return;
                    }
                    // Suffix matches, so any text before "Appointment Existed" or "appointment
                    // already" still maps to the already-existed error.
                    if(message.endsWith("Appointment Existed") || message.endsWith("appointment already")) {
                        getView().showError(getContext().getString(R.string.error_appointment_existed));
                        return;
                    }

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
     * Checks, builds and sends the booking in one chain: the Completable runs the checks, andThen
     * builds the package only after they pass, and flatMapCompletable posts it. An exception in
     * any step ends the chain in onError, so the view gets exactly one outcome:
     * onAppointmentSubmitted or an error.
     */
    @Override
    public void submitAppointment(boolean onlineService, PatientRecord patientRecord, AppointmentUserSpecialService service, Doctor doctor, String selectedDate, TimeTable selectedTime, Site site, String symptom) {
        io.reactivex.disposables.Disposable dis =
                io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        // Checks run in a fixed order and the first failure wins. For example,
                        // with both the patient record and the site missing, only the
                        // patient-record error is reported. The AppException is not an
                        // ApiException, so handleBookingError passes it on to handleError.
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
                        // Date and symptom are strings checked by Validator with the "required"
                        // rule; the other selections are object references checked for null.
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
                            // This runs only after every check has passed, so site and service are
                            // non-null when dereferenced below.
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
                            // The service's id was just set to 0 on the caller's own object, and
                            // that object becomes the only entry of an immutable one-element list.
                            appointmentPackageDto.setAppointmentUsedServices(Collections.singletonList(service));
                            return appointmentPackageDto;
                        }
                    })
                ).flatMapCompletable(new io.reactivex.functions.Function<AppointmentPackageDto, io.reactivex.CompletableSource>() {
                    @Override
                    public io.reactivex.CompletableSource apply(AppointmentPackageDto pack) throws Exception {
                        // Only completion or failure of the post matters; no response body reaches
                        // the view.
                        return getDataManager().a().createAppointmentFromPackage(pack);
                    }
                })
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The request can finish after the view detaches; this check stops
                        // callbacks from reaching a detached view.
                        if (isViewAttached()) {
                            getView().onAppointmentSubmitted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleBookingError(e);
                        }
                    }
                });
        // Adding the request to the composite disposable lets it be disposed together with the
        // presenter's other subscriptions.
        getCompositeDisposable().add(dis);
    }
    /**
     * Waits a fixed one second from Completable.timer, then calls getSpecializationsBySite with
     * siteCode and specialtyName. The list goes to showSpecializations. Nothing here disposes an
     * earlier request, so two quick calls each run and each delivers its own list.
     */
    @Override
    public void loadSpecializations(String siteCode, String specialtyName) {
        io.reactivex.disposables.Disposable disposable =
                io.reactivex.Completable
                        .timer(1L, TimeUnit.SECONDS)
                        .andThen(getDataManager().a().getSpecializationsBySite(siteCode, specialtyName))
                        .compose(getSchedulerProvider().singleSchedulers())
                        .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Specialization>>() {
                            @Override
                            public void onSuccess(List<Specialization> o) {
                                if(isViewAttached()) {
                                    getView().showSpecializations(o);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Checks doctorId and selectedDate with the "required" rule before the time-table request is
     * subscribed. A failed check ends in onError and goes to handleError, as a network error
     * would. The loading transformer gets the view and 16201, a different value from the 16200
     * that loadDoctors uses.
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

    /**
     * Requests one page of 50 doctors for the given site, specialty id and name, with
     * onlineService passed through and null for the argument between doctorName and page.
     * parseJsonList reads the "content_page" entry of the raw response into a List of Doctor
     * before it reaches showDoctors.
     */
    @Override
    public void loadDoctors(boolean onlineService, String siteCode, int specialtyId, String doctorName, int page) {
        io.reactivex.disposables.Disposable disposable =
                getDataManager().a().getDoctorList(onlineService, siteCode, specialtyId, doctorName, null, page, 50)
                .compose(getRxHelper().parseJsonList("content_page", Doctor.class))
                .compose(getSchedulerProvider().withLoading(getView(), 16200))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Doctor>>() {
                    @Override
                    public void onSuccess(List<Doctor> o) {
                        if(isViewAttached()) {
                            getView().showDoctors(o);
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
