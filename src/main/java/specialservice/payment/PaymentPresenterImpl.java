/*
 * Runs the checkout for a special service as one RxJava Single chain. It packs the patient record,
 * site and package code and name into a DTO and sends it through buySelteNix. It then turns the
 * returned key and the service prices into an Order, creates that order on the server, and reduces
 * it to a pair of payment URL and description for the view. loadSite fetches one site by code for
 * its bank details. Both chains use the data manager, scheduler provider and composite disposable
 * from BasePresenter, and both drop their result when no view is attached; an exception in any
 * step skips the later steps and ends in handleError.
 */
package specialservice.payment;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.Order;
import com.sylerix.medihome.data.model.PatientSelteNixDTO;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.special.SpecialService;

import java.util.concurrent.Callable;

import app.chronic.BankChannel;
import errors.AppException;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public class PaymentPresenterImpl<V extends PaymentView> extends BasePresenter<V> implements PaymentPresenter<V> {

    @Override
    public void placeOrder(PatientRecord patientRecord, Site site, SpecialService specialService, BankChannel bankChannel) {
        // fromCallable builds the DTO only on subscription, so an exception while building it,
        // such as a null service, reaches onError instead of being thrown from placeOrder.
        io.reactivex.disposables.Disposable disposable = Single.fromCallable(new Callable<PatientSelteNixDTO>() {
            @Override
            public PatientSelteNixDTO call() throws Exception {
                PatientSelteNixDTO selteNixDTO = new PatientSelteNixDTO();
                selteNixDTO.setPatientRecord(patientRecord);
                selteNixDTO.setSite(site);
                selteNixDTO.setPackageCode(specialService.getCode());
                selteNixDTO.setPackageName(specialService.getName());
                return selteNixDTO;
            }
        })
        .flatMap(new io.reactivex.functions.Function<PatientSelteNixDTO, SingleSource<PatientSelteNixDTO>>() {
            @Override
            public SingleSource<PatientSelteNixDTO> apply(PatientSelteNixDTO patientSelteNixDTO) throws Exception {
                // The DTO returned by the server flows on, not the one sent; only its key is used
                // below, as the order's refKey.
                return getDataManager().getApiHelper().buySelteNix(patientSelteNixDTO);
            }
        })
        .map(new io.reactivex.functions.Function<PatientSelteNixDTO, Order>() {
            @Override
            public Order apply(PatientSelteNixDTO selteNixDTO) throws Exception {
                // Customer fields come from the captured patient record, not from the server's
                // DTO.
                Order order = new Order();
                order.setCustomerName(patientRecord.getPatientName());
                order.setCustomerPhone(patientRecord.getPatientPhoneNumber());
                order.setCustomerAddress(patientRecord.getPatientAddress());
                order.setCustomerEmail(patientRecord.getPatientEmail());
                order.setOrderType("PACKAGE");
                order.setRefKey(selteNixDTO.getKey());
                order.setTotalAmounts(specialService.getAmount());
                order.setDiscountAmounts(specialService.getDiscountAmount());
                // The null check comes before unboxing. When getRealAmounts is null or not
                // positive, the real amount falls back to amount plus discount: amount 900000 and
                // discount 100000 with realAmounts null or 0 give 1000000, while realAmounts
                // 1200000 is used as is.
                order.setRealAmounts(specialService.getRealAmounts()!=null && specialService.getRealAmounts()>0?specialService.getRealAmounts():(specialService.getAmount()+specialService.getDiscountAmount()));
                order.setSiteName(site.getName());
                order.setSiteCode(site.getCode());
                // Bank transfer orders carry no bank code; every other channel sends its own.
                if (!bankChannel.equals(BankChannel.BANK_TRANSFER)){
                    order.setBankCode(bankChannel.getBankCode());
                }
                order.setDescription(specialService.getName());
                return order;
            }
        })
        .flatMap(new io.reactivex.functions.Function<Order, SingleSource<Order>>() {
            @Override
            public SingleSource<Order> apply(@NonNull Order order) throws Exception {
                // The order echoed by createOrder is the one read in the next step, so its
                // paymentUrl and description come from the server.
                return getDataManager().getApiHelper().createOrder(order);
            }
        })
        .flatMap(new io.reactivex.functions.Function<Order, SingleSource<Pair<String, String>>>() {
            @Override
            public SingleSource<Pair<String, String>> apply(Order order) throws Exception {
                // Bank transfer needs no payment page, so an empty URL is passed along with the
                // description.
                if (bankChannel.equals(BankChannel.BANK_TRANSFER)) {
                    return Single.just(Pair.create("", order.getDescription()));
                }else {
                    String paymentUrl = order.getPaymentUrl().trim();
                    if (paymentUrl.trim().toLowerCase().startsWith("http")) {
                        return Single.just(Pair.create(paymentUrl, order.getDescription()));
                    }

                    // A non-http URL ends the chain with an AppException that handleError
                    // receives.
                    return Single.error(new AppException("Không thể thanh toán tại thời điểm này"));
                }
            }
        })
        .compose(getSchedulerProvider().withProgress(getView()))
        .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Pair<String, String>>() {
            @Override
            public void onSuccess(Pair<String, String> paymentUrl) {
                // first is the URL, empty for bank transfer, and second is the order description.
                if (isViewAttached()){
                    getView().onPaymentReady(bankChannel, paymentUrl.first, paymentUrl.second);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()){
                    handleError(e);
                }
            }
        });
        // The subscription is held in the presenter's composite disposable alongside its other
        // subscriptions.
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void loadSite(String siteCode) {
        // The site goes to showSiteBankInfo only while a view is attached; errors go to
        // handleError under the same check.
        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper().getSiteByCode(siteCode)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Site>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()){
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(Site site) {
                        if (isViewAttached()){
                            getView().showSiteBankInfo(site);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
