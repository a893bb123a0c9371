/*
 * Registers for user notifications while showing progress on the view. It restarts the view's
 * activity whether the call succeeds or fails.
 */
package app.reload;

import com.sylerix.medihome.component.base.BasePresenter;

import io.reactivex.observers.DisposableCompletableObserver;

import io.reactivex.disposables.Disposable;

public class ReloadPresenterImpl<V extends ReloadView> extends BasePresenter<V> implements ReloadPresenter<V> {
    @Override
    public void reloadData() {
        // ignoreElement drops the response body, so only completion or failure matters.
        Disposable disposable = getDataManager().getApiHelper().registerUserNotification()
                .ignoreElement()
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().restartActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are not reported: the restart happens anyway, but only while the
                        // view is still attached.
                        if (isViewAttached()) {
                            getView().restartActivity();
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

}
