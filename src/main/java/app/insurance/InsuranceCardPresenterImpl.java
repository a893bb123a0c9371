/*
 * Runs three insurance-card requests for the view: decoding scanned QR content, fetching the card
 * stored for a patient code, and saving a card. Each chain shows progress through the scheduler
 * provider's transformer. Results and errors reach the view only while it is attached. Each
 * disposable is added to the shared composite disposable.
 */
package app.insurance;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import network.ApiException;

public class InsuranceCardPresenterImpl<V extends InsuranceCardView> extends BasePresenter<V>
        implements InsuranceCardPresenter<V> {

    @Override
    public void scanCard(final String qrContent) {
        Disposable disposable = getDataManager().getApiHelper().decodeHealthInsurance(qrContent)
                .map(new Function<HealthInsuranceCard, HealthInsuranceCard>() {
                    @Override
                    public HealthInsuranceCard apply(HealthInsuranceCard insuranceCard) throws Exception {
                        // Stores the scanned text on the decoded card; the fragment draws the QR
                        // image and the enlarged sheet from this raw value.
                        insuranceCard.setRaw(qrContent);
                        return insuranceCard;
                    }
                })
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<HealthInsuranceCard>() {

                    @Override
                    public void onSuccess(HealthInsuranceCard data) {
                        if (isViewAttached()) {
                            getView().showScannedCard(data);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (error instanceof ApiException) {
                            ApiException exception = (ApiException) error;

                            // An ApiException with status 500 shows a fixed string resource as a
                            // toast; every other error goes to handleError with the "message" key.
                            if (exception.getStatusCode() == 500) {
                                getView().toastError(getContext().getString(2131887160));
                                return;
                            }
                        }

                        handleError(error, "message");
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    @Override
    public void fetchCard(String code) {
        Disposable disposable = getDataManager().getApiHelper().getHealthInsuranceByPatientCode(code)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<HealthInsuranceCard>() {

                    @Override
                    public void onSuccess(HealthInsuranceCard data) {
                        if (isViewAttached()) {
                            getView().showCard(data);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Fetch errors go to handleError without a key, unlike scan and save.
                        if (isViewAttached()) {
                            handleError(error);
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    @Override
    public void saveCard(HealthInsuranceCard card, final String patientName) {
        // ignoreElement drops the response body so only completion matters, which is why the
        // completable progress transformer is used.
        Disposable disposable = getDataManager().getApiHelper().saveHealthInsurance(card).ignoreElement()
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new DisposableCompletableObserver() {

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            // patientName is captured when the call is made and reported back for
                            // the success message.
                            getView().showSaveSuccess(patientName);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e, "message");
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }

}
