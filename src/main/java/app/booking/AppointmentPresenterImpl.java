/*
 * Drives the appointment booking screen. Each public method builds an RxJava chain that calls
 * ApiService through the data manager, reports to the AppointmentView only while it is attached,
 * and registers its subscription in the presenter's composite disposable. The specialization,
 * symptom, doctor and time-table loaders feed the view's lists. getAppointmentPrice and
 * bookAppointment both serialize the same Appointment JSON through buildAppointmentJson and send
 * it to calculateFee. bookAppointment chains validation, pricing, and then either an availability
 * check or appointment and order creation. Its failures go through handleAppointmentError, which
 * maps three known server messages to localized texts before falling back to the base error
 * handling.
 */
package app.booking;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.Appointment;
import com.sylerix.medihome.data.model.Order;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.AppointmentPrice;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.Promotion;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.Specialization;
import com.sylerix.medihome.data.model.response.Symptom;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;
import com.sylerix.medihome.data.model.response.datlich.TimeTableResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.api.endpoints.ApiService;
import unnamed.DateFormatter;
import unnamed.JsonUtils;
import unnamed.SchedulersHolder;
import unnamed.Validator;
import errors.AppException;
import network.ApiException;
import app.util.AppUtils;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public class AppointmentPresenterImpl<V extends AppointmentView> extends BasePresenter<V> implements AppointmentPresenter<V> {
    /**
     * Static bridge that lets the anonymous Maybe observer in bookAppointment reach the private
     * handleAppointmentError on the given presenter instance.
     */
    static void dispatchAppointmentError(AppointmentPresenterImpl presenter, Throwable throwable){
        presenter.handleAppointmentError(throwable);
    }
    /**
     * Returns a deferred Single that assembles and serializes the Appointment only on
     * subscription. A null site or service, or any Gson or JSONObject failure, therefore surfaces
     * as onError instead of being thrown to the caller. The appointment is always typed "ONLINE"
     * and carries exactly one used service.
     */
    private Single<JSONObject> buildAppointmentJson(final PatientRecord record, final Site site, final AppointmentService service, final Doctor doctor, final String appointmentDate, final String symptoms, final TimeTable timeTable, final Promotion promotion){
        return Single.fromCallable(new Callable<JSONObject>(){
            @Override
            public JSONObject call() throws Exception{
                final Appointment appointment;
                appointment=new Appointment();
                appointment.setAppointmentDate(appointmentDate);
                appointment.setSymptoms(symptoms);
                appointment.setTimeTablePeriod(timeTable);
                appointment.setPatientRecord(record);
                appointment.setDoctor(doctor);
                appointment.setSiteName(site.getName());
                appointment.setSiteCode(site.getCode());
                appointment.setAppointmentType("ONLINE");
                // Writes the id into the caller's own AppointmentService object, so the change
                // outlives this call.
                service.setServiceId(service.getId());
                appointment.setAppointmentUsedServices(Collections.singletonList(service));
                if(promotion!=null){
                    // The promotion's name is copied into its promoCode on the caller's object. A
                    // null promotion means setAppointmentPromotions is never called.
                    promotion.setPromoCode(promotion.getName());
                    final List<Promotion> promotionList=new ArrayList<>();
                    promotionList.add(promotion);
                    appointment.setAppointmentPromotions(promotionList);
                }
                // A default Gson leaves null fields out of the string, which is then reparsed into
                // the JSONObject that calculateFee, checkAppointment and createAppointment
                // receive.
                return new JSONObject(new Gson().toJson(appointment));
            }
        });
    }
    /**
     * Only an ApiException with status 500 whose parsed error body has a non-empty "message" can
     * be mapped to one of three localized strings. Everything else goes to handleError with the
     * "message" key, including other status codes and non-API errors such as an AppException from
     * validation.
     */
    private void handleAppointmentError(Throwable throwable){
        // Known server messages of a 500 response are shown as localized texts
        if(throwable instanceof ApiException){
            final ApiException apiError;
            apiError=(ApiException)throwable;
            if(apiError.getStatusCode()==500){
                final String message;
                message=JsonUtils.getString("message",JsonUtils.parse(apiError.getErrorMessage()));
                if(!TextUtils.isEmpty(message)){
                    // This contains test must run before the endsWith tests. "Doctor has this
                    // appointment already" also ends with "appointment already", so swapping the
                    // order would show the second string for it.
                    if(message.contains("Doctor has this appointment already")){
                        ((AppointmentView)getView()).showError(getContext().getString(2131886817));
                        return;
                    }
                    if(message.endsWith("Appointment Existed")||message.endsWith("appointment already")){
                        ((AppointmentView)getView()).showError(getContext().getString(2131886811));
                        return;
                    }
                    if(message.endsWith("Start Time must greater than or equal now")){
                        ((AppointmentView)getView()).showError(getContext().getString(2131886818));
                        return;
                    }
                }
            }
        }
        // Also reached for a 500 whose message is empty or matches none of the three phrases.
        handleError(throwable,"message");
    }
    /**
     * Checks run lazily on subscription and stop at the first null among record, site, service and
     * doctor, each raising an AppException with its own localized text. The date is checked with
     * the "required" rule before timeTable, and symptoms are checked last. A thrown exception
     * becomes the Completable's error, so bookAppointment never runs the JSON callable after a
     * failed check.
     */
    private io.reactivex.Completable validateBookingInput(final PatientRecord record, final Site site, final AppointmentService service, final Doctor doctor, final String appointmentDate, final String symptoms, final TimeTable timeTable){
        return io.reactivex.Completable.fromAction(new io.reactivex.functions.Action(){
            @Override
            public void run() throws Exception{
                if(record==null){
                    throw new AppException(getContext().getString(2131887270));
                }
                else if(site==null){
                    throw new AppException(getContext().getString(2131887276));
                }
                else if(service==null){
                    throw new AppException(getContext().getString(2131887275));
                }
                else if(doctor==null){
                    throw new AppException(getContext().getString(2131887262));
                }
                Validator.validate(getContext(),appointmentDate,2131886431,"required");
                if(timeTable==null){
                    throw new AppException(getContext().getString(2131886894));
                }
                Validator.validate(getContext(),symptoms,2131887391,"required");
            }
        });
    }
    @Override
    public void loadSpecializations(String siteCode){
        final io.reactivex.disposables.Disposable subscription;
        // Waits one second before fetching the site's "ONLINE" specializations. andThen subscribes
        // to the fetch Single only after the timer completes, and a late result is dropped if the
        // view has detached.
        subscription=io.reactivex.Completable.timer(1L,TimeUnit.SECONDS).andThen(this.getDataManager().getApiService().getSpecializationsBySite(siteCode,"ONLINE")).compose(this.getSchedulerProvider().singleSchedulers()).subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Specialization>>(){
            @Override
            public void onError(Throwable e){
                if(isViewAttached()){
                    handleError(e);
                }
            }
            @Override
            public void onSuccess(List<Specialization> specializationList){
                if(isViewAttached()){
                    ((AppointmentView)getView()).showSpecializations(specializationList);
                }
            }
        });
        // The composite disposable lets all of this presenter's pending requests be cancelled
        // together.
        getCompositeDisposable().add(subscription);
    }
    @Override
    public void loadSymptoms(){
        final io.reactivex.disposables.Disposable subscription;
        // Waits three seconds, flattens the symptom list into single items, drops those whose name
        // is null or empty, and gathers the rest back into one list. For the names "Fever", "" and
        // null, the view receives only the "Fever" symptom. An empty response yields an empty
        // list, not an error.
        subscription=io.reactivex.Completable.timer(3L,TimeUnit.SECONDS).andThen(this.getDataManager().getApiService().getSymptomList(-9999)).toObservable().concatMapIterable(new Function<List<Symptom>,
                Iterable<Symptom>>(){
            @Override
            public Iterable<Symptom> apply(List<Symptom> result) throws Exception{
                return result;
            }
        }).filter(new Predicate<Symptom>(){
            @Override
            public boolean test(Symptom symptom) throws Exception{
                return !TextUtils.isEmpty(symptom.getSymptomName());
            }
        }).toList().compose(this.getSchedulerProvider().singleSchedulers()).subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Symptom>>(){
            @Override
            public void onError(Throwable e){
                if(isViewAttached()){
                    handleError(e);
                }
            }
            @Override
            public void onSuccess(List<Symptom> symptoms){
                if(isViewAttached()){
                    ((AppointmentView)getView()).showSymptoms(symptoms);
                }
            }
        });
        getCompositeDisposable().add(subscription);
    }
    @Override
    public void getAppointmentPrice(PatientRecord record,Site site,AppointmentService service,Doctor doctor,String appointmentDate,TimeTable timeTable,Promotion promotion){
        final io.reactivex.disposables.Disposable subscription;
        // Passes an empty symptoms string and skips validateBookingInput. A null site or service
        // therefore fails inside buildAppointmentJson and ends in showPriceError, like any API
        // failure.
        subscription=this.buildAppointmentJson(record,site,service,doctor,appointmentDate,"",timeTable,promotion).flatMap(new Function<JSONObject,
                SingleSource<AppointmentPrice>>(){
            @Override
            public SingleSource<AppointmentPrice> apply(JSONObject json) throws Exception{
                return getDataManager().getApiService().calculateFee(json);
            }
        }).compose(this.getSchedulerProvider().withLoading(this.getView(),50055)).subscribeWith(new io.reactivex.observers.DisposableSingleObserver<AppointmentPrice>(){
            @Override
            public void onSuccess(AppointmentPrice appointmentPrice){
                if(AppointmentPresenterImpl.this.isViewAttached()){
                    ((AppointmentView)AppointmentPresenterImpl.this.getView()).showAppointmentPrice(appointmentPrice);
                }
            }
            @Override
            public void onError(Throwable e){
                // Every failure collapses to showPriceError with no message, whereas the loaders
                // route theirs through handleError.
                if(AppointmentPresenterImpl.this.isViewAttached()){
                    ((AppointmentView)AppointmentPresenterImpl.this.getView()).showPriceError();
                }
            }
        });
        getCompositeDisposable().add(subscription);
    }
    @Override
    public void loadDoctors(String code,int id,String query,int page,Doctor selectedDoctor){
        final io.reactivex.disposables.Disposable subscription;
        // selectedDoctor plays no part in the request and is handed back to showDoctors unchanged,
        // alongside the Doctor list parsed from the "content_page" key.
        subscription=this.getDataManager().getApiService().getDoctorList(true,code,id,query,null,page,50).compose(this.getRxHelper().parseJsonList("content_page",Doctor.class)).compose(this.getSchedulerProvider().withLoading(

                this.getView(),16200)).subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Doctor>>(){
            @Override
            public void onError(Throwable throwable){
                if(AppointmentPresenterImpl.this.isViewAttached()){
                    AppointmentPresenterImpl.this.handleError(throwable);
                }
            }
            @Override
            public void onSuccess(List<Doctor> doctors){
                if(AppointmentPresenterImpl.this.isViewAttached()){
                    ((AppointmentView)AppointmentPresenterImpl.this.getView()).showDoctors(doctors,selectedDoctor);
                }
            }
        });
        this.getCompositeDisposable().add(subscription);
    }
    @Override
    public void loadTimeTable(String doctorCode,String date){
        final io.reactivex.disposables.Disposable subscription;
        // Validates doctorCode and date with the "required" rule inside fromAction, so a failure
        // reaches onError and handleError. The time-table Single is subscribed only after the
        // check completes.
        subscription=io.reactivex.Completable.fromAction(new io.reactivex.functions.Action(){
            @Override
            public void run() throws Exception{
                Validator.validate(getContext(),doctorCode,2131886366,"required");
                Validator.validate(getContext(),date,2131886431,"required");
            }
        }).andThen(this.getDataManager().getApiService().getTimeTable(doctorCode,date)).compose(this.getSchedulerProvider().withLoading(this.getView(),16201)).subscribeWith(new io.reactivex.observers.DisposableSingleObserver<TimeTableResponse>(){
            @Override
            public void onSuccess(TimeTableResponse response){
                if(isViewAttached()){
                    ((AppointmentView)getView()).showTimeTable(response);
                }
            }
            @Override
            public void onError(Throwable e){
                if(isViewAttached()){
                    handleError(e);
                }
            }
        });
        this.getCompositeDisposable().add(subscription);
    }
    @Override
    public void bookAppointment(final PatientRecord record, final Site site, final AppointmentService service, final Doctor doctor, final String appointmentDate, final String symptoms, final TimeTable timeTable, final Promotion promotion){
        final io.reactivex.disposables.Disposable subscription;
        // Stages run in order: validate the inputs, build the booking JSON, fetch the fee and show
        // it at once, then branch on the actual fee. The Maybe ends in one of three ways. It emits
        // onSuccess with the price after checkAppointment on the paid path, or onComplete after
        // the appointment and its order are created on the zero-fee path. Otherwise it ends in
        // onError, which goes through handleAppointmentError.
        subscription=validateBookingInput(record,site,service,doctor,appointmentDate,symptoms,timeTable).andThen(this.buildAppointmentJson(record,site,service,doctor,appointmentDate,symptoms,timeTable,promotion)).flatMapMaybe(new Function<JSONObject,MaybeSource<AppointmentPrice>>(){
            @Override
            public MaybeSource<AppointmentPrice> apply(@NonNull final JSONObject bookingJson) throws Exception{
                // The price reaches the view on the Android main thread without an isViewAttached
                // check. The second observeOn then moves the following steps to the scheduler from
                // SchedulersHolder.getNewThreadScheduler().
                return getDataManager().getApiService().calculateFee(bookingJson).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSuccess(new io.reactivex.functions.Consumer<AppointmentPrice>(){
                    @Override
                    public void accept(AppointmentPrice price){
                        ((AppointmentView)getView()).showAppointmentPrice(price);
                    }
                }).observeOn(SchedulersHolder.getNewThreadScheduler()).flatMapMaybe(new Function<AppointmentPrice,MaybeSource<AppointmentPrice>>(){
                    @Override
                    public MaybeSource<AppointmentPrice> apply(@NonNull final AppointmentPrice appointmentPrice)
                            throws Exception{
                        final double totalFee;
                        totalFee=appointmentPrice.getActualFee();
                        final ApiService apiService;
                        apiService=getDataManager().getApiService();
                        // With a fee the price is emitted; otherwise an order is created and the stream completes empty
                        if(totalFee>0.0d){
                            // The String body returned by checkAppointment is ignored, and only
                            // its success matters; the already fetched price is then emitted so
                            // onSuccess can show the booking summary. A failed check, such as a
                            // 500 whose message ends with "Appointment Existed", reaches
                            // handleAppointmentError instead.
                            return apiService.checkAppointment(bookingJson).flatMapMaybe(new Function<String,MaybeSource<AppointmentPrice>>(){
                                @Override
                                public MaybeSource<AppointmentPrice> apply(@NonNull String response) throws Exception{
                                    return Maybe.just(appointmentPrice);
                                }
                            });
                        }
                        // The created appointment's key becomes the order's refKey. Customer and
                        // site fields come from the record and site captured by bookAppointment.
                        return apiService.createAppointment(bookingJson).map(new Function<Appointment,Order>(){
                            @Override
                            public Order apply(@NonNull final Appointment appointment) throws Exception{
                                final Order order;
                                order=new Order();
                                order.setCustomerName(record.getPatientName());
                                order.setCustomerPhone(record.getPatientPhoneNumber());
                                order.setCustomerAddress(record.getPatientAddress());
                                order.setCustomerEmail(record.getPatientEmail());
                                order.setOrderType("APPT");
                                order.setRefKey(appointment.getKey());
                                order.setTotalAmounts(appointmentPrice.getActualFee());
                                order.setDiscountAmounts(appointmentPrice.getDiscount());
                                order.setRealAmounts(appointmentPrice.getTotalFee());
                                order.setSiteName(site.getName());
                                order.setSiteCode(site.getCode());
                                final String fullDate;
                                // Reformats the date returned by createAppointment from yyyy-MM-dd
                                // to dd/MM/yyyy. The description joins a localized string, the
                                // service note and that date with " - ".
                                fullDate=DateFormatter.convert("yyyy-MM-dd","dd/MM/yyyy",appointment.getAppointmentDate());
                                order.setDescription(String.format("%s - %s - %s",getContext().getString(2131887093),AppUtils.nullToEmpty(service.getNote()),fullDate));
                                return order;
                            }
                        }).flatMap(new Function<Order,SingleSource<Order>>(){
                            @Override
                            public SingleSource<Order> apply(@NonNull Order order) throws Exception{
                                return getDataManager().getApiService().createOrder(order);
                            }
                        }).flatMapMaybe(new Function<Order,MaybeSource<AppointmentPrice>>(){
                            @Override
                            public MaybeSource<AppointmentPrice> apply(@NonNull Order response) throws Exception{
                                // The order returned by createOrder is discarded and no price is
                                // emitted, so the view gets finishBooking rather than
                                // showBookingSuccess.
                                return Maybe.empty();
                            }
                        });
                    }
                });
            }
        }).compose(this.getSchedulerProvider().applyMaybeSchedulers(this.getView())).subscribeWith(new io.reactivex.observers.DisposableMaybeObserver<AppointmentPrice>(){
            @Override
            public void onSuccess(@NonNull AppointmentPrice appointmentPrice){
                if(isViewAttached()){
                   ((AppointmentView)getView()).showBookingSuccess(record,service,doctor,appointmentDate,symptoms,timeTable,promotion,appointmentPrice);
                }
            }
            @Override
            public void onComplete(){
                if(isViewAttached()){
                    ((AppointmentView)getView()).finishBooking();
                }
            }
            @Override
            public void onError(@NonNull Throwable throwable){
                if(isViewAttached()){
                    // Validation errors and failures of the fee, check, appointment and order
                    // calls all arrive here.
                    dispatchAppointmentError(AppointmentPresenterImpl.this,throwable);
                }
            }
        });
        this.getCompositeDisposable().add(subscription);
    }
}
