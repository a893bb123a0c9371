/*
 * Decodes a scanned QR string into a health insurance card through the data manager and sends the
 * outcome to the attached view. The request runs as an RxJava Single: the raw text is copied onto
 * the card, and a progress transformer is applied. Success shows the card, and errors are routed
 * by type. Each subscription is added to the presenter's composite disposable instead of being
 * kept in a field.
 */
package app.insurancecard;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;

import io.reactivex.functions.Function;
import network.ApiException;

public class CardScanPresenterImpl<V extends CardScanView> extends BasePresenter<V>
        implements CardScanPresenter<V> {

    @Override
    public void submitQrCode(String qrCode) {
        // The decode call yields a Single, since a DisposableSingleObserver subscribes to it. The
        // lambda keeps qrCode captured for the map step below.
        io.reactivex.disposables.Disposable disposable = getDataManager().a().decodeHealthInsurance(qrCode)
                .map(new Function<HealthInsuranceCard, HealthInsuranceCard>() {
                    @Override
                    public HealthInsuranceCard apply(HealthInsuranceCard healthInsuranceCard) throws Exception {
                        // Keep the scanned text on the card
                        healthInsuranceCard.setRaw(qrCode);
                        return healthInsuranceCard;
                    }
                })
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<HealthInsuranceCard>() {
                    @Override
                    public void onSuccess(HealthInsuranceCard insuranceCard) {
                        // The response can arrive after the fragment has detached, so results are
                        // dropped when no view is attached.
                        if (isViewAttached()) {
                            getView().showInsuranceCard(insuranceCard);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // A server error status gets its own alert instead of the generic handling
                        if ((e instanceof ApiException) && ((ApiException) e).getStatusCode() == 500) {
                            // The alert takes a title and a message, both from string resources.
                            getView().alert(
                                    getContext().getString(2131886421),
                                    getContext().getString(2131886905));
                            return;
                        }

                        // Every other failure, including non-500 ApiException statuses, goes to
                        // the shared handler with the key "message".
                        handleError(e, "message");
                    }
                });

        getCompositeDisposable().add(disposable);
    }
}
