/*
 * Runs the login as one RxJava chain: it validates the password locally, logs in through the
 * account repository, rejects non-patient accounts, applies the repository's password-login
 * transformer, then fetches user info without letting it affect the result. Outcomes reach the
 * view only while one is attached, and the subscription is kept in the composite disposable.
 */
package app.login;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Login;

import unnamed.Validator;

import io.reactivex.Completable;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;

import network.ApiException;

import errors.AppException;

public class LoginPresenterImpl<V extends LoginViewContract> extends BasePresenter<V> implements LoginPresenterContract<V> {

	@Override
	public void login(String phone, String password) {
		Disposable disposable = Completable.fromAction(new io.reactivex.functions.Action() {
			@Override
			public void run() throws Exception {
				// A validation failure ends the chain before any network call and lands in
				// onError.
				Validator.validate(getContext(), password, R.string.new_password,
						"required", "valid_password");
			}
		})
				.andThen(getDataManager().getAccountRepository().login(phone, password))
				.doOnSuccess(new io.reactivex.functions.Consumer<Login>() {
					@Override
					public void accept(Login data) throws Exception {
						// only patient accounts may log in here
						if (!(data.getUserType() == null || data.getUserType().equals("PATIENT"))) {
							throw new AppException("khonghople");
						}
					}
				})
				.compose(getDataManager().getAccountRepository().loginWithPassword(phone, password))
				.flatMap(new io.reactivex.functions.Function<Login, SingleSource<Login>>() {
					@Override
					public SingleSource<Login> apply(Login data) throws Exception {
						// User info is fetched only for its side effects: its value is dropped and
						// any error is swallowed, so the chain continues with the original Login.
						return getDataManager().getAccountRepository().getUserInfo().ignoreElement().toSingleDefault(data).onErrorReturnItem(data);
					}
				})
				.compose(getSchedulerProvider().withLoading(getView(), getContext().getString(R.string.getting_profile)))
				.subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Login>() {
					@Override
					public void onSuccess(Login loginModel) {
						if (isViewAttached()) {
							getView().onLoginSuccess(phone);
						}
					}

					@Override
					public void onError(Throwable e) {
						if (!isViewAttached()) {
							return;
						}
						if (e instanceof ApiException) {
							ApiException ee = (ApiException) e;
							// A 400 status is shown as invalid credentials; other API errors fall
							// through to handleError.
							if (ee.getStatusCode() == 400) {
								getView().toastError(getContext().getString(R.string.login_invalid));
								return;
							}
						} else if (e instanceof AppException) {
							// The patient-only marker becomes an alert; any other AppException
							// falls through to handleError.
							if (e.getMessage() != null && e.getMessage().equals("khonghople")) {
								getView().alert(getContext().getString(R.string.only_for_patient));
								return;
							}
						}
						handleError(e, "error_description");
					}
				});

		getCompositeDisposable().add(disposable);
	}
}
