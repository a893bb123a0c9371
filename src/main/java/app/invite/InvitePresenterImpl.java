/*
 * Submits an invite code through the repository and reports completion or failure to the attached
 * view.
 */
package app.invite;

import io.reactivex.disposables.Disposable;

import com.sylerix.medihome.component.base.BasePresenter;

public class InvitePresenterImpl<V extends InviteView> extends BasePresenter<V>
        implements InvitePresenter<V> {

    @Override
    public void invite(String inviteCode) {
        // ignoreElement drops the emitted value, so only completion or an error matters.
        // withProgress ties a progress indicator to the view. Both callbacks do nothing once the
        // view has detached.
        Disposable disposable = getDataManager().getRepository().updateInvitedBy(inviteCode)
                .compose(getSchedulerProvider().withProgress(getView()))
                .ignoreElement()
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onInviteSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        // Added to the presenter's composite so this subscription is tracked together with its
        // other subscriptions.
        getCompositeDisposable().add(disposable);
    }
}
