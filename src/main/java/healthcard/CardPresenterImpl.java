/*
 * Runs the card screen's two network calls and reports their results to the view. Each request
 * goes through the scheduler provider's progress transformer and is added to the base presenter's
 * composite disposable. Every callback checks isViewAttached first, because the reply can arrive
 * after the view has detached.
 */
package healthcard;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import network.ApiException;

public class CardPresenterImpl<V extends HealthCardView> extends BasePresenter<V>
    implements CardPresenter<V> {

    @Override
    public void loadCard(String code) {
        Disposable disposable = getDataManager().getApi().decodeHealthInsurance(code)
                .map(new Function<HealthInsuranceCard, HealthInsuranceCard>() {
                    @Override
                    public HealthInsuranceCard apply(HealthInsuranceCard healthInsuranceCard) throws Exception {
                        // The scanned text is stored on the decoded card as raw, which the
                        // fragment later renders as a QR image and shows enlarged.
                        healthInsuranceCard.setRaw(code);
                        return healthInsuranceCard;
                    }
                })
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<HealthInsuranceCard>() {
                    @Override
                    public void onSuccess(HealthInsuranceCard healthInsuranceCard) {
                        if (isViewAttached()) {
                            getView().showCard(healthInsuranceCard);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Only an ApiException with status 500 gets this fixed message; every
                        // other error, including non-API ones, goes to handleError.
                        if (e instanceof ApiException
                                && ((ApiException) e).getStatusCode() == 500) {
                            getView().toastError(2131887160);
                        } else {
                            handleError(e, "message");
                        }
                    }
                });
        // Registering the request in the composite disposable lets it be disposed along with that
        // container's other requests.
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void linkToPatientRecord(HealthInsuranceCard card, final String patientName) {
        // toCompletable drops the save response, since success only needs completion; patientName
        // is captured for the success message.
        Disposable disposable = getDataManager().getApi().saveHealthInsurance(card)
                .toCompletable()
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().showLinkSuccess(patientName);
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
