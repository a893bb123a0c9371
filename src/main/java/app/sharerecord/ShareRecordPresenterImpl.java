/*
 * Runs the share screen's two API calls, a phone lookup and a record share. Each is an RxJava
 * chain wrapped by the scheduler provider's progress transformer and added to the presenter's
 * composite disposable. Results reach the view only while it is attached.
 */
package app.sharerecord;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.UserAccount;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import errors.ConfigException;

public class ShareRecordPresenterImpl<V extends ShareRecordView> extends BasePresenter<V> implements ShareRecordPresenter<V> {

    @Override
    public void shareRecord(int id, String phone, String name) {
        // The name is not sent to the API; it is only passed back to onShareToSuccess for the
        // success text.
        Disposable disposable = getDataManager().getApiService().shareChronic(id, phone)
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onShareToSuccess(name);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isViewAttached()) {
                            handleError(throwable);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void getUserPhoneNumber(String phoneNumber) {
        // A successful lookup delivers its UserAccount once, through onGetUserPhoneNumberSuccess.
        Disposable disposable = getDataManager().getApiService().getUserPhoneNumber(phoneNumber)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<UserAccount>() {
                    @Override
                    public void onSuccess(UserAccount dataResult) {
                        if (isViewAttached()) {
                            getView().onGetUserPhoneNumberSuccess(dataResult);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isViewAttached()) {
                            // A ConfigException goes to the base token-refresh handling and the
                            // view gets no callback. Any other error is reported as the account
                            // not being found.
                            if (throwable instanceof ConfigException) {
                                handleTokenRefreshException(throwable);
                            } else {
                                getView().onGetUserPhoneNumberError();
                            }
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
