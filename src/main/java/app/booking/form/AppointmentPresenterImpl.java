/*
 * Drives the appointment booking form with RxJava chains. Each public method builds a Single or
 * Completable from the data manager's API helper, applies a scheduler transformer and subscribes
 * with an anonymous observer. The resulting Disposable is added to the shared composite
 * disposable. Observers call the view only while it is attached. Booking runs in a fixed order:
 * field validation, then JSON building, then the create-booking request, so a failed check ends
 * the chain before any request is sent. Booking errors go through reportError, which turns known
 * server conflicts into localized messages.
 */
package app.booking.form;

import io.reactivex.functions.Function;
import io.reactivex.functions.Action;
import io.reactivex.functions.Predicate;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import errors.AppException;
import network.ApiException;

import com.google.gson.Gson;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.Appointment;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;
import com.sylerix.medihome.data.model.response.Promotion;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.Specialization;
import com.sylerix.medihome.data.model.response.Symptom;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;
import com.sylerix.medihome.data.model.response.datlich.TimeTableResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.Validator;
import unnamed.JsonUtils;

/**
 * Bounding V by AppointmentView gives getView() the show methods the observers below call;
 * scheduling, the data manager, the context and handleError come from BasePresenter.
 */
public class AppointmentPresenterImpl<V extends AppointmentView> extends BasePresenter<V>
        implements AppointmentPresenter<V> {

    @Override
    public void loadSpecializations(String symptomId) {
        // The one-second timer runs first, and the specialization Single is subscribed only after
        // it completes. symptomId and the fixed "OFFLINE" value are passed to
        // getSpecializationsBySite as they are.
        Disposable disposable = Completable.timer(1, TimeUnit.SECONDS)
                .andThen(getDataManager().getApiHelper().getSpecializationsBySite(symptomId, "OFFLINE"))
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Specialization>>() {
                    @Override
                    public void onSuccess(List<Specialization> specializationList) {
                        // The attachment check keeps the callback from reaching a view that was
                        // detached during the delay or the request.
                        if (isViewAttached()) getView().showSpecializations(specializationList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) handleError(e);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void loadSymptoms() {
        // Waits three seconds before subscribing to the symptom request; the -9999 argument is
        // passed through unchanged.
        Disposable disposable = Completable.timer(3, TimeUnit.SECONDS)
                .andThen(getDataManager().getApiHelper().getSymptomList(-9999))
                .toObservable()
                .flatMapIterable((Function<List<Symptom>, Iterable<Symptom>>) symptoms -> symptoms)
                .filter((Predicate<Symptom>) symptom -> !TextUtils.isEmpty(symptom.getSymptomName()))
                .toList()
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Symptom>>() {
                    @Override
                    public void onSuccess(List<Symptom> symptomList) {
                        if (isViewAttached()) getView().showSymptoms(symptomList);
                    }

                    // Failures are not passed to handleError, so a failed symptom load shows no
                    // message and leaves the view unchanged.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void loadDoctors(String specializationCode, int page, String keyword, int pageSize, Doctor selectedDoctor) {
        // The false, null and 50 arguments are the same on every call; only the specialization,
        // page, keyword and page size vary.
        Disposable disposable = getDataManager().getApiHelper().getDoctorList(false,
                specializationCode,
                page,
                keyword,
                null,
                pageSize,
                50)
                .compose(getRxHelper().parseJsonList("content_page", Doctor.class))
                .compose(getSchedulerProvider().withLoading(getView(), 16200))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Doctor>>() {
                    @Override
                    public void onSuccess(List<Doctor> doctors) {
                        if (isViewAttached()) getView().showDoctors(doctors, selectedDoctor);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) handleError(e);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void loadTimeTable(String doctorCode, String appointmentDate) {
        // Both checks run inside fromAction, so any exception Validator.validate throws reaches
        // onError and handleError. In that case the timetable request after andThen is never
        // subscribed.
        Disposable disposable = Completable.fromAction(() -> {
            Validator.validate(getContext(), doctorCode, R.string.doctor, "required");
            Validator.validate(getContext(), appointmentDate, R.string.appointment_date, "required");
        })
                .andThen(getDataManager().getApiHelper().getTimeTable(doctorCode, appointmentDate))
                .compose(getSchedulerProvider().withLoading(getView(), 16201))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<TimeTableResponse>() {
                    @Override
                    public void onSuccess(TimeTableResponse timeTableResponse) {
                        if (isViewAttached()) getView().showTimeTable(timeTableResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) handleError(e);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void bookAppointment(PatientRecord patientRecord,
                                Site site,
                                List<AppointmentService> appointmentServiceList,
                                Doctor selectedDoctor,
                                String appointmentDate,
                                String keywords,
                                TimeTable selectedTimeTable,
                                HealthInsuranceCard healthInsuranceCard,
                                Promotion promotion) {

        // validateAppointment completes before buildAppointmentJson is subscribed, and the JSON is
        // built before the request. This means buildAppointmentJson can rely on site being
        // non-null, and no request is made for an incomplete form.
        Disposable disposable = validateAppointment(patientRecord,
                site,
                appointmentServiceList,
                selectedDoctor,
                appointmentDate,
                keywords,
                selectedTimeTable)
                .andThen(buildAppointmentJson(patientRecord, site, appointmentServiceList, selectedDoctor, appointmentDate, keywords, selectedTimeTable, healthInsuranceCard, promotion))
                .flatMap(jsonObject -> getDataManager().getApiHelper().createOnlineBooking(jsonObject))
                .compose(getSchedulerProvider().withLoadingSingle(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Appointment>() {
                    @Override
                    public void onSuccess(@NonNull Appointment appointment) {
                        if (isViewAttached()) getView().showBookingSuccess();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // reportError is used here instead of the generic handler so that known
                        // booking conflicts get their own localized message.
                        if (isViewAttached()) reportError(e);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    private Completable validateAppointment(PatientRecord patientRecord,
                                            Site site,
                                            List<AppointmentService> appointmentServiceList,
                                            Doctor selectedDoctor,
                                            String appointmentDate,
                                            String keywords,
                                            TimeTable selectedTimeTable) {
        // Checks run in a fixed order: patient record, site, doctor, date, time slot. The first
        // failure throws, so only one problem is reported per attempt; with no patient and no
        // doctor, the user sees only the patient warning. keywords and the service list are not
        // checked, and buildAppointmentJson accepts a null list.
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {

                if (patientRecord == null)
                    throw new AppException(getContext().getString(R.string.warning_select_booking_patient_profile));
                if (site == null)
                    throw new AppException(getContext().getString(R.string.site_not_null));
                if (selectedDoctor == null)
                    throw new AppException(getContext().getString(R.string.warning_choose_doctor));
                Validator.validate(getContext(), appointmentDate, R.string.appointment_date, "required");
                if (selectedTimeTable == null)
                    throw new AppException(getContext().getString(R.string.your_time_table));
            }
        });
    }

    private Single<JSONObject> buildAppointmentJson(PatientRecord patientRecord,
                                                    Site site,
                                                    List<AppointmentService> appointmentServiceList,
                                                    Doctor selectedDoctor,
                                                    String appointmentDate,
                                                    String keywords,
                                                    TimeTable selectedTimeTable,
                                                    HealthInsuranceCard healthInsuranceCard,
                                                    Promotion promotion) {
        return Single.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                Appointment appointment = new Appointment();
                appointment.setAppointmentDate(appointmentDate);
                appointment.setSymptoms(keywords);
                appointment.setTimeTablePeriod(selectedTimeTable);
                appointment.setPatientRecord(patientRecord);
                appointment.setDoctor(selectedDoctor);
                if (healthInsuranceCard != null) {
                    appointment.setAppointmentInsurance(healthInsuranceCard);
                }
                // Each service's id is copied into its serviceId field; this changes the caller's
                // service objects in place.
                if (appointmentServiceList != null) {
                    for (AppointmentService service : appointmentServiceList) {
                        service.setServiceId(service.getId());
                    }
                }
                appointment.setAppointmentUsedServices(appointmentServiceList);
                // site is non-null here because validateAppointment rejects a null site before
                // this callable runs.
                appointment.setSiteName(site.getName());
                appointment.setSiteCode(site.getCode());
                appointment.setAppointmentType("OFFLINE");
                if (promotion != null) {
                    // The promotion's name is copied into promoCode on the caller's object, and
                    // the promotion is sent as a one-element list. With no promotion, the
                    // promotions field is left unset.
                    promotion.setPromoCode(promotion.getName());
                    List<Promotion> promotionList = new ArrayList<>();
                    promotionList.add(promotion);
                    appointment.setAppointmentPromotions(promotionList);
                }

                // The Appointment is serialized with a default Gson, which omits null fields, and
                // is then re-parsed into a JSONObject. A parse failure surfaces in the booking
                // chain's onError.
                JSONObject jsonObject = new JSONObject(new Gson().toJson(appointment));
                return jsonObject;
            }
        });
    }

    // Maps known server-side booking conflicts to localized messages
    private void reportError(Throwable e) {
        // Only an ApiException with HTTP status 500 is inspected; its error body is parsed and its
        // "message" field read.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException.getStatusCode() == 500) {
                String error = JsonUtils.getString("message", JsonUtils.parse(apiException.getErrorMessage()));
                if (!TextUtils.isEmpty(error)) {
                    // Order matters here. A message ending in "Doctor has this appointment
                    // already" also ends with "appointment already", so this contains check must
                    // come first to give the doctor-specific text rather than the generic
                    // duplicate one.
                    if (error.contains("Doctor has this appointment already")) {
                        getView().showError(getContext().getString(R.string.doctor_booked_appointment));
                        return;
                    }
                    if (error.endsWith("Appointment Existed") || error.endsWith("appointment already")) {
                        getView().showError(getContext().getString(R.string.append_booked_appointment));
                        return;
                    }
                    if (error.endsWith("Start Time must greater than or equal now")) {
                        getView().showError(getContext().getString(R.string.time_booking_not_valid));
                        return;
                    }
                }
            }
        }
        // Any other error falls back to the shared handler with the "message" key, including a 500
        // whose message is empty or matches none of the phrases.
        handleError(e, "message");
    }

}
