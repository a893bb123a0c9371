package app.login;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Login;

import unnamed.Validator;

import app.reactive.b_2;
import app.reactive.x_2;

import app.rx2.c_2;

import network.ApiException;

import errors.AppException;

public class LoginPresenterImpl<V extends LoginViewContract> extends BasePresenter<V> implements LoginPresenterContract<V> {

	@Override
	public void login(String phone, String password) {
		c_2 disposable = b_2.r(new a6.a_2() {
			@Override
			public void run() throws Exception {
				Validator.validate(getContext(), password, R.string.new_password,
						"required", "valid_password");
			}
		})
				.f(getDataManager().getAccountRepository().login(phone, password))
				.i(new a6.c_2<Login>() {
					@Override
					public void accept(Login data) throws Exception {
						// only patient accounts may log in here
						if (!(data.getUserType() == null || data.getUserType().equals("PATIENT"))) {
							throw new AppException("khonghople");
						}
					}
				})
				.c(getDataManager().getAccountRepository().saveCredentials(phone, password))
				.l(new a6.d_2<Login, x_2<Login>>() {
					@Override
					public x_2<Login> apply(Login data) throws Exception {
						return getDataManager().getAccountRepository().loadProfile().v(data);
					}
				})
				.c(getSchedulerProvider().withLoading(getView(), getContext().getString(R.string.getting_profile)))
				.A(new io.reactivex.observers.c_2<Login>() {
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
							if (ee.getStatusCode() == 400) {
								getView().toastError(getContext().getString(R.string.login_invalid));
								return;
							}
						} else if (e instanceof AppException) {
							if (e.getMessage() != null && e.getMessage().equals("khonghople")) {
								getView().alert(getContext().getString(R.string.only_for_patient));
								return;
							}
						}
						handleError(e, "error_description");
					}
				});

		getCompositeDisposable().b(disposable);
	}
}
