/*
 * Runs the three card requests for InsuranceCardView through the data manager's API helper:
 * decoding scanned text, fetching the stored card by patient code, and saving a card. Each chain
 * passes through the scheduler provider's progress transformer and is kept in the base presenter's
 * composite disposable. Each one reports to the view only while the view is still attached.
 */
package unnamed;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import network.ApiException;

public class InsuranceCardPresenterImpl<V extends InsuranceCardView> extends BasePresenter<V> implements InsuranceCardPresenter<V> {

    @Override
    public void loadCardFromRaw(String raw) {
        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper()
                .decodeHealthInsurance(raw)
                .map(new io.reactivex.functions.Function<HealthInsuranceCard, HealthInsuranceCard>() {
                    @Override
                    public HealthInsuranceCard apply(HealthInsuranceCard card) throws Exception {
                        // The scanned text is set on the decoded card so the fragment can draw and
                        // enlarge its QR code from getRaw.
                        card.setRaw(raw);
                        return card;
                    }
                })
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<HealthInsuranceCard>() {
                    @Override
                    public void onSuccess(HealthInsuranceCard healthInsuranceCard) {
                        if (isViewAttached()) getView().showCard(healthInsuranceCard);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) return;
                        // A 500 status from the API is read as an unreadable card and shown as a
                        // toast. Every other error goes to the base handler with the message key.
                        if (e instanceof ApiException && ((ApiException) e).getStatusCode() == 500) {
                            getView().toastError(R.string.error_can_not_read_card);
                        } else handleError(e, "message");
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void fetchCard(String code) {
        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper()
                .getHealthInsuranceByPatientCode(code)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<HealthInsuranceCard>() {
                    @Override
                    public void onSuccess(HealthInsuranceCard card) {
                        // The card may be null or nameless, and the view decides whether to show
                        // it or start a scan.
                        if (isViewAttached()) getView().onCardFetched(card);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Fetch errors go to handleError without a message key, unlike decode and
                        // save errors.
                        if (isViewAttached()) handleError(e);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void saveCard(HealthInsuranceCard card, String name) {
        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper()
                .saveHealthInsurance(card)
                .ignoreElement()
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The request never uses the patient name; it only passes through to the
                        // view callback.
                        if (isViewAttached()) getView().onCardSaved(name);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) handleError(e, "message");
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
