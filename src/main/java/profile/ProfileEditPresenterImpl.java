/*
 * Validates the edited profile fields and then sends them to the update API. Validation runs
 * inside a Completable, so a failure ends the chain before the API is subscribed. The chain is
 * wrapped with the scheduler provider's progress transformer and added to the composite
 * disposable. A returned Account goes to the view's onAccountUpdated, and errors go to
 * handleError, each only while the view is attached.
 */
package profile;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Account;

import unnamed.Validator;

public class ProfileEditPresenterImpl<V extends ProfileEditView> extends BasePresenter<V> implements ProfileEditPresenter<V> {

    @Override
    public void updateProfile(final String name, final String address, final String dob, final String email, final boolean female, final String invitedBy) {
        // An exception thrown by Validator fails this Completable, so andThen never subscribes to
        // the API Single and the error reaches onError.
        io.reactivex.disposables.Disposable updateAccount = io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() throws Exception {
                // Name and date of birth must be present, email must be well formed, and address is
                // not checked.
                Validator.validate(getContext(), name, R.string.errorPhone, "required");
                // Date Of Birth
                Validator.validate(getContext(), dob, R.string.errorEmpty, "required");
                // Email
                Validator.validate(getContext(), email, R.string.errorEmail, "valid_email");

            }
        })
                .andThen(getDataManager().getApiService().updateProfiles(name, address, dob, email, female, invitedBy))
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Account>() {
                    @Override
                    public void onSuccess(Account response) {
                        if (isViewAttached()) {
                            getView().onAccountUpdated(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });

        // Registered with the presenter's composite disposable so it is managed together with the
        // other subscriptions.
        getCompositeDisposable().add(updateAccount);
    }
}
