package app.presenter.account;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Account;

import java.io.File;
import java.util.concurrent.Callable;

import functional.d_2;
import app.converter.ProgressListener2;
import app.util.FileUtils;
import errors.AppException;
import io.reactivex.observers.a_2;
import app.reactive.f_2;
import app.reactive.v_2;
import app.rx2.c_2;

/**
 * Presenter for the profile screen. Each success and error callback checks isViewAttached first,
 * because results can arrive after the screen has gone.
 */
public class ProfilePresenter2<V extends ProfileView> extends BasePresenter<V> implements ProfilePresenter<V> {

    @Override
    public void loadAccount() {
        c_2 disposable = getDataManager().getApiHelper().getAccount().c(getSchedulerProvider().singleWithLoading(getView()))
            .A(new io.reactivex.observers.c_2<Account>() {
            @Override
            public void onSuccess(Account account) {
                if (isViewAttached()) {
                    getView().showAccount(account);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    handleError(e);
                }
            }
        });

        getCompositeDisposable().b(disposable);
    }

    @Override
    public void uploadAvatar(final String filePath) {
        // The existence check runs inside the Callable, so a missing file reaches onError as an
        // AppException instead of being thrown from uploadAvatar itself.
        c_2 disposable = v_2.o(new Callable<File>() {
            @Override
            public File call() throws Exception {
                File file = new File(filePath);
                if (!file.exists()) {
                    throw new AppException(getContext().getString(R.string.error_file_not_found));
                }
                return file;
            }
        })
                .m(new d_2<File, f_2>() {
                    @Override
                    public f_2 apply(File file) throws Exception {
                        // Progress is passed to the view with no attached check. The text holds
                        // the uploaded and total sizes, both formatted by FileUtils.
                        return getDataManager().getApiHelper().uploadAvatar(file, new ProgressListener2() {
                            @Override
                            public void onProgress(long bytesUploaded, long totalLength) {
                                String loadedText = FileUtils.formatFileSize(bytesUploaded);
                                String totalText = FileUtils.formatFileSize(totalLength);

                                getView().updateProgress(getContext().getString(R.string.text_upload_file, loadedText, totalText));
                            }
                        });
                    }
                })
                .h(getSchedulerProvider().completableWithLoading(getView()))
                .z(new a_2() {
                    @Override
                    public void onComplete() {

                        if (isViewAttached()) {
                            // The view is given the local path that was uploaded, not a value
                            // returned by the server.
                            getView().showAvatar(filePath);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });

        getCompositeDisposable().b(disposable);
    }
}
