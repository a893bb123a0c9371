/*
 * Books an appointment and creates a payment order for it as one RxJava chain. The fields are
 * first checked for nulls, then serialized to JSON, which is checked and then booked on the
 * server. The booked appointment and the price become an Order that is posted, and the order's
 * payment URL and description go to the view's showPayment. Any failure along the way ends in
 * handleAppointmentError, which turns known server messages into alerts.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.chronic.BankChannel;
import io.reactivex.disposables.Disposable;
import errors.AppException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import network.ApiException;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.Appointment;
import com.sylerix.medihome.data.model.Order;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.AppointmentPrice;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.Promotion;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class AppointmentPresenterImpl<V extends AppointmentView> extends BasePresenter<V> implements AppointmentPresenter<V> {

    /**
     * Builds lazily, only when the chain subscribes. It writes serviceId on the passed service and
     * promoCode on the passed promotion, so those caller objects change. Gson output is reparsed
     * into a JSONObject for the API calls.
     */
    private Single<JSONObject> buildAppointmentJson(PatientRecord patientRecord, Site site, AppointmentService service
            , Doctor doctor, String date, String note, TimeTable timeTable, Promotion promotion) {
        return Single.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                Appointment appointment = new Appointment();
                appointment.setAppointmentDate(date);
                appointment.setSymptoms(note);
                appointment.setTimeTablePeriod(timeTable);
                appointment.setPatientRecord(patientRecord);
                appointment.setDoctor(doctor);
                appointment.setSiteName(site.getName());
                appointment.setSiteCode(site.getCode());
                appointment.setAppointmentType("ONLINE");
                // The service's id is copied into its serviceId field before it is serialized as
                // the single used service.
                service.setServiceId(service.getId());
                appointment.setAppointmentUsedServices(Collections.singletonList(service));
                if (null != promotion) {
                    promotion.setPromoCode(promotion.getName());
                    List<Promotion> promotionList = new ArrayList<>();
                    promotionList.add(promotion);
                    appointment.setAppointmentPromotions(promotionList);
                }
                final String json = new Gson().toJson(appointment);
                return new JSONObject(json);
            }
        });
    }

    /**
     * Checks run in a fixed order and the first failure throws an AppException with a localized
     * message, which skips the rest of the chain and goes to onError. Date and note go through
     * Validator with the rule "required".
     */
    private Completable validateAppointment(PatientRecord patientRecord, Site site, AppointmentService service
            , Doctor doctor, String date, String note, TimeTable timeTable) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                if (null == patientRecord) {
                    throw new AppException(getContext().getString(2131887270));
                }
                if (null == site) {
                    throw new AppException(getContext().getString(2131887276));
                }
                if (null == service) {
                    throw new AppException(getContext().getString(2131887275));
                }
                if (null == doctor) {
                    throw new AppException(getContext().getString(2131887262));
                }
                Validator.validate(getContext(), date, 2131886431, "required");
                if (null == timeTable) {
                    throw new AppException(getContext().getString(2131886894));
                }
                Validator.validate(getContext(), note, 2131887391, "required");
            }
        });
    }

    @Override
    public void submitAppointment(PatientRecord patientRecord, Site site, AppointmentService service, Doctor doctor
            , String date, String note, TimeTable timeTable, Promotion promotion, AppointmentPrice appointmentPrice, BankChannel paymentMethod) {
        // Each step runs only after the previous one succeeds. The string from checkAppointment is
        // ignored: its success alone gates createOnlineBooking, and both calls get the same JSON
        // object.
        Disposable disposable = validateAppointment(patientRecord, site, service, doctor, date, note, timeTable)
                .andThen(buildAppointmentJson(patientRecord, site, service, doctor, date, note, timeTable, promotion))
                .flatMap(new Function<JSONObject, SingleSource<Appointment>>() {
                    @Override
                    public SingleSource<Appointment> apply(@NonNull JSONObject jsonObject) throws Exception {
                        return getDataManager().getApiHelper().checkAppointment(jsonObject).flatMap(new Function<String, SingleSource<Appointment>>() {
                            @Override
                            public SingleSource<Appointment> apply(String s1) throws Exception {
                                return getDataManager().getApiHelper().createOnlineBooking(jsonObject);
                            }
                        });
                    }
                }).map(new Function<Appointment, Order>() {
                    @Override
                    public Order apply(@NonNull Appointment appointment) throws Exception {
                        // Customer fields come from the patient record and amounts from the price
                        // the fragment passed; the order is typed APPT and linked to the booked
                        // appointment by its key.
                        Order order = new Order();
                        order.setCustomerName(patientRecord.getPatientName());
                        order.setCustomerPhone(patientRecord.getPatientPhoneNumber());
                        order.setCustomerAddress(patientRecord.getPatientAddress());
                        order.setCustomerEmail(patientRecord.getPatientEmail());
                        order.setOrderType("APPT");
                        order.setRefKey(appointment.getKey());
                        order.setTotalAmounts(appointmentPrice.getActualFee());
                        order.setDiscountAmounts(appointmentPrice.getDiscount());
                        order.setRealAmounts(appointmentPrice.getTotalFee());
                        order.setSiteName(site.getName());
                        order.setSiteCode(site.getCode());
                        // Bank transfer orders carry no bank code; every other channel sends its
                        // own.
                        if (!paymentMethod.equals(BankChannel.BANK_TRANSFER)) {
                            order.setBankCode(paymentMethod.getBankCode());
                        }

                        final String _date = DateFormatter.convert("yyyy-MM-dd"
                                , "dd/MM/yyyy", appointment.getAppointmentDate());

                        // The description reads as a fixed label, the service note (empty if null)
                        // and the appointment date in dd/MM/yyyy, joined by " - ".
                        order.setDescription(String.format("%s - %s - %s", getContext().getString(2131887093)
                                , AppUtils.nullToEmpty(service.getNote()), _date));
                        return order;
                    }
                }).flatMap(new Function<Order, SingleSource<Order>>() {
                    @Override
                    public SingleSource<Order> apply(@NonNull Order order) throws Exception {
                        return getDataManager().getApiHelper().createOrder(order);
                    }
                }).flatMap(new Function<Order, SingleSource<Pair<String, String>>>() {
                    @Override
                    public SingleSource<Pair<String, String>> apply(Order order) throws Exception {
                        if (paymentMethod.equals(BankChannel.BANK_TRANSFER)) {
                            return Single.just(Pair.create("", order.getDescription()));
                        } else {
                            String url = order.getPaymentUrl().trim();
                            if (url.trim().toLowerCase().startsWith("http")) {
                                return Single.just(Pair.create(url, order.getDescription()));
                            } else {
                                return Single.error(new AppException("Không thể thanh toán tại thời điểm này"));
                            }
                        }
                    }
                }).compose(getSchedulerProvider().withProgress(getView())).
                subscribeWith(new DisposableSingleObserver<Pair<String, String>>() {
                    @Override
                    public void onSuccess(Pair<String, String> pair) {
                        // Both callbacks skip the view when it has been detached, so a response
                        // arriving after the fragment is destroyed is dropped.
                        if (isViewAttached()) {
                            getView().showPayment(paymentMethod, pair.first, pair.second);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleAppointmentError(e);
                        }
                    }
                });
        // Kept in the presenter's composite disposable so the running request can be disposed
        // along with the presenter.
        getCompositeDisposable().add(disposable);
    }

    /**
     * Only an ApiException with status 500 and a non-empty "message" field can get a specific
     * alert; everything else goes to the generic handleError. The contains check for "Doctor has
     * this appointment already" must come first, because that text also ends with "appointment
     * already" and would otherwise get the existing-appointment alert.
     */
    private void handleAppointmentError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException.getStatusCode() == 500) {
                String message = JsonUtils.getString("message", JsonUtils.parse(apiException.getErrorMessage()));
                if (!TextUtils.isEmpty(message)) {
                    if (message.contains("Doctor has this appointment already")) {
                        getView().alert(getContext().getString(2131886817));
                    } else if (message.endsWith("Appointment Existed")
                            || message.endsWith("appointment already")) {
                        getView().alert(getContext().getString(2131886811));
                    } else if (message.endsWith("Start Time must greater than or equal now")) {
                        getView().alert(getContext().getString(2131886818));
                    } else {
                        handleError(e, "message");
                    }
                } else {
                    handleError(e, "message");
                }
            } else {
                handleError(e, "message");
            }
        } else {
            handleError(e, "message");
        }
    }
}
